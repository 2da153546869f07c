/*
 * Tests RecordListActivity with a freshly logged-in account. Each test leaves finished calls on
 * the server through TestUser, builds the screen, and waits on the screen's record list before
 * acting. Edit mode, selection and delete are driven through the activity's fields and item
 * listener, and server effects are read back with a direct list request. TestUser.waitFor fails
 * with "timed out" if a condition is still false after its 100 rounds of sleeping and idling the
 * main looper.
 */
package com.brarilin.tourism.business.callrecord.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brarilin.framework.R;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.im.view.ServiceEvaluateActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    /**
     * Asks the server for the call history from start count 0 and returns the length of data.list;
     * a reply without that shape throws, which the polling callers treat as not yet.
     */
    private static int recordCount() throws Exception {
        JsonObject reply = TestUser.post("v6/callHistory/listCallHistory", "startCount", "0");
        return reply.getAsJsonObject("data").getAsJsonArray("list").size();
    }

    /** B1: finished calls show as rows, newest first; a pull from the top loads a new call. */
    @Test
    public void finishedCallsAreListedAndARefreshBringsTheNewOne() throws Exception {
        TestUser.login();
        TestUser.finishedCall("T1001");
        final RecordListActivity screen = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        // The list fills only after the network reply, so the screen is polled instead of read at
        // once.
        TestUser.waitFor(() -> screen.mTranslatorInfos.size() == 1);
        assertEquals("Lily", screen.mTranslatorInfos.get(0).getNickName());
        assertEquals(View.VISIBLE, screen.mCommonTitleTvRight.getVisibility());

        TestUser.finishedCall("T1002");
        // The refresh is triggered by calling the presenter directly; the newer call is expected
        // on top, so Ken from T1002 comes before Lily.
        screen.mPresenter.loadRecordList(1);
        TestUser.waitFor(() -> screen.mTranslatorInfos.size() == 2);
        assertEquals("Ken", screen.mTranslatorInfos.get(0).getNickName());
        assertEquals(2, screen.mAdapter.getItemCount());
    }

    /** No finished call: the blank layout. */
    @Test
    public void noCallShowsTheBlankLayout() throws Exception {
        TestUser.login();
        final RecordListActivity screen = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        TestUser.waitFor(() -> screen.mContentPanel.getVisibility() == View.GONE); // once the empty list is in
        assertEquals(View.VISIBLE, screen.mBlankLayout.getVisibility());
    }

    /** B3: one row per translator; edit, select one, select all, delete, confirm: the rows go, on the screen and on the server. */
    @Test
    public void selectAllAndConfirmDeletesTheRecords() throws Exception {
        TestUser.login();
        TestUser.finishedCall("T1001");
        // Two calls with T1001 and one with T1002 give three records but two rows, one per
        // translator.
        TestUser.finishedCall("T1001");
        TestUser.finishedCall("T1002");
        final RecordListActivity screen = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        TestUser.waitFor(() -> screen.mTranslatorInfos.size() == 2);

        screen.mCommonTitleTvRight.performClick();
        assertTrue(screen.isEditMode);
        // itemClick(0) selects the first row; mOkTv then selects both, so the selection grows from
        // 1 to 2.
        screen.mtemClickListener.itemClick(0);
        assertEquals(1, screen.mSelectList.size());
        screen.mOkTv.performClick();
        assertEquals(2, screen.mSelectList.size());
        screen.mDeleteTv.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_tv_dialog_right).performClick();

        // The blank layout is checked at once after confirming, while the server's list is polled
        // until it is empty.
        assertEquals(View.VISIBLE, screen.mBlankLayout.getVisibility());
        TestUser.waitFor(() -> {
            try {
                return recordCount() == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** B3: after a delete, editing again and tapping a row twice leaves nothing selected and delete off. */
    @Test
    public void aDeletedRecordDoesNotStaySelected() throws Exception {
        TestUser.login();
        TestUser.finishedCall("T1001");
        TestUser.finishedCall("T1002");
        final RecordListActivity screen = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        TestUser.waitFor(() -> screen.mTranslatorInfos.size() == 2);

        screen.mCommonTitleTvRight.performClick();
        screen.mtemClickListener.itemClick(0);
        screen.mDeleteTv.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_tv_dialog_right).performClick();
        assertEquals(1, screen.mTranslatorInfos.size());

        screen.mCommonTitleTvRight.performClick();
        screen.mtemClickListener.itemClick(0);
        // The second tap on the same row unselects it, leaving 0 selected and the delete button
        // not clickable.
        screen.mtemClickListener.itemClick(0);
        assertEquals(0, screen.mSelectList.size());
        assertFalse(screen.mDeleteTv.isClickable());
    }

    /** B4: a new call's row shows the evaluate button, which opens the rating page for the call's flow; once rated, the button goes. */
    @Test
    public void evaluateOpensTheRatingPageOfTheCall() throws Exception {
        TestUser.login();
        String flowId = TestUser.finishedCall("T1003");
        final RecordListActivity screen = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        TestUser.waitFor(() -> screen.mTranslatorInfos.size() == 1);

        // The imported R is the framework's, so the row's view id is named through the app's R in
        // full.
        View rate = screen.mRecordRlv.getChildAt(0).findViewById(com.brarilin.tourism.R.id.item_records_info_tv_evalute);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();

        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ServiceEvaluateActivity.class.getName(), started.intent.getComponent().getClassName());
        // The rating page must be started for a result with this request code, and its URL must
        // point to the evaluation of this call's flow.
        assertEquals(RecordListActivity.SERVICE_EVALUATE_REQUST_CODE, started.requestCode);
        String url = started.intent.getBundleExtra("bundle").getString("web_url");
        assertTrue(url, url.contains("serviceEvaluation?") && url.contains("serviceOrderId=" + flowId));

        // the page rates the call and closes with RESULT_OK: the list reloads with the rating
        TestUser.post("v6/call/evaluateOrder", "flowId", flowId, "star", "5");
        // The rating is posted before the result is delivered, so the reload that RESULT_OK starts
        // finds the call rated; evaluateStatus 0 then hides the button.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestUser.waitFor(() -> screen.mTranslatorInfos.get(0).getEvaluateStatus() == 0);
        assertEquals(View.GONE, screen.mRecordRlv.getChildAt(0).findViewById(com.brarilin.tourism.R.id.item_records_info_tv_evalute).getVisibility());
    }
}
