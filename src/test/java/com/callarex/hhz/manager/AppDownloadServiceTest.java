/*
 * Starts AppDownloadService and feeds it one intent per action value 0 to 4, each naming
 * notification 10 plus the action, then a null intent. The TTAdSdk download controller records
 * every call as a string in calls. The test compares that log and the notifications still posted.
 */
package com.callarex.hhz.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.callarex.hhz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

/** The download notification's actions cancel it, switch the download, or remove the task. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadServiceTest {

    @Test
    public void actionsCancelSwitchOrRemove() {
        AppDownloadService s = Robolectric.buildService(AppDownloadService.class).create().get();
        // Cleared so only calls made by these commands are compared.
        List<String> calls = TTAdSdk.getAdManager().getGlobalAppDownloadController(s).calls;
        calls.clear();
        NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id = 10; id <= 14; id++) nm.notify(id, new Notification.Builder(s).setSmallIcon(R.drawable.logo).build());
        for (int action = 0; action <= 4; action++)
            s.onStartCommand(new Intent().putExtra("action", action).putExtra("id", 10L + action)
                    .putExtra("internalStatusKey", 7), 0, action + 1);
        // A null intent, as the system passes on a restart, adds no controller call.
        s.onStartCommand(null, 0, 6);
        // Action 0 only cancels 10. Actions 1 and 2 send the status for 11 and 12 and keep those
        // notifications. Action 3 sends the status for 13 and cancels it. Action 4 removes task 14
        // and cancels it.
        assertEquals(Arrays.asList("status 7 11", "status 7 12", "status 7 13", "remove 14"), calls);
        ShadowNotificationManager shadow = shadowOf(nm);
        for (int id = 10; id <= 14; id++) assertEquals(id == 11 || id == 12, shadow.getNotification(id) != null);
    }
}
