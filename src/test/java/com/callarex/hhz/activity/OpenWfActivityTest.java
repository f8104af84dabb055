/*
 * Drives OpenWfActivity against the Backend rule's local server and checks the work-order page it
 * loads. Both tests end in open(), which sets the token, starts the activity from a given Intent,
 * and checks the WebView's URL, the title and the page served at that URL. The list test builds
 * that Intent through OpenWfActivity.toActivity from a fragment. The notification test takes it
 * from the notification that MainActivity posts.
 */
package com.callarex.hhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.fragment.BaseFragment;
import com.pribero.ssy.utils.Contants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A work item opens its work-order page, from the list or from the pending-work notification. */
@RunWith(RobolectricTestRunner.class)
public class OpenWfActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        // The web path becomes the first segment of the expected path, "/wf/ultrabpp/view.action",
        // so it has to be set before any activity builds the URL.
        UltraApplication.getInstance().getConfig().setWfwebpath("wf");
    }

    private OpenWfActivity open(Intent intent, String baseId, String taskId, String title, String summary) throws Exception {
        // The token holds a space and an ampersand, so the URL check proves it is form-encoded: "t
        // k&1" must appear as "t+k%261", or the ampersand would split off a parameter of its own.
        Contants.BppTokenId = "t k&1";
        OpenWfActivity a = Robolectric.buildActivity(OpenWfActivity.class, intent).setup().get();
        String url = shadowOf(a.webView).getLastLoadedUrl();
        assertEquals("http://" + backend.server.address() + "/wf/ultrabpp/view.action?baseSchema=WF_REPAIR&baseID=" + baseId
                + "&taskID=" + taskId + "&bppTokenId=t+k%261&modetype=mobile&mode=MODIFY&isRefreshParent=false", url);
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Fetching the loaded URL from the backend proves that the query names the right work
        // item, because the returned page must carry that item's summary.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains(summary));
        return a;
    }

    @Test
    public void listItemOpensPageForResultAndBackReturnsSearch() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseFragment f = new BaseFragment();
        host.getSupportFragmentManager().beginTransaction().add(f, "list").commitNow();
        Map<String, String> p = new HashMap<>();
        p.put("BaseID", "B1000");
        p.put("BaseSchema", "WF_REPAIR");
        p.put("TaskID", "T0");
        p.put("basename", "报修");
        OpenWfActivity.toActivity(f, 7, p, "电梯");
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        // The support library packs the fragment's index into the upper 16 bits of a fragment's
        // request code, so masking with 0xffff recovers the 7 that toActivity was given.
        assertEquals(7, next.requestCode & 0xffff);
        OpenWfActivity a = open(next.intent, "B1000", "T0", "报修", "路灯不亮");
        a.onBackPressed();
        // The search text handed to toActivity comes back in the result Intent under "search" once
        // the user backs out.
        assertEquals("电梯", shadowOf(a).getResultIntent().getStringExtra("search"));
    }

    @Test
    public void pendingWorkNotificationOpensFirstItem() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        Backend.waitUntil(() -> nm.size() == 1);
        assertEquals("三号楼电梯故障", nm.getAllNotifications().get(0).extras.getString("android.text"));
        // getSavedIntent yields the Intent that the notification's PendingIntent would fire, and
        // open() then treats it like the list's Intent.
        Intent i = shadowOf(nm.getAllNotifications().get(0).contentIntent).getSavedIntent();
        open(i, "B1001", "T1", "报修", "三号楼电梯故障");
    }
}
