/*
 * Opens MainActivity twice; each open posts the pending-work notification, and the test reads the
 * vibration length from the vibrator shadow after each. The switch is static, so tearDown restores
 * it for later tests.
 */
package com.callarex.hhz.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import com.callarex.hhz.Backend;
import com.callarex.hhz.activity.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVibrator;

/** The pending-work notification vibrates unless the switch is off. */
@RunWith(RobolectricTestRunner.class)
public class VibratorManagerTest {

    @Rule
    public final Backend backend = new Backend();

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));

    @After
    public void tearDown() {
        VibratorManager.setVibratorSwitch(true);
    }

    @Test
    public void pendingWorkNotificationVibratesUnlessSwitchedOff() {
        VibratorManager.setVibratorSwitch(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The notification count shows when each open has posted its notification.
        Backend.waitUntil(() -> nm.size() == 1);
        // With the switch off no vibration is requested, so the shadow still reports 0 ms.
        assertEquals(0, vibrator.getMilliseconds());
        VibratorManager.setVibratorSwitch(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitUntil(() -> nm.size() == 2);
        // With the switch on, the notification vibrates for 1000 ms.
        assertEquals(1000, vibrator.getMilliseconds());
    }
}
