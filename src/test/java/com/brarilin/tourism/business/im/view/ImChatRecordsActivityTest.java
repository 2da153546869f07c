/*
 * Robolectric tests for the chat history screen with one translator, reached either from the call
 * records or from a hand-built translator entry. The first test answers a text order through
 * ImPresenterCallTest.answeredOrder and sends "hello". It then hangs up, opens the record list and
 * taps its only entry. It replays the captured intent into a built history screen and calls the
 * same translator again from there. The second test opens the history directly for a busy
 * translator and leaves a message. Each test ends by logging out, and every expected next screen
 * is read from the start queue through IMActivityExtrasTest.next.
 */
package com.brarilin.tourism.business.im.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.callrecord.data.model.TranslatorBean;
import com.brarilin.tourism.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.tourism.business.im.ImTestSupport;
import com.brarilin.tourism.business.im.presenter.ImPresenterCallTest;
import com.brarilin.tourism.common.basecall.bean.HangUpType;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.TranslatorOfflineCallDialog;
import com.brarilin.tourism.common.basecall.view.TranslatorOnlineCallDialog;
import com.test.CallType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J16: the chat history with a translator, opened from the call records, and a call to them again. */
@RunWith(RobolectricTestRunner.class)
public class ImChatRecordsActivityTest {

    /**
     * Runs after each test, whether it passed or failed, so a later test does not start with this
     * one's logged-in session.
     */
    @After
    public void logOut() throws Exception {
        ImTestSupport.logOut();
    }

    @Test
    public void theHistoryOfAFinishedChatShowsAndTheTranslatorIsCalledAgain() throws Exception {
        IMActivity im = ImPresenterCallTest.answeredOrder("im-records-");
        // Read before the hang-up, so the call bundle at the end can be checked against this same
        // translator.
        String translatorId = im.mImPresenter.mTranslatorInfoBean.getUserid();
        im.mImPresenter.sendTextMessage("hello", true);
        // waitFor polls until IMActivityExtrasTest.newest reports a non-negative position, that
        // is, until a matching message is in the chat list.
        ImTestSupport.waitFor(() -> IMActivityExtrasTest.newest(im, 4) >= 0);
        // A normal hang-up closes the order; the next expected screen is the evaluation screen,
        // not the records.
        im.mImPresenter.analysisHangupTelephoneType(HangUpType.NORMAL_HANGUPTYPE);
        IMActivityExtrasTest.next(ServiceEvaluateActivity.class);

        // A fresh record list is built and polled, because its entries arrive after setup rather
        // than during it.
        final RecordListActivity records = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        ImTestSupport.waitFor(() -> records.mTranslatorInfos.size() == 1);
        // Index 0 is the one record that the wait above guarantees.
        records.mtemClickListener.itemClick(0);
        Intent open = IMActivityExtrasTest.next(ImChatRecordsActivity.class);
        // Robolectric only records started activities, so the captured intent is built into a real
        // activity here to test what it carries.
        final ImChatRecordsActivity history = Robolectric.buildActivity(ImChatRecordsActivity.class, open).setup().get();

        // At least two messages are awaited, and the last two are compared, so any earlier history
        // does not affect the checks.
        ImTestSupport.waitFor(() -> history.mIMMessages.size() >= 2);
        assertEquals("hello", history.mIMMessages.get(history.mIMMessages.size() - 2).getTextContent());
        // The newest message must be the reply to "hello", with exactly this text.
        assertEquals("[zh] 你好", history.mIMMessages.get(history.mIMMessages.size() - 1).getTextContent());
        // the translator is free again: the screen offers a call instead of a message
        ImTestSupport.waitFor(() -> history.getString(R.string.im_translator_online).equals(history.mImRecordsTitleTvOnlineStatus.getText().toString()));
        // Online status shows the call button and hides "leave message"; the busy test asserts the
        // reverse pair.
        assertEquals(View.VISIBLE, history.mImRecordsTitleRvRight.getVisibility());
        assertEquals(View.GONE, history.mImRecordsTvLeaveMessage.getVisibility());

        // The audio permission is granted before the tap, in both tests, ahead of the dialog that
        // starts the call.
        shadowOf(ImTestSupport.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // onComplete is called directly with the right-hand view, as a tap on it would.
        history.onComplete(history.mImRecordsTitleRvRight);
        ((TranslatorOnlineCallDialog) ShadowDialog.getLatestDialog()).mBaseCallTvTextCall.performClick();

        // The call parameters travel in the bundle stored under BaseActivity.BUNDLE; SPECIFIES
        // with the saved id means a call to this translator, and the order type is Text.
        Bundle call = IMActivityExtrasTest.next(IMActivity.class).getBundleExtra(BaseActivity.BUNDLE);
        assertEquals(translatorId, call.getString("translator_id"));
        assertEquals(CallType.SPECIFIES, call.getSerializable("call_type"));
        assertEquals(OrderType.Text, call.getSerializable("order_type"));
    }

    /** A translator in another call is busy: the history offers to leave them a message, which is a text order for them. */
    @Test
    public void aBusyTranslatorIsLeftAMessage() throws Exception {
        IMActivity im = ImPresenterCallTest.answeredOrder("im-records-busy-");
        // The entry reuses the answered order's flow id, user id and user name, so the history
        // screen reads it as that translator; the test then expects the busy status from it.
        TranslatorBean.TranslatorInfo busy = new TranslatorBean.TranslatorInfo("", im.mImPresenter.mTranslatorInfoBean.getFlowId(),
                "", im.mImPresenter.mTranslatorInfoBean.getUserid(), "", im.mImPresenter.mTranslatorInfoBean.getUserName(),
                "2", "1", "", "", false);
        Bundle bundle = new Bundle();
        // Placed under "translator_info" inside the BaseActivity.BUNDLE extra, which is where the
        // screen reads its translator.
        bundle.putSerializable("translator_info", busy);
        final ImChatRecordsActivity history = Robolectric.buildActivity(ImChatRecordsActivity.class,
                new Intent(ImTestSupport.app(), ImChatRecordsActivity.class).putExtra(BaseActivity.BUNDLE, bundle)).setup().get();

        // Polled, because the status text is set after setup.
        ImTestSupport.waitFor(() -> history.getString(R.string.im_translator_busy).equals(history.mImRecordsTitleTvOnlineStatus.getText().toString()));
        assertEquals(View.VISIBLE, history.mImRecordsTvLeaveMessage.getVisibility());
        assertEquals(View.GONE, history.mImRecordsTitleRvRight.getVisibility());
        shadowOf(ImTestSupport.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The leave-message button opens the offline dialog; its voice button is tapped, yet the
        // started order is still asserted to be Text.
        history.mImRecordsTvLeaveMessage.performClick();
        ((TranslatorOfflineCallDialog) ShadowDialog.getLatestDialog()).mBaseCallTvVoiceCall.performClick();

        Bundle call = IMActivityExtrasTest.next(IMActivity.class).getBundleExtra(BaseActivity.BUNDLE);
        // Compared with the hand-built entry's translatorId field rather than the presenter's,
        // since this screen was opened from that entry.
        assertEquals(busy.translatorId, call.getString("translator_id"));
        assertEquals(OrderType.Text, call.getSerializable("order_type"));
    }
}
