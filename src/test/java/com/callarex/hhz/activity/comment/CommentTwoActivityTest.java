/*
 * Exercises CommentTwoActivity, the replies under one comment of article "1", against the Backend
 * rule with user "13800000001" logged in. start() builds the activity with the articleId extra
 * and, when asked, a parent comment bean. The header fields are checked right away, while replies
 * load in the background. Likes and posts are verified both on screen and in the backend's stored
 * comments, read through up() or backend.server.comments.
 */
package com.callarex.hhz.activity.comment;

import static com.callarex.hhz.Gestures.comment;
import static com.callarex.hhz.Gestures.pullUp;
import static com.callarex.hhz.Gestures.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.net.response.ArticalCommentOneResponse;
import com.google.gson.JsonObject;
import com.pribero.ssy.properties.Config;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTwoActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private CommentTwoActivity activity;
    private RecyclerView list;

    @Before
    public void logIn() {
        new Config(app).setUserName("13800000001");
    }

    /**
     * Without the mBean extra the screen has no parent comment, and withoutParentNothingLoads
     * relies on that.
     */
    private void start(boolean withParent) {
        Intent intent = new Intent(app, CommentTwoActivity.class).putExtra("articleId", "1");
        if (withParent) {
            ArticalCommentOneResponse.DatasBean bean = new ArticalCommentOneResponse.DatasBean();
            // Pid 1 matches the stored comment with cid 1, so its replies load and likes on the
            // header land on it.
            bean.setPid(1);
            bean.setUserName("小红");
            // The avatar URL points at the backend so the header image can actually load; the
            // first test waits until its drawable is set.
            bean.setHeadImg(backend.server.url("/img/head2.png"));
            bean.setContent("终于开通了");
            bean.setTime("2025-01-01 02:00");
            bean.setUpCount(2);
            bean.setCommentCount(1);
            intent.putExtra("mBean", bean);
        }
        activity = Robolectric.buildActivity(CommentTwoActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.comment_two_listview);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int up(int cid) {
        // Reads the stored like count of the comment with that cid; get() throws if no comment
        // matches.
        return backend.server.comments("1").stream().filter(c -> c.get("cid").getAsInt() == cid).findFirst().get().get("up").getAsInt();
    }

    /** The parent comment with avatar, its replies, and a posted reply on top as "刚刚". */
    @Test
    public void showsParentAndRepliesAndPostsReply() {
        start(true);
        assertEquals("小红", text(R.id.reply_comment_one_user_nick));
        assertEquals("终于开通了", text(R.id.reply_comment_one_user_content));
        assertEquals("2025-01-01 02:00", text(R.id.reply_comment_one_user_time));
        assertEquals("2", text(R.id.reply_comment_one_user_zan_num));
        // #ABABAB is the count's colour while the parent is not yet liked.
        assertEquals(Color.parseColor("#ABABAB"), ((TextView) activity.findViewById(R.id.reply_comment_one_user_zan_num)).getCurrentTextColor());
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The one stored reply to comment 1 is the comment whose like count up(2) reads in the
        // next test.
        assertEquals("上班方便多了", text(row(list, 0), R.id.item_comment_user_content));
        Backend.waitUntil(() -> ((ImageView) activity.findViewById(R.id.reply_comment_one_user_header)).getDrawable() != null);

        activity.findViewById(R.id.web_art_detail_write).performClick();
        comment(activity, "同感");
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View r = row(list, 0);
        assertEquals("同感", text(r, R.id.item_comment_user_content));
        assertEquals("刚刚", text(r, R.id.item_comment_user_time));
        assertEquals("小明", text(r, R.id.item_comment_user_nick));
        // The new reply is third in article 1's stored comments, and top_id 1 ties it to the
        // parent's pid.
        JsonObject added = backend.server.comments("1").get(2);
        assertEquals("同感", added.get("content").getAsString());
        assertEquals(1, added.get("top_id").getAsInt());
    }

    /** The parent and a reply can each be liked once; a second like only toasts. */
    @Test
    public void likesParentAndReplyOnce() {
        start(true);
        // The first tap takes the parent's count from 2 to 3, on screen and on the server, and
        // turns it #EC472D without a toast. That is why the second tap leaves exactly one toast.
        activity.findViewById(R.id.reply_comment_one_user_zan_layout).performClick();
        Backend.waitUntil(() -> "3".equals(text(R.id.reply_comment_one_user_zan_num)));
        assertEquals(3, up(1));
        assertEquals(Color.parseColor("#EC472D"), ((TextView) activity.findViewById(R.id.reply_comment_one_user_zan_num)).getCurrentTextColor());
        activity.findViewById(R.id.reply_comment_one_user_zan_layout).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());

        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The reply starts at 0 likes, so one like shows "1". The toast count rising to 2 proves
        // that the second tap on it also only toasted.
        row(list, 0).findViewById(R.id.item_comment_user_zan_img).performClick();
        Backend.waitUntil(() -> "1".equals(text(row(list, 0), R.id.item_comment_user_zan_num)));
        assertEquals(1, up(2));
        row(list, 0).findViewById(R.id.item_comment_user_zan_num).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
    }

    /** Replies load page by page; a pull while offline only closes the footer. */
    @Test
    public void loadMoreAppendsNextPage() {
        // Eleven replies with top_id 1 plus the existing one make 12. A page of 10 shows "回复10",
        // the newest, first, and leaves the old reply for page 2 at row 11.
        for (int i = 0; i < 11; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("cid", 100 + i);
            c.addProperty("art_id", "1");
            c.addProperty("top_id", 1);
            c.addProperty("openid", "13800000002");
            c.addProperty("content", "回复" + i);
            c.addProperty("intime", 1735700000 + i);
            c.addProperty("up", 0);
            backend.server.data().getAsJsonArray("comments").add(c);
        }
        start(true);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("回复10", text(row(list, 0), R.id.item_comment_user_content));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        // The offline pull closes the footer without a call; only the online pull after it appends
        // page 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullUp(activity.findViewById(R.id.comment_two_springview));
        shadowOf(cm).setActiveNetworkInfo(on);
        pullUp(activity.findViewById(R.id.comment_two_springview));
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("上班方便多了", text(row(list, 11), R.id.item_comment_user_content));
    }

    /** Without a parent comment the header stays empty and nothing loads. */
    @Test
    public void withoutParentNothingLoads() {
        start(false);
        // Backend.waitUntil here only lets 1.5 s pass, giving any load time to land before the
        // list and the nick are checked as still empty.
        long end = System.currentTimeMillis() + 1500;
        Backend.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("", text(R.id.reply_comment_one_user_nick));
    }
}
