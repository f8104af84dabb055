/*
 * Runs AcceptManager directly against the Backend server and records the Messages it posts to a
 * main-looper Handler. accept collects those messages, idles the looper and returns the map of the
 * last one. listType reads the work item's state back from the server data. Together they check a
 * first accept, a repeat and an offline attempt.
 */
package com.callarex.hhz.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callarex.hhz.Backend;
import com.callarex.hhz.common.UltraApplication;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** G2001 accepts a pending work item. */
@RunWith(RobolectricTestRunner.class)
public class AcceptManagerTest {

    @Rule
    public final Backend backend = new Backend();

    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message because the looper recycles the original after
            // handleMessage returns.
            got.add(Message.obtain(msg));
        }
    };

    private Map<?, ?> accept(String baseId, String taskId) {
        got.clear();
        // run() is called on the test thread, and idle then delivers what it posted to the
        // handler.
        new AcceptManager(baseId, "WF_REPAIR", taskId, handler, UltraApplication.getInstance()).run();
        shadowOf(Looper.getMainLooper()).idle();
        return (Map<?, ?>) got.get(got.size() - 1).obj;
    }

    /**
     * Returns null when no item has that BaseID.
     */
    private String listType(String baseId) {
        for (JsonElement e : backend.server.data().getAsJsonArray("work_items"))
            if (e.getAsJsonObject().get("BaseID").getAsString().equals(baseId)) return e.getAsJsonObject().get("listType").getAsString();
        return null;
    }

    @Test
    public void acceptsPendingItemOnceAndFailsOtherwiseOrOffline() {
        assertEquals("B1001", accept("B1001", "T1").get("baseid"));
        assertEquals(1, got.get(0).what);
        // Accepting moves the item's listType from "1" to "2", which is why a second accept of the
        // same item fails with what 2.
        assertEquals("2", listType("B1001"));
        Map<?, ?> again = accept("B1001", "T1");
        assertEquals(2, got.get(0).what);
        assertEquals("受理失败!", again.get("errorMessage"));
        // A null active network makes the manager report failure without reaching the server, so
        // B1002 keeps listType "1".
        shadowOf((ConnectivityManager) UltraApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Map<?, ?> offline = accept("B1002", "T2");
        for (Message m : got) assertEquals(2, m.what);
        assertNotNull(offline.get("errorMessage"));
        assertNull(offline.get("baseid"));
        assertEquals("1", listType("B1002"));
    }
}
