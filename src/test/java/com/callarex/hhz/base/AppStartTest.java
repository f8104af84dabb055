/*
 * Checks that the Robolectric application is SampleApplication and that creating it ran
 * MyApplication's setup. That setup covers the app context, Beta's tinker hook, xUtils, the WeChat
 * and Tencent APIs, lifecycle callbacks, Bugly and AdClient. All of it happens during application
 * creation, so the test only reads the resulting state.
 */
package com.callarex.hhz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.callarex.hhz.widget.BackgroundAppManager;
import com.sogou.feedads.api.AdClient;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.util.List;

/** The host application starts the app through the Tinker stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void sampleApplicationRunsMyApplicationOnCreate() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SampleApplication);
        assertSame(app, MyApplication.Companion.getAppContext());
        assertSame(MyApplication.Companion.getMyApplication(), Beta.tinkerInstalledFor);
        assertTrue(x.app() instanceof SampleApplication);
        assertEquals("YOUR_WECHAT_APP_ID", MyApplication.Companion.getMWXApi().getRegisteredAppId());
        assertNotNull(MyApplication.Companion.getMTencent());
        // Reads Application's private callback list by reflection; contains passes only if
        // BackgroundAppManager.init returns an instance equal to the one registered at start.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertTrue(callbacks.contains(BackgroundAppManager.init(app)));
        assertEquals("YOUR_BUGLY_APP_ID", Bugly.initAppId);
        assertTrue(AdClient.initialized);
    }
}
