/*
 * Tests MainActivity with the backend: switching between the article and video fragments inside
 * realtabcontent, the tab bar hiding on scroll, the two-press back exit, the device token being
 * saved only once, and notifications for pending work. start builds a fully set up MainActivity,
 * and list finds its content RecyclerView.
 */
package com.callarex.hhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.Screenshot;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.fragment.BaseFragment;
import com.umeng.message.UmengRegistrar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The main screen with its tabs, back-press exit, device token and pending-work notification. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void reset() {
        // The registration id is set through a static method, so it would carry over between tests
        // unless cleared here.
        UmengRegistrar.setRegistrationId(null);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(MainActivity a) {
        return a.findViewById(R.id.zq_content_listview);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsSwitchListsAndScrollHidesTabBar() throws Exception {
        MainActivity a = start();
        View bar = a.findViewById(R.id.main_radio_group);
        // More than ten items means the first page from the backend has been loaded and shown.
        Backend.waitUntil(() -> list(a).getAdapter().getItemCount() > 10);
        Screenshot.save(a, new File("target/screens/main.png"));
        BaseFragment articles = a.fragments.get(0), videos = a.fragments.get(1);
        // The article fragment is attached to realtabcontent at start.
        assertSame(a.findViewById(R.id.realtabcontent), articles.getView().getParent());
        // Scrolling down 600 px must hide the tab bar at once. Showing it again after scrolling to
        // the top needs looper work, hence the wait.
        list(a).scrollBy(0, 600);
        assertEquals(View.GONE, bar.getVisibility());
        list(a).scrollToPosition(0);
        Backend.waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        // The second radio button is the video tab, confirmed by its label before it is clicked.
        RadioButton videoTab = (RadioButton) ((android.view.ViewGroup) bar).getChildAt(1);
        assertEquals(a.getString(R.string.video), videoTab.getText().toString());
        videoTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching tabs hides the article fragment rather than removing it.
        assertTrue(videos.isAdded() && !videos.isHidden() && articles.isHidden());
        assertSame(a.findViewById(R.id.realtabcontent), videos.getView().getParent());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity a = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast, and a second one within the window finishes
        // the activity. No clock time passes between the two presses.
        a.dispatchKeyEvent(back);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void deviceTokenStoredOnlyWhenNone() {
        UmengRegistrar.setRegistrationId("tok");
        // The first start stores tok because no token has been saved yet.
        start();
        Backend.waitUntil(() -> "tok".equals(UltraApplication.getInstance().getConfig().getDeviceToken()));
        UmengRegistrar.setRegistrationId("tok2");
        start();
        // Gives the second start half a second of looper time; it must keep tok rather than
        // replace it with tok2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("tok", UltraApplication.getInstance().getConfig().getDeviceToken());
    }

    @Test
    public void firstPendingWorkItemIsNotifiedAndOpensIt() {
        start();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the first notification and then requires exactly one, so only the first
        // pending item is notified.
        Backend.waitUntil(() -> shadowOf(nm).size() > 0);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("报修", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("三号楼电梯故障", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens OpenWfActivity.
        assertEquals(OpenWfActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aSecondNotificationStillOpensAfterTheFirstIsTapped() throws Exception {
        start();
        // Two starts give two notifications. Sending every content intent must not throw
        // CanceledException, so each stays usable after another has been sent.
        start();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Backend.waitUntil(() -> shadowOf(nm).size() == 2);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            n.contentIntent.send();
        }
    }
}
