/*
 * Tests FolwTypeActivity against the backend's flow_types data. A successful reply lists three
 * entries and hides the progress bar. A failed request or a malformed reply shows the same failure
 * alert. alertOnStart holds the steps shared by the two failure cases.
 */
package com.callarex.hhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The flow types (L008) are listed and the picked one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class FolwTypeActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void listsFlowTypesAndReturnsPickedOne() {
        FolwTypeActivity a = Robolectric.buildActivity(FolwTypeActivity.class).setup().get();
        // The list is filled only after the reply comes back on another thread, so the test waits
        // for the expected three rows.
        Backend.waitUntil(() -> a.listview.getAdapter().getCount() == 3);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar1).getVisibility());
        // getView with a null convertView inflates a fresh row for position 1 without the list
        // being laid out.
        View row = a.listview.getAdapter().getView(1, null, a.listview);
        assertEquals("报修", ((TextView) row.findViewById(R.id.wftype)).getText().toString());
        // A click at position 0 with no view must leave the activity open with no result, unlike
        // the click at position 1 below.
        a.listview.performItemClick(null, 0, 0);
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
        a.listview.performItemClick(row, 1, 1);
        assertTrue(a.isFinishing());
        Intent r = shadowOf(a).getResultIntent();
        // Result code 0 is Activity.RESULT_CANCELED. The picked type travels in the extras, not in
        // the code.
        assertEquals(0, shadowOf(a).getResultCode());
        assertEquals("报修", r.getStringExtra("wftype"));
        assertEquals("WF_REPAIR", r.getStringExtra("wfvalue"));
    }

    private static String alertOnStart() {
        Robolectric.buildActivity(FolwTypeActivity.class).setup();
        // The alert appears only after the background request ends, so the dialog must be awaited
        // before reading it.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void failureShowsAlert() {
        // Stopping the server before the activity starts makes the request fail at connection.
        backend.server.stop();
        assertEquals("获取工单类型失败", alertOnStart());
    }

    @Test
    public void replyThatIsNoListShowsAlert() {
        // Replaces flow_types with an object where a list is expected.
        backend.server.data().add("flow_types", new JsonObject());
        assertEquals("获取工单类型失败", alertOnStart());
    }
}
