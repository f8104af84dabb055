/*
 * Exercises the video tab of MainActivity against the backend's "videos" list, using
 * ZQFragmentContentTest's list helpers and ad stubs whose static nextAds fields queue the ads they
 * return. openVideoTab() builds the activity once and clicks the second radio button. The tests
 * page by dragging the SpringView, refresh through EventBus or callFresh, and compare the rows
 * with expected titles.
 */
package com.callarex.hhz.activity.fragment;

import static com.callarex.hhz.activity.fragment.ZQFragmentContentTest.addItem;
import static com.callarex.hhz.activity.fragment.ZQFragmentContentTest.drag;
import static com.callarex.hhz.activity.fragment.ZQFragmentContentTest.shownRow;
import static com.callarex.hhz.activity.fragment.ZQFragmentContentTest.titles;
import static com.callarex.hhz.activity.fragment.ZQFragmentContentTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.activity.MainActivity;
import com.callarex.hhz.activity.web.WebDetailActivity;
import com.callarex.hhz.bean.RefreshEvent;
import com.liaoinstan.springview.widget.SpringView;
import com.qq.e.ads.nativ.NativeMediaAD;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The video list on the main screen's second tab against the backend's VIDEO_LIST. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentContentTest {

    @Rule
    public final Backend backend = new Backend();

    private MainActivity a;
    private RecyclerView rv;

    @Before
    public void reset() {
        // The ad queues are static, so they are cleared before each test to keep one test's ads
        // out of the next; toasts are reset for the same reason.
        NativeMediaAD.nextAds = null;
        BaiduNative.nextAds = null;
        ShadowToast.reset();
    }

    private void openVideoTab() {
        // Building only when a is null lets a test start the activity itself, as the offline test
        // does, and then switch tabs.
        if (a == null) a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.findViewById(R.id.main_radio_group)).getChildAt(1).performClick();
        rv = a.findViewById(R.id.video_content_listview);
    }

    @Test
    public void videoTabLoadsPagesWithAdSlotsRefreshesAndOpensVideo() {
        // Items 104 to 112 join 101 to 103. The first page holds the ten newest, 112 down to 103,
        // with the Baidu ad as the second row, so the banner reports 10 updates.
        for (int i = 104; i <= 112; i++) addItem(backend, "videos", "" + i);
        BaiduNative.nextAds = Collections.singletonList(new NativeResponse("百度广告", "d", "/img/bd.png"));
        openVideoTab();
        waitRows(rv, titles(backend, "videos", "112", "百度广告", "111", "110", "109", "108", "107", "106", "105", "104", "103"));
        assertEquals("系统推荐了10条更新", ((TextView) a.findViewById(R.id.video_content_engine_toast)).getText().toString());
        // 113 is added only after the first load, so it can only appear through the later refresh.
        addItem(backend, "videos", "113");
        shownRow(rv, 10);
        drag(a.findViewById(R.id.video_content_springview), 400, 0);
        waitRows(rv, titles(backend, "videos", "112", "百度广告", "111", "110", "109", "108", "107", "106", "105", "104", "103", "102", "slot", "101"));
        // A RefreshEvent for "video" refreshes the tab: only 113 is new, and it lands on top with
        // every row already loaded kept below it.
        EventBus.getDefault().post(new RefreshEvent("video"));
        waitRows(rv, titles(backend, "videos", "113", "112", "百度广告", "111", "110", "109", "108", "107", "106", "105", "104", "103", "102", "slot", "101"));
        // After the refresh shifted everything by one, row 12 is video 102. Its click opens
        // WebDetailActivity with id "102" and loadType "1", then greys its title.
        View row = shownRow(rv, 12).itemView;
        assertEquals("01:45", ((TextView) row.findViewById(R.id.item_duration)).getText().toString());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("loadArticleId"));
        assertEquals("1", next.getStringExtra("loadType"));
        TextView title = shownRow(rv, 12).itemView.findViewById(R.id.item_title);
        assertEquals(Color.parseColor("#999999"), title.getCurrentTextColor());
    }

    /** Leaving the screen before the video tab's first refresh starts, or while it loads, does not crash. */
    @Test
    public void leavingWhileTheListLoads() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitUntil(() -> ((RecyclerView) c.get().findViewById(R.id.zq_content_listview)).getAdapter().getItemCount() > 0);
        ((ViewGroup) c.get().findViewById(R.id.main_radio_group)).getChildAt(1).performClick();
        // This first screen is torn down right after the tab switch, before the video refresh has
        // had time to start.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ActivityController<MainActivity> d = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitUntil(() -> ((RecyclerView) d.get().findViewById(R.id.zq_content_listview)).getAdapter().getItemCount() > 0);
        ((ViewGroup) d.get().findViewById(R.id.main_radio_group)).getChildAt(1).performClick();
        RecyclerView list = d.get().findViewById(R.id.video_content_listview);
        // The second screen idles 100 ms so its load is under way when it is destroyed. The
        // response still fills the adapter with 4 rows, and the test passes as long as nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        d.pause().stop().destroy();
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        long end = System.currentTimeMillis() + 1200; // the banner's delayed hide comes after 1 s
        Backend.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Offline, the first refresh sends nothing and closes its header again. Back online, a pull up
     * loads the empty list: an ad row that is no number would fall before the list's start and gets
     * no slot; the next ad gets its slot. A failed refresh then shows the banner and keeps the list.
     */
    @Test
    public void offlineSendsNothingLoadMoreSkipsAdRowBeforeListAndFailedRefreshShowsBanner() throws Exception {
        // The first ad's ad_row is empty, not a number, so it gets no place. The second ad, ad_row
        // "2", becomes the second row, which gives 103, slot, 102, 101 once the list loads.
        ZQFragmentContentTest.setAds(backend, "VIDEO_LIST", "[{ad_row:'',sdk_type:'2',ad_codeid:'b',image_model:'0'},{ad_row:'2',sdk_type:'2',ad_codeid:'b',image_model:'0'}]");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitUntil(() -> ((RecyclerView) a.findViewById(R.id.zq_content_listview)).getAdapter().getItemCount() > 0);
        // The network goes off only after the first tab has loaded, so only the video tab's first
        // refresh runs offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        openVideoTab();
        Backend.waitUntil(() -> ShadowToast.showedToast("网络不可用，请检查网络设置"));
        // The real sleep and the idle give the header time to close, which shows as the list's top
        // back at 0 with no rows.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, rv.getTop());
        shadowOf(cm).setActiveNetworkInfo(on);
        drag(a.findViewById(R.id.video_content_springview), 400, 0);
        waitRows(rv, titles(backend, "videos", "103", "slot", "102", "101"));
        // Stopping the server makes the next refresh fail; the banner shows its failure text and
        // the 4 rows stay.
        backend.server.stop();
        ((SpringView) a.findViewById(R.id.video_content_springview)).callFresh();
        TextView banner = a.findViewById(R.id.video_content_engine_toast);
        Backend.waitUntil(() -> "刷新太快了,休息一下吧".equals(banner.getText().toString()));
        assertEquals(4, rv.getAdapter().getItemCount());
    }
}
