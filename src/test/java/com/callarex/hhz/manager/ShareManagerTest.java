/*
 * Logs in through LoginManager, which stores the share app list from the server, then installs the
 * QQ package. It then runs ShareManager and reads its reply. Both managers post to the same
 * handler, so the login's messages are cleared before the share runs.
 */
package com.callarex.hhz.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callarex.hhz.Backend;
import com.callarex.hhz.common.UltraApplication;
import com.pribero.ssy.utils.CryptUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** C003 sends the first installed share app of the list the login stored. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    @Rule
    public final Backend backend = new Backend();

    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }
    };

    @Test
    public void sendsFirstInstalledSharePackage() {
        UltraApplication app = UltraApplication.getInstance();
        // The password is encoded with CryptUtils under the login key before it is passed to the
        // login request.
        new LoginManager("13800000001", CryptUtils.getInstance(CryptUtils.LOGIN_KEY).encode("pass123"), handler, app).run();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Only QQ is installed, so the first installed entry of the stored list is the QQ one.
        shadowOf(app.getPackageManager()).installPackage(qq);
        shadowOf(Looper.getMainLooper()).idle();
        got.clear();
        new ShareManager(handler, app).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.get(0).what);
        Map<?, ?> reply = (Map<?, ?>) got.get(0).obj;
        // The reply carries the chosen app's id from the server list, and the user name as
        // sharecode.
        assertEquals("qq-app-1", reply.get("shareappid"));
        assertEquals("13800000001", reply.get("sharecode"));
    }
}
