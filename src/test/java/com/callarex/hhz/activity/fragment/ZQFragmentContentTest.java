/*
 * Robolectric tests that start MainActivity against the Backend rule's server and check what the
 * article RecyclerView shows after the first load, a pull-up load-more, a pull-down refresh, a
 * RefreshEvent, row clicks, leaving early and going offline. rows renders every adapter position
 * and reads its title. titles turns the expected art_ids into the server's titles, and waitRows
 * polls until the two lists match. Each test edits the server data through addItem or setAds
 * before the step that fetches it. Static ad queues are cleared before every test so they cannot
 * leak between tests.
 */
package com.callarex.hhz.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.activity.MainActivity;
import com.callarex.hhz.activity.web.DoWebViewActivity;
import com.callarex.hhz.activity.web.WebDetailActivity;
import com.callarex.hhz.bean.RefreshEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.sogou.feedads.api.AdClient;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The article list on the main screen against the backend's ART_LIST. */
@RunWith(RobolectricTestRunner.class)
public class ZQFragmentContentTest {

    /**
     * Gives each test a server whose data() JSON the helpers below read and edit.
     */
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void reset() {
        // The nextAds fields are static, so ads queued by one test would otherwise fill slots in
        // the next; ShadowToast.reset clears the toasts the offline test waits for.
        NativeMediaAD.nextAds = null;
        BaiduNative.nextAds = null;
        AdClient.nextAds = null;
        ShadowToast.reset();
    }

    /** What each row of the list shows: its title, or "slot" for an empty ad slot. */
    static List<String> rows(RecyclerView rv) {
        // Each position is bound into a new holder of its own view type rather than read from the
        // screen, so rows outside the viewport count as well.
        RecyclerView.Adapter ad = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            TextView t = h.itemView.findViewById(R.id.item_title);
            // A layout with no item_title counts as an empty ad slot; an ad that has loaded has a
            // title and is reported by its ad text.
            out.add(t == null ? "slot" : t.getText().toString());
        }
        return out;
    }

    /** The titles of the backend's items of that list by id; other values stay. */
    static List<String> titles(Backend b, String list, String... ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            String t = id;
            // The whole array is scanned, so if art_ids repeat, the last match gives the title.
            for (JsonElement e : b.server.data().getAsJsonArray(list))
                if (e.getAsJsonObject().get("art_id").getAsString().equals(id)) t = e.getAsJsonObject().get("art_title").getAsString();
            out.add(t);
        }
        return out;
    }

    /**
     * Appends a deep copy of the list's first item with a new art_id and a title built from it, so
     * every other field stays valid; the list must not be empty. The next fetch sees the new item.
     */
    static void addItem(Backend b, String list, String id) {
        JsonArray a = b.server.data().getAsJsonArray(list);
        JsonObject n = a.get(0).getAsJsonObject().deepCopy();
        n.addProperty("art_id", id);
        n.addProperty("art_title", "新条目" + id);
        a.add(n);
    }

    /**
     * Replaces the feed_ads entry for the list key, such as ART_LIST. Gson's parseString is
     * lenient, so the tests' single-quoted, unquoted-key JSON parses.
     */
    static void setAds(Backend b, String list, String json) {
        b.server.data().getAsJsonObject("feed_ads").add(list, JsonParser.parseString(json));
    }

    /** A finger drag on the view from y to y. */
    static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // All four events share one time and x = 50. The first MOVE goes 40 px toward the target
        // so the drag registers. drag(v, 400, 0) gives y = 400, 360, 0, 0, a pull up; drag(v, 50,
        // 450) gives 50, 90, 450, 450, a pull down.
        float[] ys = {from, from + Math.signum(to - from) * 40, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
    }

    /**
     * Runs the main looper for 100 ms so the scroll is laid out; findViewHolderForAdapterPosition
     * returns null if the row is still not attached.
     */
    static RecyclerView.ViewHolder shownRow(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(i);
    }

    private MainActivity a;
    private RecyclerView rv;

    private void start() {
        // setup() runs create through resume and visible, so the fragment's first refresh has
        // already begun when the list is looked up.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        rv = a.findViewById(R.id.zq_content_listview);
    }

    static void waitRows(RecyclerView rv, List<String> expected) {
        try {
            // If waitUntil gives up with an AssertionError, assertEquals runs again so that the
            // failure prints the expected and actual rows.
            Backend.waitUntil(() -> rows(rv).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rows(rv));
        }
    }

    private void waitRows(List<String> expected) {
        waitRows(rv, expected);
    }

    @Test
    public void refreshLoadMoreAndPullPutItemsWithAdSlotsInPlace() {
        // One ad at ad_row 2, with its load queued in NativeMediaAD.nextAds. Its title appears at
        // the second position, between articles 12 and 11.
        setAds(backend, "ART_LIST", "[{ad_row:'2',sdk_type:'1',ad_appid:'a',ad_codeid:'c',image_model:'1'}]");
        NativeMediaAD.nextAds = Collections.singletonList(new NativeMediaADData("广点通广告", "d", null, null, 1, false));
        start();
        waitRows(titles(backend, "articles", "12", "广点通广告", "11", "10", "9", "8", "7", "6", "5", "4", "3"));
        // After the first refresh the banner reports 10 new items: the ten articles, without the
        // ad.
        assertEquals("系统推荐了10条更新", ((TextView) a.findViewById(R.id.zq_content_engine_toast)).getText().toString());
        // Added before load-more so the later pull-down can show it, while load-more, which
        // appends older items, does not.
        addItem(backend, "articles", "13");
        // The list has to sit at its last position, index 10, for the pull-up to load more.
        shownRow(rv, 10);
        drag(a.findViewById(R.id.zq_content_springview), 400, 0);
        // The next page, 2 and 1, gets its own slot at its second position, so ad_row counts
        // within each loaded page; this slot stays a placeholder.
        waitRows(titles(backend, "articles", "12", "广点通广告", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "slot", "1"));
        shownRow(rv, 0);
        // A pull-down from the top puts 13 first and leaves the filled ad and the empty slot where
        // they were.
        drag(a.findViewById(R.id.zq_content_springview), 50, 450);
        waitRows(titles(backend, "articles", "13", "12", "广点通广告", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "slot", "1"));
    }

    @Test
    public void loadedAdFillsItsSlotOnlyWhileItHoldsThePlaceholder() {
        // Two ad rows with an ad queued for each SDK type; in the expected rows only the ad_row 1
        // entry shows its ad, and the ad_row 3 position stays a placeholder.
        setAds(backend, "ART_LIST", "[{ad_row:'3',sdk_type:'1',ad_appid:'a',ad_codeid:'c'},{ad_row:'1',sdk_type:'2',ad_codeid:'b',image_model:'0'}]");
        NativeMediaAD.nextAds = Collections.singletonList(new NativeMediaADData("广点通广告", "d", null, null, 1, false));
        BaiduNative.nextAds = Collections.singletonList(new NativeResponse("百度广告", "d", "/img/bd.png"));
        start();
        waitRows(titles(backend, "articles", "百度广告", "12", "11", "slot", "10", "9", "8", "7", "6", "5", "4", "3"));
    }

    @Test
    public void clickMarksReadAndOpensArticleOrPage() {
        start();
        // With no feed_ads edited, the server's default data still puts a slot at the third
        // position.
        waitRows(titles(backend, "articles", "12", "11", "slot", "10", "9", "8", "7", "6", "5", "4", "3"));
        ImageView pic = shownRow(rv, 0).itemView.findViewById(R.id.item_pic);
        // Waits for the picture to load so the click below does not race with the image request.
        Backend.waitUntil(() -> pic.getDrawable() != null);
        shownRow(rv, 0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("loadArticleId"));
        assertEquals(backend.server.url("/art/12.html"), next.getStringExtra("loadUrl"));
        // Row 0 is article 12: it opens WebDetailActivity with its id, its server URL and load
        // type "0".
        assertEquals("0", next.getStringExtra("loadType"));
        TextView title = shownRow(rv, 0).itemView.findViewById(R.id.item_title);
        // The holder is fetched again after the click; a grey title marks the article as read.
        assertEquals(Color.parseColor("#999999"), title.getCurrentTextColor());
        // Position 9 is article 4 (12, 11, slot, 10 … 4), which opens DoWebViewActivity instead.
        shownRow(rv, 9).itemView.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(DoWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.server.url("/art/4.html"), next.getStringExtra("loadUrl"));
    }

    @Test
    public void articleRefreshEventRefreshesTheList() {
        start();
        waitRows(titles(backend, "articles", "12", "11", "slot", "10", "9", "8", "7", "6", "5", "4", "3"));
        addItem(backend, "articles", "13");
        EventBus.getDefault().post(new RefreshEvent("video"));
        // A RefreshEvent for "video" is ignored: after 500 ms the count is still 11, so item 13
        // has not been loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(11, rv.getAdapter().getItemCount());
        EventBus.getDefault().post(new RefreshEvent("article"));
        // The "article" event refreshes the list, and 13 appears on top.
        waitRows(titles(backend, "articles", "13", "12", "11", "slot", "10", "9", "8", "7", "6", "5", "4", "3"));
    }

    /** Leaving the screen before the first refresh starts, or while it loads, does not crash. */
    @Test
    public void leavingWhileTheListLoads() {
        // Destroyed right after setup, before the first refresh can start.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        c = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.zq_content_listview);
        // The second activity is given 100 ms so that its load is under way before it is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        c.pause().stop().destroy();
        // The response still arrives after destroy and fills the list without a crash.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        long end = System.currentTimeMillis() + 1200; // the banner's delayed hide comes after 1 s
        // Wall-clock wait that lets the delayed banner hide come due after destroy; the test
        // passes if nothing throws.
        Backend.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Offline, the first refresh sends nothing and closes its header again. Back online, a pull up
     * loads the empty list: an ad row that is no number would fall before the list's start and gets
     * no slot; the next ad gets its slot. A failed refresh then shows the banner and keeps the list.
     */
    @Test
    public void offlineSendsNothingLoadMoreSkipsAdRowBeforeListAndFailedRefreshShowsBanner() throws Exception {
        // ad_row '' is not a number and gets no slot; ad_row 2 does.
        setAds(backend, "ART_LIST", "[{ad_row:'',sdk_type:'1',ad_appid:'a',ad_codeid:'c'},{ad_row:'2',sdk_type:'1',ad_appid:'a',ad_codeid:'c'}]");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo on = cm.getActiveNetworkInfo();
        // Keeps the real network info in on so it can be restored, then clears it so the app sees
        // no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        Backend.waitUntil(() -> ShadowToast.showedToast("网络不可用，请检查网络设置"));
        // A real sleep, then looper time, lets the offline refresh close its header.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rv.getAdapter().getItemCount());
        // No rows, and the list back at top 0, shows that the header closed again.
        assertEquals(0, rv.getTop());
        shadowOf(cm).setActiveNetworkInfo(on);
        drag(a.findViewById(R.id.zq_content_springview), 400, 0);
        // Back online, the pull-up loads the first page with one slot, at the second position
        // only.
        waitRows(titles(backend, "articles", "12", "slot", "11", "10", "9", "8", "7", "6", "5", "4", "3"));
        // Stopping the server makes the refresh below fail.
        backend.server.stop();
        ((com.liaoinstan.springview.widget.SpringView) a.findViewById(R.id.zq_content_springview)).callFresh();
        TextView banner = a.findViewById(R.id.zq_content_engine_toast);
        Backend.waitUntil(() -> "刷新太快了,休息一下吧".equals(banner.getText().toString()));
        // The failed refresh keeps all 11 rows.
        assertEquals(11, rv.getAdapter().getItemCount());
    }
}
