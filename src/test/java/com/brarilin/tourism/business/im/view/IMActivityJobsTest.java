package com.brarilin.tourism.business.im.view;

import static org.junit.Assert.assertNull;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.ImTestSupport;
import com.brarilin.tourism.business.im.presenter.ImPresenterCallTest;
import com.test.AppContextHolder2;
import com.test.CallMode;
import com.brarilin.tourism.common.basecall.bean.OrderType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders from the Translator tab's order screen against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class IMActivityJobsTest {

    @After
    public void logOut() throws Exception {
        ImTestSupport.logOut();
    }

    /** J1 for a user who has bought nothing: the translator answers, the call is refused and the order hung up. */
    @Test
    public void withoutAPackageTheAnsweredOrderIsHungUp() throws Exception {
        // A fresh name on each run gives a user with no package left over from an earlier test.
        ImTestSupport.logIn("im-unpaid-" + System.nanoTime());
        final IMActivity im = ImTestSupport.openOrder(OrderType.Text);

        // Waiting for the translator's answer first makes the finish below follow the answer, not
        // some earlier failure.
        ImTestSupport.waitFor(() -> im.mImPresenter.mTranslatorInfoBean != null);
        ImTestSupport.waitFor(im::isFinishing);
        // No call id means the call was never set up.
        assertNull(im.mImPresenter.mCallId);
    }

    /** J7: a paid text chat switched to a voice call. */
    @Test
    public void aTextChatSwitchesToVoice() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-voice-");

        im.mImPresenter.serviceChangeToVoice();

        ImTestSupport.waitFor(() -> AppContextHolder2.getInstance().callMode == CallMode.VoiceChat);
        // The newest message must be the build-success note itself, not just any new message.
        ImTestSupport.waitFor(() -> im.getString(R.string.im_system_message_build_success)
                .equals(im.getIMMessages().get(im.getIMMessages().size() - 1).getTextContent()));
    }
}
