/*
 * Runs UpopenidManager twice with the same installer name, first with the server up and then with
 * it stopped, and reads the stored sharer after each synchronous run.
 */
package com.callarex.hhz.manager;

import static org.junit.Assert.assertEquals;

import com.callarex.hhz.Backend;
import com.callarex.hhz.common.UltraApplication;
import com.pribero.ssy.properties.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C006 for a given installer name stores the sharer; no reply keeps what was stored. */
@RunWith(RobolectricTestRunner.class)
public class UpopenidManagerTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void storesUpopenidAndKeepsItWithoutReply() {
        UltraApplication app = UltraApplication.getInstance();
        Config config = app.getConfig();
        config.setUserName("13800000002");
        new UpopenidManager("bz-mobile-13800000001.apk", app).run();
        assertEquals("13800000001", config.getUpopenid());
        // With the server stopped there is no reply, and the earlier value must survive rather
        // than be cleared.
        backend.server.stop();
        new UpopenidManager("bz-mobile-13800000001.apk", app).run();
        assertEquals("13800000001", config.getUpopenid());
    }
}
