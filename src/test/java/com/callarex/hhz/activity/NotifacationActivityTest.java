/*
 * Tests NotifacationActivity's image download. A Robolectric shadow routes every DefaultHttpClient
 * through the backend as its proxy, and AsyncTask work is collected in tasks so each test runs it
 * on demand. setUp checks the start notification with id 100 and taps the download button. The
 * tests then run the collected task and check the progress text, notification 1, the shown image,
 * or the failure notice and toast.
 */
package com.callarex.hhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.SyncBasicHttpParams;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The image download reports its progress in the text and a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotifacationActivityTest.ProxiedHttpClient.class)
public class NotifacationActivityTest {

    /** The run's setting: every DefaultHttpClient goes through the backend stand-in as its HTTP proxy. */
    @Implements(DefaultHttpClient.class)
    public static class ProxiedHttpClient {
        /**
         * Set in setUp before the activity is built. It is static because Robolectric creates the
         * shadow instance, not the test.
         */
        static HttpHost proxy;

        @Implementation
        protected HttpParams createHttpParams() {
            HttpParams p = new SyncBasicHttpParams();
            DefaultHttpClient.setDefaultHttpParams(p);
            ConnRouteParams.setDefaultProxy(p, proxy);
            return p;
        }
    }

    @Rule
    public final Backend backend = new Backend();

    private final List<Runnable> tasks = new ArrayList<>();
    private NotifacationActivity a;
    private ShadowNotificationManager nm;
    private TextView progress;

    @Before
    public void setUp() {
        // address() is host:port, and splitting it gives the two parts HttpHost needs.
        String[] hostPort = backend.server.address().split(":");
        ProxiedHttpClient.proxy = new HttpHost(hostPort[0], Integer.parseInt(hostPort[1]));
        // Tasks are collected instead of run, so setUp's click only queues the download.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        a = Robolectric.buildActivity(NotifacationActivity.class).setup().get();
        nm = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
        progress = a.findViewById(R.id.tv_progress);
        // Notification 100 with its initial text is posted on create, before any download.
        assertEquals("Hello world", text(nm.getNotification(100)));
        a.findViewById(R.id.but_down).performClick();
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void downloadShowsProgressThenImage() {
        // Runs the download on the test thread; its progress updates are posted to the main
        // looper.
        tasks.get(0).run();
        // Runs main-thread tasks one at a time, at most 20, until the text reaches 100. This lets
        // the progress notification be checked before completion replaces it.
        for (int i = 0; i < 20 && !progress.getText().toString().equals("下载进度:100"); i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        // The notification text uses a full-width colon and a percent sign, unlike the text view's
        // form.
        assertEquals("下载进度：100%", text(nm.getNotification(1)));
        assertEquals(100, nm.getNotification(1).extras.getInt(Notification.EXTRA_PROGRESS));
        // Idling runs the remaining work: the progress view hides, the image is set and the
        // notification changes to done.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_show)).getDrawable());
        assertEquals("下载完成", text(nm.getNotification(1)));
    }

    @Test
    public void failedDownloadNotifiesAndToasts() {
        // With the server stopped, the connection to the proxy fails.
        backend.server.stop();
        tasks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载失败..", text(nm.getNotification(1)));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
