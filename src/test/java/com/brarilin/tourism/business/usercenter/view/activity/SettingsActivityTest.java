/*
 * Checks the Settings screen opened from the Mine tab: the push toggle, the terms link, and
 * logging out and back in. openSettings clicks the settings icon on a Mine fragment, so one must
 * be created first, logged in or not. The push test reads show_notification from the same
 * sp_app_config_gd preferences. The terms test also opens an HTTP connection to the URL that the
 * web screen receives.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.usercenter.MineTestBase;
import com.brarilin.tourism.business.usercenter.view.fragment.UserCenterFragment;
import com.test.ApiUrls;
import com.test.AppHelper;

import java.net.HttpURLConnection;
import java.net.URL;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends MineTestBase {

    /**
     * The fragment is passed in so logOutThenLogInAgain can keep checking that same header after
     * logging out and in again.
     */
    private SettingsActivity openSettings(UserCenterFragment mine) {
        mine.getView().findViewById(R.id.img_main_user_setting).performClick();
        return next(SettingsActivity.class);
    }

    /** A10: the push switch turns notifications off and on again, and the choice is kept. */
    @Test
    public void pushSwitchStopsAndResumesPush() throws Exception {
        SettingsActivity settings = openSettings(openMine());

        // The first click stops push and stores false; the read defaults to true, so a missing key
        // would fail the assert.
        settings.mSettingTvSettingPush.performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(PreferenceHelper.readBoolean(app, "sp_app_config_gd", "show_notification", true));

        // The second click undoes both; this time the default is false, so the stored value must
        // be true.
        settings.mSettingTvSettingPush.performClick();
        assertFalse(JPushInterface.isPushStopped(app));
        assertTrue(PreferenceHelper.readBoolean(app, "sp_app_config_gd", "show_notification", false));
    }

    /** A12: terms of service open in the web screen, from the stand-in server. */
    @Test
    public void termsOpenTheAgreementPage() throws Exception {
        SettingsActivity settings = openSettings(openMine());

        settings.findViewById(R.id.setting_tv_service_iterms).performClick();

        // The web screen gets a bundle under "bundle" whose web_url starts with the base URL plus
        // userAgreementUrl; more text may follow, hence startsWith.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getBundleExtra("bundle").getString("web_url");
        assertTrue(url, url.startsWith(ApiUrls.baseUrl + ApiUrls.userAgreementUrl));
        // A 200 response shows the page is actually served, not only that the link is built.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    /** A13: log out after confirming, the Mine tab asks to log in, and logging in again brings the profile back. */
    @Test
    public void logOutThenLogInAgain() throws Exception {
        UserCenterFragment mine = loggedInMine();
        SettingsActivity settings = openSettings(mine);
        assertEquals("Log out", settings.mSettingTvLoginOrLoginout.getText().toString());

        // The logout row first asks for confirmation; the dialog's right button confirms.
        settings.findViewById(R.id.setting_logout_layout).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvDialogRight.performClick();

        assertFalse(AppHelper.isLoggedIn(app));
        assertTrue(settings.isFinishing());
        // onResume is called directly so the fragment shows its logged-out state.
        mine.onResume();
        assertEquals(View.VISIBLE, mine.mUserMoneyLogoutLayout.getVisibility());
        assertEquals(app.getString(R.string.user_center_login_tip), mine.mTvUserNickname.getText().toString());

        settings = openSettings(mine);
        assertEquals("Log in", settings.mSettingTvLoginOrLoginout.getText().toString());
        // Logged out, the same row reads "Log in" and opens LoginActivity, which logIn then fills
        // in.
        settings.findViewById(R.id.setting_logout_layout).performClick();
        logIn(next(LoginActivity.class));
        mine.onResume();
        assertEquals("Traveller", mine.mTvUserNickname.getText().toString());
    }
}
