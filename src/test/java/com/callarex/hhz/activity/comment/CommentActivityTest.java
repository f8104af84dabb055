/*
 * Exercises CommentActivity, the top-level comments of article "1", against the Backend rule with
 * user "13800000001" logged in. start() builds the activity with the articalId extra and grabs its
 * list. The tests then drive likes, posting through Gestures.comment, and pull-up paging. They
 * check both the rows shown and the comments the backend stored, read through
 * backend.server.comments.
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
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.Screenshot;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CommentActivity> controller;
    private RecyclerView list;

    @Before
    public void open() {
        new Config(app).setUserName("13800000001");
    }

    private void start() {
        // The extra key here is "articalId", while the reply screen this one opens is given
        // "articleId"; both keys must stay as they are.
        controller = Robolectric.buildActivity(CommentActivity.class, new Intent(app, CommentActivity.class).putExtra("articalId", "1")).setup();
        list = controller.get().findViewById(R.id.comment_listview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static JsonObject first(List<JsonObject> comments, int cid) {
        // Picks the stored comment with the given cid; get() throws if none matches, which fails
        // the test.
        return comments.stream().filter(c -> c.get("cid").getAsInt() == cid).findFirst().get();
    }

    /** The comments load; like once, then "already liked"; write one; a row opens its replies. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void likesWritesAndOpensReplies() throws Exception {
        start();
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View r = row(list, 0);
        assertEquals("小红", text(r, R.id.item_comment_user_nick));
        assertEquals("终于开通了", text(r, R.id.item_comment_user_content));
        assertEquals("1回复", text(r, R.id.item_comment_reply_num));
        assertEquals("2", text(r, R.id.item_comment_user_zan_num));

        // A like raises the stored count from 2 to 3, updates the shown count with it and turns it
        // red. Tapping the count again only toasts "您已赞过".
        r.findViewById(R.id.item_comment_user_zan_img).performClick();
        Backend.waitUntil(() -> "3".equals(text(row(list, 0), R.id.item_comment_user_zan_num)));
        assertEquals(3, first(backend.server.comments("1"), 1).get("up").getAsInt());
        TextView num = row(list, 0).findViewById(R.id.item_comment_user_zan_num);
        assertEquals(Color.parseColor("#EC472D"), num.getCurrentTextColor());
        num.performClick();
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());

        controller.get().findViewById(R.id.web_art_detail_write).performClick();
        comment(controller.get(), "写得好");
        // The new comment goes on top, so the wait checks both a count of 2 and row 0's text
        // before the author is read.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 2 && "写得好".equals(text(row(list, 0), R.id.item_comment_user_content)));
        assertEquals("小明", text(row(list, 0), R.id.item_comment_user_nick));
        // Article 1's stored comments already hold two entries, so the new one sits at index 2.
        // top_id 0 marks it as top-level, and openid is the logged-in user name.
        JsonObject added = backend.server.comments("1").get(2);
        assertEquals("写得好", added.get("content").getAsString());
        assertEquals(0, added.get("top_id").getAsInt());
        assertEquals("13800000001", added.get("openid").getAsString());
        // Saving a screenshot needs real rendering, which is why this test runs in NATIVE graphics
        // mode.
        Screenshot.save(controller.get(), new File("target/screens/comments.png"));

        // After the post the original comment has moved to row 1. Clicking it passes the article
        // id and the comment bean with pid 1 to CommentTwoActivity.
        row(list, 1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("articleId"));
        assertEquals(1, ((ArticalCommentOneResponse.DatasBean) next.getSerializableExtra("mBean")).getPid());
    }

    /**
     * Load more appends page 2 (a pull while offline only closes the footer); a resume reloads
     * page 1, the list scrolls while it reloads, and paging starts over.
     */
    @Test
    public void loadMoreAndReloadOnResume() {
        // Eleven extra top-level comments plus the existing one make 12. With pages of 10, the
        // first load shows 10 and load-more brings 2. intime grows with i, so newest-first order
        // puts "第10条" on top.
        for (int i = 0; i < 11; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("cid", 100 + i);
            c.addProperty("art_id", "1");
            c.addProperty("top_id", 0);
            c.addProperty("openid", "13800000002");
            c.addProperty("content", "第" + i + "条");
            c.addProperty("intime", 1735700000 + i);
            c.addProperty("up", 0);
            backend.server.data().getAsJsonArray("comments").add(c);
        }
        start();
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("第10条", text(row(list, 0), R.id.item_comment_user_content));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        // With no active network the first pull sends nothing and only closes the footer. The
        // network is restored before the second pull, which appends page 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullUp(controller.get().findViewById(R.id.comment_springview));
        shadowOf(cm).setActiveNetworkInfo(on);
        pullUp(controller.get().findViewById(R.id.comment_springview));
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("终于开通了", text(row(list, 11), R.id.item_comment_user_content));

        // Pause and resume reload page 1 and cut the list back to 10, and the list is scrolled
        // during that reload. The next pull yields 12 again, which shows the page counter
        // restarted.
        controller.pause().resume();
        list.scrollBy(0, -600);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        pullUp(controller.get().findViewById(R.id.comment_springview));
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("终于开通了", text(row(list, 11), R.id.item_comment_user_content));
    }
}
