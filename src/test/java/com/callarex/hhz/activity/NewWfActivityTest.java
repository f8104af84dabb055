/*
 * Checks that NewWfActivity.toActivity packs a schema and a title into the intent for
 * NewWfActivity. That activity then loads the new work order page from the configured server and
 * shows the title. The wf web path and the static Contants.BppTokenId are set first, because both
 * go into the URL.
 */
package com.callarex.hhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.common.UltraApplication;
import com.pribero.ssy.utils.Contants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A new work order opens the server's work-order page for its type. */
@RunWith(RobolectricTestRunner.class)
public class NewWfActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void opensNewWorkOrderPage() throws Exception {
        UltraApplication.getInstance().getConfig().setWfwebpath("wf");
        // The token holds a space and an ampersand to show it is URL-encoded: t k&1 becomes
        // t+k%261.
        Contants.BppTokenId = "t k&1";
        // A plain BaseActivity only serves as the caller whose started intent is captured.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Map<String, String> p = new HashMap<>();
        p.put("BaseSchema", "WF_REPAIR");
        p.put("wftype", "报修");
        NewWfActivity.toActivity(host, p);
        Intent next = shadowOf(host).getNextStartedActivity();
        NewWfActivity a = Robolectric.buildActivity(NewWfActivity.class, next).setup().get();
        String url = shadowOf(a.webView).getLastLoadedUrl();
        // The expected URL is the server address, then /wf from setWfwebpath, then view.action
        // with the schema, the encoded token and fixed mode parameters.
        assertEquals("http://" + backend.server.address() + "/wf/ultrabpp/view.action?baseSchema=WF_REPAIR"
                + "&bppTokenId=t+k%261&modetype=mobile&mode=NEW&isRefreshParent=false", url);
        assertEquals("报修", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Fetching the URL from the backend shows that the served page names the work order type.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("新建工单: 报修"));
    }
}
