/*
 * Drives WebDetailActivity through Robolectric against the Backend rule's HTTP server. It covers
 * the comment count, the favourite toggle, comments and replies, sharing, the share guide overlay
 * and link routing. Each test calls open to build the activity with intent extras. It then acts
 * through view clicks, the WebView's JavaScript interface or its WebViewClient, and reads results
 * from the views, the server data and the last URL the WebView loaded. The page is updated by
 * loading javascript: URLs, so loaded and pageArg read those scripts back.
 */
package com.callarex.hhz.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.Screenshot;
import com.callarex.hhz.base.MyApplication;
import com.callarex.hhz.utils.ApiConfig;
import com.callarex.hhz.utils.JsBridge;
import com.callarex.hhz.utils.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribero.ssy.properties.Config;
import com.pribero.ssy.utils.Contants;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The article page against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    /**
     * The rule gives each test the server whose data the activity reads and writes; tests edit
     * backend.server.data() to change the answers that follow.
     */
    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WebDetailActivity> ctl;
    private WebDetailActivity act;
    private WebView web;
    private String url;

    /**
     * Events are cleared so index 0 of MobclickAgent.events is the first event of the current
     * test, and the user name set here is the one favourites, comments and the cookie are keyed
     * by.
     */
    @Before
    public void setUp() {
        MobclickAgent.events.clear();
        MyApplication.mGuideArtInfo = 0;
        new Config(app).setUserName("13800000001");
    }

    /**
     * setup() runs the activity through create, start and resume, so its first requests have gone
     * out when open returns; the url field keeps the article address for later comparisons.
     */
    private void open(String artId, String loadType) {
        url = backend.server.url("/art/" + artId + ".html");
        ctl = Robolectric.buildActivity(WebDetailActivity.class, new Intent(app, WebDetailActivity.class)
                .putExtra("loadUrl", url).putExtra("loadArticleId", artId).putExtra("loadType", loadType)
                .putExtra("artTypeId", "1").putExtra("requestId", "r1")).setup();
        act = ctl.get();
        web = act.findViewById(R.id.web_detail_layout);
    }

    /**
     * Runs every task posted to the paused main looper, which carries out the work that clicks and
     * fragment transactions queue.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView count() {
        return act.findViewById(R.id.web_art_detail_comment_num);
    }

    /**
     * Gives the resource id the favourite icon was inflated from, so the two icon states compare
     * as ints.
     */
    private int icon() {
        return shadowOf(((ImageView) act.findViewById(R.id.web_art_detail_img)).getDrawable()).getCreatedFromResId();
    }

    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        idle();
    }

    /**
     * Idles first because a DialogFragment is added asynchronously; without it findFragmentByTag
     * returns null and the cast throws.
     */
    private Dialog dialog(String tag) {
        idle();
        return ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * The same commentDialog serves new comments and replies, and only its hint tells them apart,
     * so the hint is checked before typing.
     */
    private void send(String hint, String text) {
        Dialog d = dialog("commentDialog");
        EditText input = d.findViewById(R.id.et_input);
        assertEquals(hint, input.getHint().toString());
        input.setText(text);
        d.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * The toast follows a network reply, so the check goes through Backend.waitUntil instead of
     * reading the toast once.
     */
    private void waitToast(String text) {
        Backend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The JSON the page's function gets: the call's single-quoted script string, unescaped and parsed. */
    private JsonObject pageArg(String function) {
        // Strips the javascript:fn(' prefix and the trailing '), and copies the character after
        // each backslash in place of the pair, so a backslash followed by a quote becomes one
        // quote. A raw single quote inside would have closed the script string early, so it fails
        // the assertion.
        String js = loaded(), head = "javascript:" + function + "('";
        assertTrue(js, js.startsWith(head) && js.endsWith("')"));
        StringBuilder arg = new StringBuilder();
        for (int i = head.length(); i < js.length() - 2; i++) {
            char c = js.charAt(i);
            assertTrue(js, c != '\'');
            arg.append(c == '\\' ? js.charAt(++i) : c);
        }
        return JsonParser.parseString(arg.toString()).getAsJsonObject();
    }

    /**
     * The server keeps the comments of article "1" in posting order, so the last entry is the one
     * just sent.
     */
    private JsonObject lastComment() {
        List<JsonObject> all = backend.server.comments("1");
        return all.get(all.size() - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void articlePageShowsCountFavouritesTakesCommentAndShares() throws Exception {
        open("1", "0");
        // The seeded data gives article 1 two comments, and the label fills in only after the
        // count request returns, hence the wait.
        Backend.waitUntil(() -> "2".equals(count().getText().toString()));
        assertEquals(url, loaded());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The cookie joins user name, platform and version code with exclamation marks.
        assertTrue(CookieManager.getInstance().getCookie(url).contains(
                "app_user=13800000001!android!" + ToastUtils.getVersionCode()));
        assertEquals(View.VISIBLE, count().getVisibility());
        assertEquals(R.drawable.ico_shoucang, icon());
        Screenshot.save(act, new File("target/screens/article.png"));
        // This user starts without the favourite, so the click adds it and the icon switches to
        // ico_shoucang_o.
        click(R.id.web_art_detail_collect);
        waitToast("收藏成功");
        assertEquals(List.of("1"), backend.server.favourites("13800000001"));
        assertEquals(R.drawable.ico_shoucang_o, icon());
        click(R.id.web_art_detail_write);
        assertEquals("art_write_comment", MobclickAgent.events.get(0).getKey());
        // The text holds a single quote, a double quote and a newline, so both the stored comment
        // and the escaped refreshCommentList argument are tested.
        String text = "上班'方便\"多了\n吧";
        send("优质的评论将会优先被展示", text);
        Backend.waitUntil(() -> "3".equals(count().getText().toString()));
        assertEquals(text, lastComment().get("content").getAsString());
        // top_id 0 marks a top-level comment, while a reply carries the id of the comment it
        // answers.
        assertEquals(0, lastComment().get("top_id").getAsInt());
        assertTrue(loaded(), loaded().startsWith("javascript:refreshCommentList('{\"uname\":\"小明\","));
        assertEquals(text, pageArg("refreshCommentList").get("content").getAsString());
        click(R.id.web_art_detail_share_image);
        dialog("shareBottomDialog").findViewById(R.id.app_share_wx).performClick();
        // The share script gets the channel and the loadType extra, here '0'.
        assertEquals("javascript:initAndroidShareParmFunc('weixin','0')", loaded());
    }

    @Test
    public void favouriteOffAndFailureToastsServerMessage() {
        // This second user already has article 1 as a favourite, so the icon starts as
        // ico_shoucang_o and the first click removes it.
        new Config(app).setUserName("13800000002");
        open("1", "0");
        Backend.waitUntil(() -> icon() == R.drawable.ico_shoucang_o);
        click(R.id.web_art_detail_collect);
        waitToast("取消收藏成功");
        assertTrue(backend.server.favourites("13800000002").isEmpty());
        assertEquals(R.drawable.ico_shoucang, icon());
        // Removing the article makes the server refuse the next favourite. The toast appends the
        // server's message after the failure text, and the icon keeps its state.
        backend.server.data().getAsJsonArray("articles").remove(0);
        click(R.id.web_art_detail_collect);
        waitToast("收藏失败 : no such article");
        assertEquals(R.drawable.ico_shoucang, icon());
    }

    @Test
    public void pageReplyPostsLevelTwoAndCountHidesAtZeroOnResume() {
        open("1", "0");
        Backend.waitUntil(() -> "2".equals(count().getText().toString()));
        ((JsBridge) shadowOf(web).getJavascriptInterface("mobile")).showReplyDialog("1", "小红");
        send("回复: 小红", "\"同感\"");
        Backend.waitUntil(() -> "3".equals(count().getText().toString()));
        assertEquals("\"同感\"", lastComment().get("content").getAsString());
        // A reply stores the answered comment's id, here 1, as top_id.
        assertEquals(1, lastComment().get("top_id").getAsInt());
        assertTrue(loaded(), loaded().startsWith("javascript:replyBack('{\"reply_name\":\"小明\","));
        assertEquals("\"同感\"", pageArg("replyBack").get("reply_comtent").getAsString());
        assertEquals("1", pageArg("replyBack").get("commentid").getAsString());
        // The comment button scrolls the page instead of opening a dialog, and logs its own
        // analytics event.
        click(R.id.web_art_detail_comment);
        assertEquals("javascript:srcollTocom()", loaded());
        assertEquals("art_comment", MobclickAgent.events.get(0).getKey());
        // Replacing the comments with an empty array makes the count refreshed on resume come back
        // as zero, which hides the label instead of showing 0.
        backend.server.data().add("comments", new JsonArray());
        ctl.pause().resume();
        Backend.waitUntil(() -> count().getVisibility() == View.GONE);
    }

    @Test
    public void shareGuideForNewUserOpensShareBoardWhenRemoved() {
        // loadType "1" is what the share script later gets as its second argument.
        open("1", "1");
        WebViewClient client = shadowOf(web).getWebViewClient();
        ViewGroup content = act.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // Calling the client directly stands for the page finishing. With no guide preference
        // stored, no overlay is added and the page is told to autoplay video.
        client.onPageFinished(web, url);
        assertEquals(views, content.getChildCount());
        assertEquals("javascript:autoPlayVideo()", loaded());
        // Storing 0 under the guide key makes the next finish add exactly one overlay child to the
        // content view.
        app.getSharedPreferences(Contants.PREFERENCE_NAME, 0).edit().putInt(ApiConfig.apiParams.guideKey(), 0).commit();
        client.onPageFinished(web, url);
        assertEquals(views + 1, content.getChildCount());
        content.getChildAt(views).performClick();
        // Idles one second of looper time so the overlay's delayed removal and the share board
        // both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(views, content.getChildCount());
        dialog("shareBottomDialog").findViewById(R.id.app_share_qq).performClick();
        assertEquals("javascript:initAndroidShareParmFunc('qq','1')", loaded());
        // A resume after the guide was dismissed does not add it back.
        ctl.pause().resume();
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void linksRouteByBfzyapAndAllowComment() {
        open("1", "0");
        WebViewClient c = shadowOf(web).getWebViewClient();
        // The article's own URL stays inside the WebView.
        assertFalse(c.shouldOverrideUrlLoading(web, url));
        // An article link with allowcomment=0 and a link without the bfzyap query both open
        // DoWebViewActivity with the link unchanged, and this screen stays open.
        String other = backend.server.url("/art/2.html?bfzyap=1&articleID=2&allowcomment=0");
        String plain = backend.server.url("/other.html");
        for (String link : new String[]{other, plain}) {
            assertTrue(c.shouldOverrideUrlLoading(web, link));
            Intent i = shadowOf(act).getNextStartedActivity();
            assertEquals(DoWebViewActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(link, i.getStringExtra("loadUrl"));
        }
        assertFalse(act.isFinishing());
        // An article link with bfzyap=1 and allowcomment=1 opens a new WebDetailActivity built
        // from its query: articleID becomes loadArticleId, articlevideo=1 gives loadType "1" and
        // requestID gives requestId. The current screen then finishes.
        String art = backend.server.url("/video/101.html?bfzyap=1&articleID=101&allowcomment=1&articlevideo=1&requestID=r9");
        assertTrue(c.shouldOverrideUrlLoading(web, art));
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(art, i.getStringExtra("loadUrl"));
        assertEquals("101", i.getStringExtra("loadArticleId"));
        assertEquals("1", i.getStringExtra("loadType"));
        assertEquals("r9", i.getStringExtra("requestId"));
        assertTrue(act.isFinishing());
    }
}
