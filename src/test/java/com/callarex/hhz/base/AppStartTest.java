package com.callarex.hhz.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the host application starts the app through the Tinker stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void sampleApplicationRunsMyApplicationOnCreate() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SampleApplication);
        assertSame(app, MyApplication.Companion.getAppContext());
        assertNotNull(MyApplication.Companion.getMyApplication());
        assertNotNull(MyApplication.Companion.getMWXApi());
        assertNotNull(MyApplication.Companion.getMTencent());
    }
}
