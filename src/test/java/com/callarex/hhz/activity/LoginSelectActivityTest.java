/*
 * Tests LoginSelectActivity without a backend. The weixin_login button registers an app id with
 * the IWXAPI held by MyApplication, sends a SendAuth request with snsapi_userinfo scope and shows
 * a waiting toast. phone_login opens LoginActivity. Opening the screen alone shows no toast, and a
 * long press on kefu copies the QQNUM string to the clipboard.
 */
package com.callarex.hhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.callarex.hhz.R;
import com.callarex.hhz.base.MyApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login choice screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginSelectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wechatLoginSendsAuthRequestAndPhoneLoginOpensLogin() {
        LoginSelectActivity a = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        a.findViewById(R.id.weixin_login).performClick();
        // The API object is read from the application's companion after the click, which is where
        // the activity registered it.
        IWXAPI api = MyApplication.Companion.getMWXApi();
        assertNotNull(api.getRegisteredAppId());
        SendAuth.Req req = (SendAuth.Req) api.getLastReq();
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("请稍候，微信启动中...", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.phone_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingStartsNoOtherAuthorizationAndLongPressCopiesServiceQq() {
        LoginSelectActivity a = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        // Idling lets start-up work run before the toasts are counted, so a toast from an
        // authorization started on open would be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(a.findViewById(R.id.kefu).performLongClick());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app.getString(R.string.QQNUM), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }
}
