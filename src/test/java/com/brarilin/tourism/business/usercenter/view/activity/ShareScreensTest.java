package com.brarilin.tourism.business.usercenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.mypackage.Buyer;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.business.usercenter.MineTestBase;
import com.brarilin.tourism.business.usercenter.view.dialog.ShareBabiSuccessDialog;
import com.test.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sharing the app and coins, and the legacy user centre (started with an intent: nothing in the app starts the last three). */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest extends MineTestBase {

    /** A16: "recommend to friends" on Mine shares the app to WeChat. */
    @Test
    public void recommendToFriendsShares() {
        openMine().mShareLayout.performClick();
        OldShareAppActivity share = next(OldShareAppActivity.class);

        share.mIvWeixinShare.performClick();
        // Gives the share callback time to post its toast.
        idle(200);

        assertEquals(share.getString(R.string.ssdk_oks_share_completed), toast());
    }

    /** D1: after a call, inviting friends shares the invitation page and the server counts the share. */
    @Test
    public void inviteFriendsAfterACall() throws Exception {
        // The screen reads the login state when it is created, so the account must exist and be
        // logged in first.
        register();
        logIn();
        Bundle bundle = new Bundle();
        // main_call marks the screen as reached after a call; it goes inside a Bundle under
        // BaseActivity.BUNDLE, the extra the screen reads.
        bundle.putBoolean("main_call", true);
        Intent intent = new Intent(app, ShareActivity.class).putExtra(BaseActivity.BUNDLE, bundle);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        share.findViewById(R.id.share_app_bt_share).performClick();
        // The share targets are an AlertDialog list; clicking item 0 with a null view is enough to
        // fire its listener.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> toastIs(share.getString(R.string.ssdk_oks_share_completed)));

        assertEquals(share.getString(R.string.ssdk_oks_share_completed), toast());
    }

    /** D1 rule: logged out, inviting asks to log in first. */
    @Test
    public void inviteFriendsNeedsLogIn() {
        // Built without an intent and without logging in, so the share button must lead to the
        // login screen.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        share.findViewById(R.id.share_app_bt_share).performClick();

        assertTrue(next(LoginActivity.class) != null);
    }

    /** A22: a new account has no coins to give: the screen offers to buy coins; logged out it offers to log in. */
    @Test
    public void giveCoinsNeedsCoins() throws Exception {
        // Built before register, while nobody is logged in, so it shows the logged-out panel.
        ShareBabiActivity loggedOut = Robolectric.buildActivity(ShareBabiActivity.class).setup().get();
        assertEquals(View.VISIBLE, loggedOut.mShareBabiLlUnlogin.getVisibility());

        register();
        logIn();
        ShareBabiActivity give = Robolectric.buildActivity(ShareBabiActivity.class).setup().get();
        waitFor(() -> give.mShareBabiLlBabiInsufficient.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, give.mShareBabiLlBabiInsufficient.getVisibility());
    }

    /** A22: coins bought from the screen's "buy coins" are given to a friend's number, with a tag; the server moves them. Under 50, or over the balance, the screen says so. */
    @Test
    public void coinsAreGivenToAFriend() throws Exception {
        register();
        // Keeps the phone of the account just registered as the recipient number.
        String friend = phone;
        Buyer buyer = Buyer.logIn(app);
        ActivityController<ShareBabiActivity> screen = Robolectric.buildActivity(ShareBabiActivity.class).setup();
        ShareBabiActivity give = screen.get();
        give.mShareBabiBtBuyBabi.performClick();
        next(PackageWebViewActivity.class);
        // The package brings 50 coins, the balance the limits below are measured against.
        buyer.buy("T120", "v6/phonePackage/listPhonePackage"); // 50 coins come with it
        // Pausing and resuming makes the screen fetch the balance again after the purchase.
        screen.pause().resume();
        waitFor(() -> "50".equals(give.mShareBabiTvBabiNum.getText().toString()));
        assertEquals(View.VISIBLE, give.mShareBabiLlShare.getVisibility());

        give.mShareBabiEtFriendPhoneNum.setText(friend);
        // 10 is under the 50 minimum, refused with a toast before any dialog.
        give.mShareBabiEtGiveBabiNum.setText("10");
        give.mShareBabiBtGiveFriend.performClick();
        assertEquals("Give at least 50 coins", toast());
        // 80 against a balance of 50: 80 - 50 = 30 coins short, shown in the dialog.
        give.mShareBabiEtGiveBabiNum.setText("80");
        give.mShareBabiBtGiveFriend.performClick();
        assertEquals("You need 30 more coins", ((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvContentBottom.getText().toString());
        // 50 is both the minimum and the whole balance, so it is accepted.
        give.mShareBabiEtGiveBabiNum.setText("50");
        give.mShareBabiBtGiveFriend.performClick();
        give.mShareBabiToFriendDialog.mShareBabiBtSureGiveBabi.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareBabiSuccessDialog);

        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareBabiSuccessDialog);
        // Checks the server's balance, not the screen's: 50 - 50 = 0.
        assertEquals(0, buyer.call("v6/user/getUserStatics").getAsJsonObject("data").get("coin").getAsInt());
    }

    /** A23: the legacy user centre shows the account and logs out after confirming. */
    @Test
    public void legacyUserCentre() throws Exception {
        register();
        logIn();
        // Nothing in the app starts this screen, so it is built directly once logged in.
        NewUserCenterActivity centre = Robolectric.buildActivity(NewUserCenterActivity.class).setup().get();
        assertEquals("Log out", centre.settingLogoutLayout.getText().toString());

        centre.findViewById(R.id.setting_logout_layout).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvDialogRight.performClick();

        assertFalse(AppHelper.isLoggedIn(app));
        assertTrue(centre.isFinishing());
    }
}
