/*
 * Robolectric tests that drive the chat order screen (IMActivity) through collecting, sharing,
 * voice playback, pushed article and package rows, and the two ways a finished call is offered
 * again on MainActivity. The small helpers do the shared work: newest finds rows by message type,
 * idle and touch advance the paused main looper so that posted and delayed work runs, inWindows
 * reaches popup content, openOrder builds an order screen, and next takes screens from the
 * application's queue of started activities. Every test logs in or gets an answered order first,
 * and logOut runs after each one. Because next consumes that queue, each started screen can be
 * matched only once.
 */
package com.brarilin.tourism.business.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.im.ImTestSupport;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.imwidget.ImLeftArticalItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftPackageItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftText2TextItem;
import com.brarilin.tourism.business.im.imwidget.ImRightVoiceItem;
import com.brarilin.tourism.business.im.presenter.ImPresenterCallTest;
import com.brarilin.tourism.business.main.Steps;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.common.basecall.bean.HangUpType;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.inter.UserStaticsDataListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.test.AppContextHolder2;
import com.test.AppHelper;
import com.test.CallMode;
import com.test.CallTranslatorException;
import com.test.CallType;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.backend.Calls;
import standin.xmpp.Translator;

/** What a user does with the rows of a chat with the stand-in translator. */
@RunWith(RobolectricTestRunner.class)
public class IMActivityExtrasTest {

    /**
     * Runs after every test so that a login or an open order from one test is not carried into the
     * next.
     */
    @After
    public void logOut() throws Exception {
        ImTestSupport.logOut();
    }

    /** The position of the newest row of the type, or -1. */
    static int newest(IMActivity im, int type) {
        // Scans from the end of the message list, so the latest row of the type wins. The tests
        // then use this index as the child index of mImCrvImContent, so they rely on every row
        // being a child at its own list position.
        for (int i = im.getIMMessages().size() - 1; i >= 0; i--) {
            if (im.getIMMessages().get(i).getMessageType() == type) {
                return i;
            }
        }
        return -1;
    }

    static void idle(long millis) {
        // The main looper is paused, so delayed runnables such as long-press checks and timers
        // only fire when the clock is moved forward here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger on the view: held for the given time, then lifted. */
    static void touch(View view, long heldMillis) {
        // Both events are at (5, 5) inside the view. The down time is shared so that the up event
        // belongs to the same gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for 700 ms runs past the platform's default long-press timeout, so the
        // long-press handler fires before the up. Holding for 50 ms stays a tap.
        idle(heldMillis);
        // The up event's time is read after idling because idleFor has moved the uptime clock
        // forward.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // The extra 400 ms lets the click or popup work that the up posted run before the caller
        // looks for its result.
        idle(400);
    }

    /** The view with the id in the newest window that holds one (a popup's content). */
    static View inWindows(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are searched from the last-added one back, so a popup opened on top of the
        // activity is found before any view with the same id underneath.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no window shows " + id);
    }

    /**
     * J10: the star in the top bar collects the translator; a long-pressed translation is
     * collected and its share button shares it. Both collections are kept by the server.
     */
    @Test
    public void theTranslatorAndATranslationAreCollectedAndShared() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-collect-");
        im.mImPresenter.sendTextMessage("hello", true);
        // Waits for a type 4 row to appear. Rows of that type are cast to ImLeftText2TextItem
        // below.
        ImTestSupport.waitFor(() -> newest(im, 4) >= 0);
        idle(100);
        // The star only becomes visible once the translator's info is loaded, so clicking it
        // earlier would not collect anything.
        ImTestSupport.waitFor(() -> im.mImIvTopCollectTranslator.getVisibility() == View.VISIBLE);
        String translatorId = im.mImPresenter.mTranslatorInfoBean.getUserid();

        im.mImIvTopCollectTranslator.performClick();
        ImTestSupport.waitFor(() -> im.getString(R.string.im_collect_translator_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonArray translators = TestUser.post("v6/favoriteTr/getFavoriteTrList", "createTime", "")
                .getAsJsonObject("data").getAsJsonArray("favorites");
        // Only the first favorite is checked, so this assumes the logged-in account has no older
        // favorites.
        assertEquals(translatorId, translators.get(0).getAsJsonObject().get("translatorId").getAsString());

        ImLeftText2TextItem row = (ImLeftText2TextItem) im.mImCrvImContent.getChildAt(newest(im, 4));
        // A 700 ms hold counts as a long press, which opens the popup holding the collect button.
        touch(row.mImLeftDllText2Text, 700);
        inWindows(R.id.im_pop_tv_collect).performClick();
        ImTestSupport.waitFor(() -> im.getString(R.string.im_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject chat = TestUser.post("v6/favoriteChart/listFavoriteChart", "startCount", "0")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("hello", chat.get("ask").getAsString());
        assertEquals("[zh] 你好", chat.get("answer").getAsString());

        // The row is looked up again by position instead of reusing the earlier reference.
        row = (ImLeftText2TextItem) im.mImCrvImContent.getChildAt(newest(im, 4));
        row.mImLeftIvMult.performClick();
        ImTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Picks position 0 of the share dialog's list. The completion toast then shows that the
        // share ran.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ImTestSupport.waitFor(() -> im.getString(R.string.ssdk_oks_share_completed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J12: a tap on a voice note in a text chat plays its file. */
    @Test
    public void aTappedVoiceNotePlaysItsFile() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-play-");
        File note = new File(im.getCacheDir(), "note.amr");
        try (FileOutputStream out = new FileOutputStream(note)) {
            // The file only needs to begin with the AMR header for the player to accept it as the
            // data source.
            out.write("#!AMR\n hello".getBytes("US-ASCII"));
        }
        im.mImPresenter.sendVoiceMessage(note.getPath(), 2, true);
        idle(100);
        // The voice note shows as a type 12 row, which is cast to ImRightVoiceItem.
        int position = newest(im, 12);
        IMMessage sent = im.getIMMessages().get(position);

        ((ImRightVoiceItem) im.mImCrvImContent.getChildAt(position)).mImRightRlVoice.performClick();

        // A play state of 1 is set synchronously by the click. The player's data source is then
        // checked against the same file path.
        assertEquals(1, sent.getPlayVoiceState());
        assertEquals(DataSource.toDataSource(note.getPath()), shadowOf(MediaUtils.getInstance().mPlayer).getDataSource());
        // Moving the clock 1500 ms lets playback end, and the row's state returns to 0.
        idle(1500);
        assertEquals(0, sent.getPlayVoiceState());
    }

    /** J18: the translator pushes an article list and a package into the chat; they open their pages. */
    @Test
    public void pushedArticlesAndPackagesOpenTheirPages() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-pushed-");
        String flowId = im.mImPresenter.mTranslatorInfoBean.getFlowId();
        // The flow id ties the pushed rows to this call. Type 14 carries a list of two articles,
        // Tea then Bus.
        Translator.recommend(flowId, 14, "[{\"title\":\"Tea\",\"description\":\"Where to drink tea\",\"image\":\"static/img/tea.png\","
                + "\"articleURL\":\"static/article/tea.html\"},{\"title\":\"Bus\",\"description\":\"Buses\","
                + "\"image\":\"static/img/bus.png\",\"articleURL\":\"static/article/bus.html\"}]");
        Translator.recommend(flowId, 15, "{\"title\":\"30 minutes\",\"description\":\"Talk time\",\"price\":\"30\",\"zhId\":\"T30\",\"enId\":\"T30\"}");
        // The package is pushed last, so its row appearing implies the article row is already
        // there.
        ImTestSupport.waitFor(() -> newest(im, 15) >= 0);
        idle(100);

        ImLeftArticalItem articleRow = (ImLeftArticalItem) im.mImCrvImContent.getChildAt(newest(im, 14));
        articleRow.mImTvLeftArticalContent1.performClick();
        // Clicking mImTvLeftArticalContent1 opens the second entry: the URL must contain
        // static/article/bus.html, not tea.html. It also carries the in-call and text-call
        // markers.
        Intent article = next(ArticleWebViewActivity.class);
        String url = article.getBundleExtra(BaseActivity.BUNDLE).getString("web_url");
        assertTrue(url, url.contains("static/article/bus.html") && url.contains("pageFrom=inCall") && url.contains("callType=text"));

        ImLeftPackageItem packageRow = (ImLeftPackageItem) im.mImCrvImContent.getChildAt(newest(im, 15));
        // The package row is tapped through real touch events rather than performClick, and its
        // page URL is built from the pushed zhId T30 and the current translator's user id.
        touch(packageRow.mImDcrlLeftPackage, 50);
        Intent page = next(PackageWebViewActivity.class);
        url = page.getBundleExtra(BaseActivity.BUNDLE).getString("web_url");
        assertTrue(url, url.contains("packageMall.html#/goodsInfo") && url.contains("id=T30")
                && url.contains("translatorId=" + im.mImPresenter.mTranslatorInfoBean.getUserid()));
    }

    /**
     * J17 (the main screen's "call again" after an abnormal end): the SDK loses the translator's
     * heartbeat, the user confirms the hang-up; once the call's pages close, the Translator tab
     * offers the same translator again and its call button orders them.
     */
    @Test
    public void anAbnormallyEndedCallIsOfferedAgainOnTheMainScreen() throws Exception {
        // The nanoTime suffix gives each run its own account, so earlier favorites or orders
        // cannot leak into the assertions.
        ImTestSupport.logIn("im-abnormal-" + System.nanoTime());
        ImTestSupport.buyPackage();
        TeApplication app = ImTestSupport.app();
        Steps.boot(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the main screen's assistant tab before the order screen is opened.
        main.mRbassistant.performClick();
        ActivityController<IMActivity> order = openOrder();
        final IMActivity im = order.get();
        // The call only counts as answered once the presenter holds a call id.
        ImTestSupport.waitFor(() -> im.mImPresenter.mCallId != null);
        String translatorId = im.mImPresenter.mTranslatorInfoBean.getUserid();

        // Feeds the SDK callback an error directly, as if the connection had reported it. The
        // presenter answers with the passive hang-up dialog checked below.
        im.mImPresenter.mIolCallTranslatorCallback.onError(new CallTranslatorException(60004, "no heartbeat for 30 s"));
        idle(100);
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(im.getString(R.string.im_passive_hangup_error_1), dialog.mCommonTvContentBottom.getText().toString());
        // Confirming the dialog starts the rating screen. The application still holds the
        // translator, which is what makes the later offer possible.
        dialog.mCommonTvDialogRight.performClick();
        next(ServiceEvaluateActivity.class);
        assertEquals(translatorId, app.getTranslatorInfo().getUserid());
        // The order screen is torn down before the hang-up event, so MainActivity is the only
        // screen left to react to it.
        order.pause().stop().destroy();

        // After this event, MainActivity is expected to show a popup whose call button repeats the
        // order.
        AppHelper.postHangupEvent(); // what the rating page does when it closes
        ImTestSupport.waitFor(() -> main.mPopupWindow != null && main.mPopupWindow.isShowing());
        // RECORD_AUDIO is granted before the click because the button starts a call.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.mPopupWindow.getContentView().findViewById(R.id.im_reply_iv_call).performClick();

        Bundle call = next(IMActivity.class).getBundleExtra(BaseActivity.BUNDLE);
        assertEquals(translatorId, call.getString("translator_id"));
        assertEquals(CallType.SPECIFIES, call.getSerializable("call_type"));
        assertEquals("EXCEPTION_HANGUP_RECALL", call.getString("call_source"));
        // Starting the recall clears the stored translator, so the offer is not shown twice.
        assertNull(app.getTranslatorInfo());
    }

    /**
     * J17: after a call the translator offers to call back; back in the app, the main screen shows
     * the offer and its call button opens the chat that calls them, and they answer.
     */
    @Test
    public void aTranslatorsCallBackIsOfferedOnReturnToTheApp() throws Exception {
        ImTestSupport.logIn("im-callback-" + System.nanoTime());
        ImTestSupport.buyPackage();
        TeApplication app = ImTestSupport.app();
        Steps.boot(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().mRbassistant.performClick();
        // MainActivity goes to the background. Its later restart is what triggers the callback
        // offer check.
        main.pause().stop(); // the user goes to the call
        ActivityController<IMActivity> order = openOrder();
        final IMActivity im = order.get();
        ImTestSupport.waitFor(() -> im.mImPresenter.mCallId != null);
        TranslatorInfoBean translator = im.mImPresenter.mTranslatorInfoBean;
        // The order is switched to voice before the normal hang-up, and each step is awaited
        // through AppContextHolder2 before the next one.
        im.mImPresenter.serviceChangeToVoice();
        ImTestSupport.waitFor(() -> AppContextHolder2.getInstance().callMode == CallMode.VoiceChat);
        im.mImPresenter.analysisHangupTelephoneType(HangUpType.NORMAL_HANGUPTYPE);
        // A null callInfo marks the call as fully ended. Destroying the screen earlier could cut
        // off that teardown.
        ImTestSupport.waitFor(() -> AppContextHolder2.getInstance().callInfo == null);
        order.pause().stop().destroy();

        // The translator side sends a call-back for the old flow. The application records it as
        // translator info.
        Translator.callBack(translator.getFlowId());
        ImTestSupport.waitFor(() -> app.getTranslatorInfo() != null);
        main.restart().start().resume();
        // 1100 ms lets the dialog that MainActivity posts after resuming actually appear.
        idle(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.im_translator_recall_ll_recall).performClick();

        Intent callBack = next(IMActivity.class);
        Bundle call = callBack.getBundleExtra(BaseActivity.BUNDLE);
        assertEquals(translator.getUserid(), call.getString("translator_id"));
        assertEquals(CallType.TranslatorCall, call.getSerializable("call_type"));
        assertEquals("BACK", call.getString("call_source"));

        // The chat calls that translator back on a new order; they answer and the call starts
        IMActivity back = Robolectric.buildActivity(IMActivity.class, callBack).setup().get();
        // Registered like the screens from openOrder, so the same cleanup covers it.
        ImTestSupport.ORDERS.add(back);
        ImTestSupport.waitFor(() -> back.mImPresenter.mCallId != null);
        String flowId = back.mImPresenter.mTranslatorInfoBean.getFlowId();
        // The call-back runs on a new flow, yet the server's record for that flow names the same
        // translator.
        assertNotEquals(translator.getFlowId(), flowId);
        assertEquals(translator.getUserid(), Calls.call(flowId).translatorId);
    }

    /** A text order screen as ImTestSupport.openOrder makes it, kept with its controller. */
    static ActivityController<IMActivity> openOrder() throws Exception {
        // A one-slot array lets the anonymous listener set a flag that the lambda passed to
        // waitFor can read.
        final boolean[] read = new boolean[1];
        AppHelper.fetchUserStatics(ImTestSupport.app(), new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo info) {
                read[0] = true;
            }

            @Override
            public void onFail(int errorCode, String message) {
            }
        });
        ImTestSupport.waitFor(() -> read[0]);
        // Every media source reports a 1000 ms duration and no preparation delay, so voice
        // playback in these orders ends after a known time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", "2");
        bundle.putString("tar_lan_id", "1");
        bundle.putSerializable("order_type", OrderType.Text);
        bundle.putSerializable("call_type", CallType.All_Translator_Match_P10F);
        ActivityController<IMActivity> order = Robolectric.buildActivity(IMActivity.class,
                new Intent(ImTestSupport.app(), IMActivity.class).putExtra(BaseActivity.BUNDLE, bundle)).setup();
        // Kept in ImTestSupport.ORDERS along with the orders that ImTestSupport makes itself.
        ImTestSupport.ORDERS.add(order.get());
        return order;
    }

    /** The next started screen of the class (earlier ones are passed over). */
    static Intent next(Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        ImTestSupport.waitFor(() -> {
            // Each polled intent is removed from the queue. Screens of other classes started
            // before the match are dropped, so later calls never see them.
            for (Intent i; (i = shadowOf(ImTestSupport.app()).getNextStartedActivity()) != null; ) {
                // Intents without a component, such as implicit ones, are skipped rather than
                // compared.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Set by the lambda before waitFor returns.
        return found[0];
    }
}
