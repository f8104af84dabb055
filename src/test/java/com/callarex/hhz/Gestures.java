/*
 * Drives the UI the way a user would in Robolectric tests: a synthetic upward drag on a
 * SpringView, scrolling a RecyclerView to a row, and filling the comment dialog. Each helper idles
 * the main looper or waits through Backend.waitUntil between steps, so layouts and posted
 * callbacks have run before the next step reads them.
 */
package com.callarex.hhz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.liaoinstan.springview.widget.SpringView;

import java.time.Duration;

/** A user's gestures on lists and the comment box. */
public final class Gestures {

    private Gestures() {
    }

    /** Scrolls the list in the SpringView to its end and pulls it up (load more). */
    public static void pullUp(SpringView sv) {
        // Assumes the SpringView's first child is the RecyclerView.
        RecyclerView rv = (RecyclerView) sv.getChildAt(0);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Lets the scroll and layout settle before touching, so the drag starts from the list's
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        float x = sv.getWidth() / 2f, y = sv.getHeight() * 0.8f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes down at 80% of the height, moves up 30 px and then 300 px, and lifts
        // there. The events are timed t to t+3 ms with the same down time t, so they form one
        // gesture.
        float[] ys = {y, y - 30, y - 300, y - 300};
        for (int i = 0; i < 4; i++) sv.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], x, ys[i], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls to the row at the position and gives it once the list has laid it out. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // After scrolling, the list may need looper time to lay out the row; waiting avoids a null
        // view holder.
        Backend.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the open comment box (tag "commentDialog") and sends. */
    public static void comment(FragmentActivity activity, String text) {
        // Idling first lets the dialog fragment transaction commit, so findFragmentByTag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("commentDialog")).getDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        d.findViewById(R.id.btn_ok).performClick();
    }
}
