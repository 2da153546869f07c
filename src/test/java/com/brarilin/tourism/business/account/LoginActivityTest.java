/*
 * Drives LoginActivity and BindPhoneActivity through phone, email, new-device, captcha and
 * third-party log-ins against the backend server, checking toasts, dialogs, stored preferences and
 * the app's user. Each test prepares the app through Steps.boot, builds screens with Robolectric,
 * fills their fields directly and clicks their buttons. The app's network calls run on their own
 * threads, so server outcomes are awaited with Steps.until and a 5000 ms limit. Accounts are
 * created with Steps.register under a device id: the app's own udid for a known device, or another
 * id to make this device new to the account.
 */
package com.brarilin.tourism.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.BindPhoneActivity;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.main.Steps;
import com.brarilin.tourism.business.usercenter.view.activity.ModPwdActivity;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Accounts;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set again in start before every test; the region and the logged-in user that the tests check
     * are kept on it.
     */
    private TeApplication app;

    @Before
    public void start() throws Exception {
        app = (TeApplication) RuntimeEnvironment.getApplication();
        Steps.boot(app);
    }

    /**
     * Builds a fresh LoginActivity on each call, so earlier attempts leave no typed text behind,
     * then fills both fields and presses log in. It returns without waiting, so callers wait for
     * the outcome themselves.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mLoginCetAccount.setText(account);
        login.mLoginCetPassword.setText(password);
        login.mLoginTvLogin.performClick();
        return login;
    }

    /**
     * Opens the other-login dialog and clicks the grid item at the index where
     * mThirdLoginBeanArrayList holds the given name. This relies on the grid's adapter listing
     * entries in the same order, and a name that is not there fails the test.
     */
    private void pickOtherLogin(LoginActivity login, String thirdName) {
        login.mLoginTvOtherLogin.performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_gv_third_login);
        for (int i = 0; i < login.mThirdLoginBeanArrayList.size(); i++) {
            if (thirdName.equals(login.mThirdLoginBeanArrayList.get(i).getThirdName())) {
                // The item view is made from the adapter and passed with both its position and its
                // id set to the index.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + thirdName);
    }

    /** J25: a phone account logs in with its password on a device it used before. */
    @Test
    public void aPhoneAccountLogsInWithItsPassword() throws Exception {
        String phone = Steps.newPhone();
        Steps.register(Steps.udid(app), phone, "secret1");
        // Read after registering and before logging in, so the later check shows that the log-in
        // replaced the token in the request headers.
        String deviceToken = RetrofitUtlis.getInstance().mHeardsHashMap.get("xwbToken");

        LoginActivity login = login(phone, "secret1");

        assertTrue(Steps.until(login::isFinishing, 5000));
        // the session token that the server hands out on log-in goes with the next requests
        assertNotEquals(deviceToken, RetrofitUtlis.getInstance().mHeardsHashMap.get("xwbToken"));
        assertEquals(app.getString(R.string.login_success), Steps.toast());
        assertEquals(phone, app.getUserBean().getPhone());
        // The log-in state and the account are also stored in the sp_app_config_gd preferences.
        assertTrue(PreferenceHelper.readBoolean(app, "sp_app_config_gd", "is_logined", false));
        assertEquals(phone, PreferenceHelper.readString(app, "sp_app_config_gd", "user_account_new", ""));
    }

    /** The phone login's checks on the device, then the server's refusals shown as its message. */
    @Test
    public void aPhoneLoginIsRefusedForEmptyOrWrongInput() throws Exception {
        // These three refusals are read straight after the click with no wait, as they come from
        // checks on the device before any request; "12345" is refused as not a China phone number.
        login("", "secret1");
        assertEquals(app.getString(R.string.login_old_phone_empty), Steps.toast());
        login("12345", "secret1");
        assertEquals(app.getString(R.string.login_please_user_china_phone_login), Steps.toast());
        String phone = Steps.newPhone();
        login(phone, "");
        assertEquals(app.getString(R.string.login_old_input_password), Steps.toast());

        // A well-formed but unregistered phone reaches the server, whose message is shown as the
        // toast, and the screen stays open.
        LoginActivity unknown = login(phone, "secret1");
        assertTrue(Steps.until(() -> "The account does not exist".equals(Steps.toast()), 5000));
        assertFalse(unknown.isFinishing());

        // Registering under this app's device id makes the phone known on this device, so the next
        // refusal is the password one.
        Steps.register(Steps.udid(app), phone, "secret1");
        login(phone, "secret2");
        assertTrue(Steps.until(() -> "Wrong account or password".equals(Steps.toast()), 5000));
        // After the wrong password the stored log-in flag is still false.
        assertFalse(PreferenceHelper.readBoolean(app, "sp_app_config_gd", "is_logined", false));
    }

    /** J26: outside China the email entry switches the form to email, and an email account logs in. */
    @Test
    public void anEmailAccountLogsInWithItsPasswordOutsideChina() throws Exception {
        // Without this call the tests run in the China region; setting another region is what lets
        // the email entry work.
        app.setRegion("United States");
        String email = Steps.newEmail();
        Steps.register(Steps.udid(app), email, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The entry named "message" is the one that switches the form to email.
        pickOtherLogin(login, "message");
        assertEquals("logintypeemail", login.mLoginPresetner.getLoginType());
        login.mLoginCetAccount.setText(email);
        login.mLoginCetPassword.setText("secret1");
        login.mLoginTvLogin.performClick();

        assertTrue(Steps.until(login::isFinishing, 5000));
        assertEquals(email, app.getUserBean().getEmail());
    }

    /** Outside China a number that is no China phone turns the form to email and says why; the notice is hidden until then. */
    @Test
    public void outsideChinaANumberThatIsNoChinaPhoneTurnsTheFormToEmail() throws Exception {
        app.setRegion("United States");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The notice starts hidden, so its visibility afterwards comes from the click.
        assertEquals(View.GONE, login.mLoginTvLoginTypeError.getVisibility());

        // The password is left empty, yet the form still switches, so the account kind is judged
        // before any password check stops the click.
        login.mLoginCetAccount.setText("12345");
        login.mLoginTvLogin.performClick();

        assertEquals(View.VISIBLE, login.mLoginTvLoginTypeError.getVisibility());
        assertEquals("logintypeemail", login.mLoginPresetner.getLoginType());
        assertEquals(app.getString(R.string.login_input_email_address), login.mLoginTvAccountTypeTips.getText().toString());
    }

    /** In China the email entry is refused and the form stays on phone. */
    @Test
    public void inChinaTheEmailEntryAsksForAPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // In the default region the same entry is refused with a toast, and the login type stays
        // phone.
        pickOtherLogin(login, "message");

        assertEquals(app.getString(R.string.login_please_user_phone_login), Steps.toast());
        assertEquals("logintypephone", login.mLoginPresetner.getLoginType());
    }

    /** J27: on a new device the password login is confirmed with the code the server sent. */
    @Test
    public void onANewDeviceTheLoginIsConfirmedWithTheSmsCode() throws Exception {
        String phone = Steps.newPhone();
        // Registering under a device id other than this app's makes the log-in come from a new
        // device, which brings up the code dialog.
        Steps.register("another-device", phone, "secret1");

        LoginActivity login = login(phone, "secret1");
        assertTrue(Steps.until(() -> login.mPhoneOrEmailIdentifyDialog != null
                && login.mPhoneOrEmailIdentifyDialog.isShowing(), 5000));

        // A code that cannot match is answered inside the dialog, which stays open for another
        // try.
        login.mPhoneOrEmailIdentifyDialog.mDialogIdentifyCevIdentify.setText("000000x");
        login.mPhoneOrEmailIdentifyDialog.mDialogIdentifyBtNext.performClick();
        assertEquals(app.getString(R.string.login_identify_code_error),
                login.mPhoneOrEmailIdentifyDialog.mDialogIdentifyTvAccountType.getText().toString());

        // The code the server sent is read from the presenter's identify bean, as a user would
        // read it from the SMS.
        String sms = login.mLoginPresetner.getIdentifyBean().getIdentifyingCode();
        login.mPhoneOrEmailIdentifyDialog.mDialogIdentifyCevIdentify.setText(sms);
        login.mPhoneOrEmailIdentifyDialog.mDialogIdentifyBtNext.performClick();

        assertTrue(Steps.until(login::isFinishing, 5000));
        assertEquals(phone, app.getUserBean().getPhone());
    }

    /** J27: after three wrong passwords the new-device code comes only after the image captcha; a wrong one is refused. */
    @Test
    public void afterWrongPasswordsTheImageCaptchaComesFirst() throws Exception {
        String phone = Steps.newPhone();
        Steps.register("another-device", phone, "secret1");
        // Each round notes the toast count first and waits for it to rise, so it reads this
        // round's toast rather than the previous round's identical text.
        for (int i = 0; i < 3; i++) {
            int shown = ShadowToast.shownToastCount();
            login(phone, "wrong" + i);
            assertTrue(Steps.until(() -> ShadowToast.shownToastCount() > shown, 5000));
            assertEquals("Wrong account or password", Steps.toast());
        }

        LoginActivity wrong = login(phone, "secret1");
        assertTrue(Steps.until(() -> wrong.mImageIdentifyDialog != null && wrong.mImageIdentifyDialog.isShowing(), 5000));
        // The captcha is looked up by this app's device id, and the "x" prefix makes the answer
        // wrong.
        wrong.mImageIdentifyDialog.mImageIdentifyEtIdentify.setText("x" + Accounts.captchaOf(Steps.udid(app)));
        wrong.mImageIdentifyDialog.findViewById(R.id.image_identify_bt_sure).performClick();
        assertTrue(Steps.until(() -> "Wrong image code".equals(Steps.toast()), 5000));

        // A fresh log-in shows the captcha again; this time the right answer leads on to the
        // new-device code.
        LoginActivity login = login(phone, "secret1");
        assertTrue(Steps.until(() -> login.mImageIdentifyDialog != null && login.mImageIdentifyDialog.isShowing(), 5000));
        login.mImageIdentifyDialog.mImageIdentifyEtIdentify.setText(Accounts.captchaOf(Steps.udid(app)));
        login.mImageIdentifyDialog.findViewById(R.id.image_identify_bt_sure).performClick();

        assertTrue(Steps.until(() -> login.mPhoneOrEmailIdentifyDialog != null
                && login.mPhoneOrEmailIdentifyDialog.isShowing(), 5000));
        login.mPhoneOrEmailIdentifyDialog.mDialogIdentifyCevIdentify.setText(
                login.mLoginPresetner.getIdentifyBean().getIdentifyingCode());
        login.mPhoneOrEmailIdentifyDialog.mDialogIdentifyBtNext.performClick();

        assertTrue(Steps.until(login::isFinishing, 5000));
    }

    /** J28: outside China a sign-in through the sign-in stand-in logs in at once. */
    @Test
    public void aThirdPartySignInLogsIn() throws Exception {
        // Outside China the Facebook entry logs the user in without binding a phone.
        app.setRegion("United States");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        pickOtherLogin(login, cn.sharesdk.facebook.Facebook.NAME);

        assertTrue(Steps.until(login::isFinishing, 5000));
        // The user's type records the platform the sign-in came from.
        assertEquals("ThirdParty_FB", app.getUserBean().getType());
        assertEquals("Facebook user", app.getUserBean().getNickName()); // the platform's name for the user, not its token
        assertTrue(PreferenceHelper.readBoolean(app, "sp_app_config_gd", "is_logined", false));
    }

    /** J29: in China a third-party account without a phone binds one (a phone another account holds is refused), and is then logged in. */
    @Test
    public void inChinaAThirdPartyAccountBindsAPhone() throws Exception {
        // In the default region a Weibo sign-in asks for a phone by starting BindPhoneActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pickOtherLogin(login, cn.sharesdk.sina.weibo.SinaWeibo.NAME);
        // peekNextStartedActivity checks without taking the intent; getNextStartedActivity then
        // takes it.
        assertTrue(Steps.until(() -> shadowOf(login).peekNextStartedActivity() != null, 5000));
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());

        // Built from the intent the login screen started, so the bind screen receives whatever
        // that intent carries.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();
        String taken = Steps.newPhone();
        // This phone already belongs to another account, so binding it must be refused.
        Steps.register("another-device", taken, "secret1");
        bind.mBindPhoneCetPhoneNum.setText(taken);
        bind.mBindPhoneBtNext.performClick();
        assertTrue(Steps.until(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog, 5000));
        CommonDialog bound = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.login_phone_binded_please_login), bound.mCommonTvContentBottom.getText().toString());
        bound.mCommonTvDialogLeft.performClick();

        // A phone that no account holds is accepted and then confirmed with the code read from the
        // bind presenter.
        String phone = Steps.newPhone();
        bind.mBindPhoneCetPhoneNum.setText(phone);
        bind.mBindPhoneBtNext.performClick();
        assertTrue(Steps.until(() -> bind.mPhoneOrEmailIdentifyDialog != null
                && bind.mPhoneOrEmailIdentifyDialog.isShowing(), 5000));
        bind.mPhoneOrEmailIdentifyDialog.mDialogIdentifyCevIdentify.setText(
                bind.mBindPhonePresenter.getIdentifyBean().getIdentifyingCode());
        bind.mPhoneOrEmailIdentifyDialog.mDialogIdentifyBtNext.performClick();

        assertTrue(Steps.until(bind::isFinishing, 5000));
        assertEquals(phone, app.getUserBean().getPhone());
        // A finished bind also finishes the login screen that started it.
        assertTrue(login.isFinishing());
    }

    /** J30: forgot password opens the password screen in its from-login mode. */
    @Test
    public void forgotPasswordOpensThePasswordScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.mLoginTvForgetPs.performClick();

        // Read right after the click without waiting, since the click starts the password screen
        // by itself, with no server reply involved.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ModPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBundleExtra("bundle").getBoolean("modify_ps_form_login"));
    }
}
