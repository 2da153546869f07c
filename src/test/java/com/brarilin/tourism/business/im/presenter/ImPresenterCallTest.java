/*
 * Runs whole IM orders against the local XMPP and backend servers. Each test logs in a newly named
 * user, buys a package, opens an order screen and waits until ImPresenter holds a call id. It then
 * checks a translated message, the chosen translator, an order placed after a dropped connection,
 * or either side hanging up. answeredOrder and evaluationPage are the shared steps, and the after
 * hook logs out between tests.
 */
package com.brarilin.tourism.business.im.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.ImTestSupport;
import com.brarilin.tourism.business.im.view.ServiceEvaluateActivity;
import com.brarilin.tourism.common.basecall.bean.HangUpType;
import com.brarilin.tourism.business.im.view.IMActivity;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.test.AppContextHolder2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.xmpp.Translator;
import standin.xmpp.XmppServer;

/** An order through ImManager's IM log-in and ImPresenter, answered by the stand-in translator. */
@RunWith(RobolectricTestRunner.class)
public class ImPresenterCallTest {

    /**
     * Runs after every test, failed ones included, so the IM session ends and earlier order
     * screens are detached before the next test logs in.
     */
    @After
    public void logOut() throws Exception {
        ImTestSupport.logOut();
    }

    /** A paid user's text order, answered by the translator and started on the package. */
    public static IMActivity answeredOrder(String name) throws Exception {
        // Appending System.nanoTime gives every call a new user name.
        ImTestSupport.logIn(name + System.nanoTime());
        ImTestSupport.buyPackage();
        final IMActivity im = ImTestSupport.openOrder(OrderType.Text);
        // A non-null call id marks the order as answered; only after that is the translator bean
        // read.
        ImTestSupport.waitFor(() -> im.mImPresenter.mCallId != null);
        assertNotNull(im.mImPresenter.mTranslatorInfoBean.getUserid());
        return im;
    }

    /** Waits for the rating page that follows a hang-up and returns its address. */
    static String evaluationPage() throws Exception {
        final Intent[] next = new Intent[1];
        // Each poll removes the next started activity from the application's queue, so activities
        // started before the rating page are skipped. The wait ends on the first
        // ServiceEvaluateActivity.
        ImTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(ImTestSupport.app()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ServiceEvaluateActivity.class.getName()));
        // The rating page's address is carried under web_url in the bundle.
        return next[0].getBundleExtra(BaseActivity.BUNDLE).getString("web_url");
    }

    @Test
    public void anAnsweredOrderGetsATextTranslatedBack() throws Exception {
        final IMActivity im = answeredOrder("im-answer-");

        im.mImPresenter.sendTextMessage("hello", true);

        // Type 4 is one of the received types 1 to 9 that ImTestSupport.newest lists. The test
        // waits for such a message, then checks its translated text and the source text it
        // carries.
        ImTestSupport.waitFor(() -> ImTestSupport.newest(im, 4) != null);
        assertEquals("[zh] 你好", ImTestSupport.newest(im, 4).getTextContent());
        assertEquals("hello", ImTestSupport.newest(im, 4).getSrcMeesageContent());
    }

    /** A-J20, push gotoCall: the chosen translator (not the first free one) is the one the call server orders. */
    @Test
    public void aChosenTranslatorIsTheOneCalled() throws Exception {
        ImTestSupport.logIn("im-chosen-" + System.nanoTime());
        ImTestSupport.buyPackage();

        // Passing a translator id makes createOrder set the call type to SPECIFIES. The lifecycle
        // steps then match what openOrder runs.
        final IMActivity im = ImTestSupport.createOrder(OrderType.Text, "T1003").start().postCreate(null).resume().visible().get();

        ImTestSupport.waitFor(() -> im.mImPresenter.mCallId != null);
        assertEquals("T1003", im.mImPresenter.mTranslatorInfoBean.getUserid());
    }

    /** J16, C A17: the chat connection drops (the network goes); an order placed then still reaches a translator. */
    @Test
    public void anOrderAfterTheConnectionDroppedIsAnswered() throws Exception {
        ImTestSupport.logIn("im-dropped-" + System.nanoTime());
        ImTestSupport.buyPackage();
        // The server drops this user's connection, and the wait confirms the app saw the
        // disconnect before the order is placed.
        XmppServer.drop(AppContextHolder2.getInstance().userId);
        ImTestSupport.waitFor(() -> !AppContextHolder2.getInstance().isImConnected());

        final IMActivity im = ImTestSupport.openOrder(OrderType.Text);

        // Reaching a call id shows that the order still went through after the drop.
        ImTestSupport.waitFor(() -> im.mImPresenter.mCallId != null);
    }

    @Test
    public void theUserHangsUpAndGetsTheRatingPage() throws Exception {
        IMActivity im = answeredOrder("im-hangup-");

        // The user's own hang-up is driven by calling the presenter's handler directly with the
        // normal type.
        im.mImPresenter.analysisHangupTelephoneType(HangUpType.NORMAL_HANGUPTYPE);

        // The rating address must carry a service order id that starts with H.
        assertTrue(evaluationPage().contains("serviceOrderId=H"));
    }

    @Test
    public void theTranslatorHangsUpAndTheUserConfirms() throws Exception {
        IMActivity im = answeredOrder("im-peer-hangup-");

        // The translator side ends the call by its flow id, and the app answers with the passive
        // hang-up dialog checked below.
        Translator.hangUp(im.mImPresenter.mTranslatorInfoBean.getFlowId());
        ImTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(im.getString(R.string.im_passive_hangup), dialog.mCommonTvContentBottom.getText().toString());
        // Pressing the dialog's right button confirms, and that leads to the rating page.
        dialog.mCommonTvDialogRight.performClick();

        assertTrue(evaluationPage().contains("serviceOrderId=H"));
    }
}
