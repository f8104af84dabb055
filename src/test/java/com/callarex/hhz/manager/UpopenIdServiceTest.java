/*
 * Creates UpopenIdService with external storage mounted and a bz-mobile installer in Download. The
 * service reads the number from the file name, asks the server, stores the sharer in Config and
 * stops itself.
 */
package com.callarex.hhz.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.callarex.hhz.Backend;
import com.callarex.hhz.common.UltraApplication;
import com.pribero.ssy.properties.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The service asks C006 who shared the installer found on storage, keeps it, and stops. */
@RunWith(RobolectricTestRunner.class)
public class UpopenIdServiceTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void storesUpopenidAndStopsItself() throws Exception {
        Config config = UltraApplication.getInstance().getConfig();
        config.setUserName("13800000001");
        // The storage state is set to mounted so the service looks at external storage at all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        new File(dir, "bz-mobile-13800000002.apk").createNewFile();
        UpopenIdService s = Robolectric.buildService(UpopenIdService.class).create().get();
        // The lookup completes after create returns, so the test waits for the service to stop
        // itself before reading Config.
        Backend.waitUntil(() -> shadowOf(s).isStoppedBySelf());
        assertEquals("13800000002", config.getUpopenid());
    }
}
