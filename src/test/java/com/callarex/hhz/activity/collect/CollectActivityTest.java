/*
 * Exercises CollectActivity, the favourites list, against the Backend rule. Each test seeds the
 * server's favourites for the logged-in user, opens the screen and waits on background loads with
 * Backend.waitUntil. Paging goes through pull-up gestures on the SpringView, and rows are clicked
 * through Gestures.row. Results are read from the adapter's item count, the next started Intent,
 * toasts, and which of the list and empty layouts is visible.
 */
package com.callarex.hhz.activity.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.activity.web.DoWebViewActivity;
import com.callarex.hhz.activity.web.WebDetailActivity;
import com.google.gson.JsonArray;
import com.liaoinstan.springview.widget.SpringView;
import com.pribero.ssy.properties.Config;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.callarex.hhz.Gestures.pullUp;
import static com.callarex.hhz.Gestures.row;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private CollectActivity activity;
    private RecyclerView list;

    @Before
    public void logIn() {
        // This user name is also the key under which favourites() stores ids on the server, so the
        // two must stay "13800000002".
        new Config(app).setUserName("13800000002");
    }

    private void favourites(String... ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(id);
        // Replaces the stored favourites for that user; a call with no ids stores an empty array,
        // which is the no-favourites case.
        backend.server.data().getAsJsonObject("stores").add("13800000002", a);
    }

    private void open() {
        activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        list = activity.findViewById(R.id.collect_listview);
    }

    private void waitVisible(int id) {
        Backend.waitUntil(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** Favourites load page by page; a row opens its article page (comments) or web page; back. */
    @Test
    public void loadsPagesAndOpensArticles() {
        // Twelve ids with pages of ten: the first load shows 10 rows, and one pull-up brings the
        // last 2.
        favourites("4", "1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "12");
        open();
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.tool_bar_title)).getText().toString());
        pullUp(activity.findViewById(R.id.collect_springview));
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 12);

        // Row 1 is id "1" and opens WebDetailActivity with its article id and URL. Row 0, id "4",
        // opens DoWebViewActivity with only the URL.
        row(list, 1).performClick();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("loadArticleId"));
        assertEquals(backend.server.url("/art/1.html"), article.getStringExtra("loadUrl"));
        // The clicked row's title turns #999999 some time after the click, so the test waits for
        // the colour instead of asserting it at once.
        Backend.waitUntil(() -> ((TextView) row(list, 1).findViewById(R.id.item_title)).getCurrentTextColor() == Color.parseColor("#999999"));

        row(list, 0).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(DoWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.server.url("/art/4.html"), web.getStringExtra("loadUrl"));

        activity.findViewById(R.id.tool_bar_back_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    /** An empty later page keeps the list quietly; a failed later page keeps it and toasts. */
    @Test
    public void laterEmptyOrFailedPageKeepsItems() {
        // Eleven ids leave only "999" for the second page. The first pull-up loads that page
        // silently, and the second ends in the no-more toast; both leave the first 10 rows.
        favourites("1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "999");
        open();
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        SpringView spring = activity.findViewById(R.id.collect_springview);
        pullUp(spring);
        // The SpringView's content coming back to top 0 marks the footer as closed, which is the
        // signal that the first load-more has finished.
        Backend.waitUntil(() -> spring.getChildAt(0).getTop() == 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        pullUp(spring);
        Backend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多收藏啦...no more", ShadowToast.getTextOfLatestToast());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collect_data_list_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.collect_no_data_layout).getVisibility());
    }

    /** No favourites, a failed call: the empty view; offline: a toast and no call. */
    @Test
    public void emptyFailedAndOffline() {
        favourites();
        open();
        waitVisible(R.id.collect_no_data_layout);
        assertEquals(View.GONE, activity.findViewById(R.id.collect_data_list_layout).getVisibility());

        // Pointing the config at port 1 on the loopback address makes the call fail, and that must
        // also end in the empty view.
        new Config(app).setServerIp("127.0.0.1:1");
        open();
        waitVisible(R.id.collect_no_data_layout);
        assertEquals(View.GONE, activity.findViewById(R.id.collect_data_list_layout).getVisibility());

        // A null active network reads as offline, so opening shows the toast at once and no call
        // is waited for.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
