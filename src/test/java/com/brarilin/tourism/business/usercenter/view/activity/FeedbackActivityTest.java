/*
 * Opens feedback from the logged-in Mine tab and checks two things. Valid text is sent and the
 * screen thanks the user and closes. Blank, too short and too long text each get their own
 * resource message while the screen stays open.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends MineTestBase {

    /**
     * loggedInMine supplies a session, which is why the contact field already holds the account's
     * phone.
     */
    private FeedbackActivity openFeedback() throws Exception {
        loggedInMine().getView().findViewById(R.id.feedback_layout).performClick();
        return next(FeedbackActivity.class);
    }

    /** A19: the contact is the user's phone; the feedback reaches the server and the screen thanks and closes. */
    @Test
    public void feedbackIsSent() throws Exception {
        FeedbackActivity feedback = openFeedback();
        assertEquals(phone, feedback.mEtPhone.getText().toString());

        feedback.mEtContent.setText("The offline pack for Thai is missing " + phone);
        feedback.mTvSubmit.performClick();
        // The screen finishes only once sending has succeeded, so the thank-you toast is read
        // after that.
        waitFor(feedback::isFinishing);

        assertTrue(feedback.isFinishing());
        assertEquals("Thank you for your feedback", toast());
    }

    /** A19 rules: blank, shorter than 5 and longer than 500 characters are refused on the screen. */
    @Test
    public void feedbackLengthRules() throws Exception {
        FeedbackActivity feedback = openFeedback();

        // Three spaces count as blank rather than as 3 short characters, so the blank message is
        // the one shown.
        feedback.mEtContent.setText("   ");
        feedback.mTvSubmit.performClick();
        assertEquals(feedback.getString(R.string.feedback_input_toast), toast());
        // "shrt" is 4 characters, one under the minimum of 5.
        feedback.mEtContent.setText("shrt");
        feedback.mTvSubmit.performClick();
        assertEquals(feedback.getString(R.string.input_cant_less_than), toast());
        // new char[501] holds 501 NUL chars; replacing each gives 501 'a's, one over the limit of
        // 500.
        feedback.mEtContent.setText(new String(new char[501]).replace('\0', 'a'));
        feedback.mTvSubmit.performClick();
        assertEquals(feedback.getString(R.string.input_cant_more_than), toast());
        assertFalse(feedback.isFinishing());
    }
}
