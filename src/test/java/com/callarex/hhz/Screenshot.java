/*
 * Renders an activity's decor view into an ARGB_8888 bitmap and writes it as a PNG. It creates the
 * parent folders and prints the saved path.
 */
package com.callarex.hhz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves what an activity shows as a PNG (needs @GraphicsMode(NATIVE) on the test). */
public final class Screenshot {

    private Screenshot() {
    }

    public static File save(Activity activity, File file) throws IOException {
        file.getParentFile().mkdirs();
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out has width or height 0, which createBitmap rejects, so
        // each size is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getAbsolutePath());
        return file;
    }
}
