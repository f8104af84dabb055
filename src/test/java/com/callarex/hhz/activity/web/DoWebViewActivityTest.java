/*
 * Robolectric tests for DoWebViewActivity, opened through open with a server URL and a pushFlag,
 * with a user name saved before each test. The tests drive the WebView's client, chrome client and
 * download listener through the shadow. They cover the login cookie and the toolbar title, the
 * close button from the second page on, and back through history. They also cover back from a
 * pushed page, downloads that a keyword in the page title blocks, wxpay and alipays links, JS
 * alert and confirm dialogs, and the file chooser.
 */
package com.callarex.hhz.activity.web;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.activity.LoginSelectActivity;
import com.callarex.hhz.activity.MainActivity;
import com.callarex.hhz.db.manager.DbManager;
import com.callarex.hhz.utils.ToastUtils;
import com.pribero.ssy.properties.Config;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class DoWebViewActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private DoWebViewActivity act;
    private WebView web;
    private String url;

    @Before
    public void setUp() {
        // Needed for the login cookie and for back from a pushed page to lead to MainActivity.
        new Config(app).setUserName("13800000001");
    }

    private void open(int pushFlag) {
        url = backend.server.url("/art/1.html");
        // pushFlag 0 is an ordinary page; 2 is a pushed page, whose back key leads to MainActivity
        // or LoginSelectActivity.
        act = Robolectric.buildActivity(DoWebViewActivity.class, new Intent(app, DoWebViewActivity.class)
                .putExtra("loadUrl", url).putExtra("pushFlag", pushFlag)).setup().get();
        web = act.findViewById(R.id.do_web_view);
    }

    private void back() {
        // Only ACTION_DOWN is sent; the activity handles back on the key down.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void title(String t) {
        // Feeds a page title directly into the activity's WebChromeClient, as a page load would.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, t);
    }

    private File download(String name) {
        // Where a finished download is expected: the app's external Downloads directory.
        return new File(act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void pageLoadsWithCookieTitleFollowsCloseFromSecondPageBackThroughHistory() {
        open(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The cookie carries the user name, the platform and the app's version code.
        assertTrue(CookieManager.getInstance().getCookie(url).contains(
                "app_user=13800000001!android!" + ToastUtils.getVersionCode()));
        WebViewClient c = shadowOf(web).getWebViewClient();
        TextView close = act.findViewById(R.id.tool_bar_close);
        c.onPageStarted(web, url, null);
        title("城市地铁新线今日开通");
        assertEquals("城市地铁新线今日开通", ((TextView) act.findViewById(R.id.tool_bar_title)).getText().toString());
        // On the first page the close button stays hidden.
        assertEquals(View.GONE, close.getVisibility());
        String second = backend.server.url("/art/2.html");
        // false lets the WebView load an http link itself; close shows once a second page starts.
        assertFalse(c.shouldOverrideUrlLoading(web, second));
        c.onPageStarted(web, second, null);
        assertEquals(View.VISIBLE, close.getVisibility());
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(second);
        back();
        // With two history entries, back goes back once and keeps the activity open; the next
        // back, with no history left, finishes it.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(act.isFinishing());
        back();
        assertTrue(act.isFinishing());
    }

    @Test
    public void pushPageBackGoesToMainWhenLoggedInElseLogin() {
        open(2);
        back();
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // An empty user name counts as logged out.
        new Config(app).setUserName("");
        open(2);
        back();
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadSavesServedFileUnlessTitleHoldsKeyword() throws Exception {
        open(0);
        DownloadListener dl = shadowOf(web).getDownloadListener();
        String apk = backend.server.url("/mobileApk/qmw-mobile.apk");
        // An APK link saves the file and shows a start toast, then a done toast.
        dl.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        assertEquals("开始后台下载", ShadowToast.getTextOfLatestToast());
        Backend.waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The saved bytes equal what the server serves for that path.
        assertEquals("PK apk /mobileApk/qmw-mobile.apk", new String(Files.readAllBytes(download("qmw-mobile.apk").toPath()), UTF_8));
        // With keywords in the keyword table, a title containing one of them blocks the next
        // download.
        DbManager.getInstance().getWritableDatabase().execSQL("INSERT INTO keyword (word) VALUES ('红包'), ('抢')");
        title("抢红包");
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(apk);
        // Blocked: after 3 s a toast appears, the page goes back once through history, and no file
        // is written.
        dl.onDownloadStart(backend.server.url("/mobileApk/hb.apk"), "", "", "application/vnd.android.package-archive", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("红包已被抢光！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(download("hb.apk").exists());
        title("新闻");
        ShadowToast.reset();
        // A title with no keyword lets the PNG download go through.
        dl.onDownloadStart(backend.server.url("/img/a.png"), "", "", "image/png", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowToast.showedToast("开始后台下载"));
        Backend.waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The file is saved as tg_download, not under the name in the URL.
        assertTrue(download("tg_download").length() > 0);
    }

    @Test
    public void systemLinksJsDialogsAndFileChooser() {
        open(0);
        WebViewClient c = shadowOf(web).getWebViewClient();
        // wxpay and alipays scheme links are handled by the app (true), which starts ACTION_VIEW
        // on the same link.
        for (String link : new String[]{"weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp"}) {
            assertTrue(c.shouldOverrideUrlLoading(web, link));
            Intent i = shadowOf(act).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(link, i.getDataString());
        }
        WebChromeClient wc = shadowOf(web).getWebChromeClient();
        List<JsResult> confirmed = new ArrayList<>();
        // Each JsResult reports a confirm by adding itself to confirmed. The alert gets its
        // negative button, the first confirm its positive button, the second its negative, so only
        // rs[1] should be confirmed.
        JsResult[] rs = {new JsResult(confirmed::add), new JsResult(confirmed::add), new JsResult(confirmed::add)};
        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        for (int b = 0; b < 3; b++) {
            assertTrue(b == 0 ? wc.onJsAlert(web, url, "已签到", rs[b]) : wc.onJsConfirm(web, url, "领取?", rs[b]));
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(b == 0 ? "已签到" : "领取?", shadowOf(d).getMessage().toString());
            d.getButton(buttons[b]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Every result except the positive confirm must end up cancelled.
            assertEquals(b != 1, shadowOf(rs[b]).wasCancelled());
        }
        assertEquals(List.of(rs[1]), confirmed);
        List<Uri[]> picked = new ArrayList<>();
        Uri img = Uri.parse("content://media/external/images/media/7");
        // Chooser round one returns an image with RESULT_OK, and the callback gets that Uri. Round
        // two is cancelled, and the callback gets null.
        for (Intent data : new Intent[]{new Intent().setData(img), null}) {
            assertTrue(wc.onShowFileChooser(web, picked::add, null));
            Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(act).receiveResult(pick, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        }
        assertArrayEquals(new Uri[]{img}, picked.get(0));
        assertNull(picked.get(1));
    }
}
