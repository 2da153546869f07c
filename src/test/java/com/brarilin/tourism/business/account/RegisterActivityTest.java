/*
 * Drives RegisterActivity through both steps by setting its fields and clicking its views
 * directly. First an account is typed and a code requested, then the presenter's code is typed
 * back to open the second step, then a nickname and password create the account. Each test boots
 * the app and builds a fresh screen. The helpers wait for a new toast or a ripple, so the checks
 * read the result of the latest action.
 */
package com.brarilin.tourism.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.account.register.RegisterActivity;
import com.brarilin.tourism.business.main.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private TeApplication app;
    private RegisterActivity register;

    @Before
    public void start() throws Exception {
        app = (TeApplication) RuntimeEnvironment.getApplication();
        Steps.boot(app);
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void askForCode(String account) throws Exception {
        // The toast count taken before the click makes the wait look for a new toast: with two
        // already shown it ends at three, never on an old one.
        int shown = ShadowToast.shownToastCount();
        register.mRegistEtAccount.setText(account);
        register.mRegistTvGetcode.performClick();
        Steps.until(() -> ShadowToast.shownToastCount() > shown, 5000);
    }

    private void tap(View rippleView) throws Exception {
        // Steps.until below gets a condition that never holds, so it only lets its 800 ms pass.
        rippleView.performClick();
        Steps.until(() -> false, 800); // the ripple runs before the click counts
    }

    /** J31: from the login screen's Register, an email gets a code, the code opens the second step, and the account is created and logged in. */
    @Test
    public void anEmailIsRegisteredWithItsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv_register).performClick();
        // The register screen is rebuilt from the intent that the login click started, so it runs
        // as opened from login.
        register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        String email = Steps.newEmail();
        askForCode(email);
        assertEquals(app.getString(R.string.login_your_accept_email_identify_code), Steps.toast());

        // The code kept by the presenter from the code request is typed back, which is what lets
        // next open the second step.
        register.mRegistEtCode.setText(register.mRegisetPresenter.mServiceCode);
        tap(register.mRegistRvNext);
        assertEquals(View.VISIBLE, register.mRegisterLlRegister.getVisibility());

        register.mRegisterCetRegisterNickname.setText("Ann");
        register.mRegisterEtRegisterPassword.setText("secret1");
        tap(register.mRegisterRvRegister);

        // Steps.until returns whether the screen finished within 5 s.
        assertTrue(Steps.until(register::isFinishing, 5000));
        assertEquals(email, app.getUserBean().getEmail());
        // Login state is read from sp_app_config_gd: a flag, and a saved login string that must
        // hold the email.
        assertTrue(PreferenceHelper.readBoolean(app, "sp_app_config_gd", "is_logined", false));
        assertTrue(PreferenceHelper.readString(app, "sp_app_config_gd", "user_login_data_new", "").contains(email));
        assertTrue(login.isFinishing()); // the login screen underneath closes too
    }

    /** The register checks: account kind for the language, a taken account, the code, the password rules. */
    @Test
    public void registeringIsRefusedForWrongInput() throws Exception {
        // All the checks share one screen, and each askForCode waits for its own toast, so each
        // assertion reads the answer to that request.
        askForCode("");
        assertEquals(app.getString(R.string.login_old_account_empty), Steps.toast());
        askForCode(Steps.newPhone()); // outside Chinese only an email is accepted
        assertEquals(app.getString(R.string.register_email_error), Steps.toast());

        String taken = Steps.newEmail();
        // Registering the email first makes the screen's code request for it meet a taken account.
        Steps.register("another-device", taken, "secret1");
        askForCode(taken);
        assertEquals("This account is already registered", Steps.toast());

        askForCode(Steps.newEmail());
        // A leading x makes the typed code differ from the kept one.
        register.mRegistEtCode.setText("x" + register.mRegisetPresenter.mServiceCode);
        tap(register.mRegistRvNext);
        assertEquals(app.getString(R.string.register_idetify_error), Steps.toast());
        assertNotEquals(View.VISIBLE, register.mRegisterLlRegister.getVisibility());

        register.mRegistEtCode.setText(register.mRegisetPresenter.mServiceCode);
        tap(register.mRegistRvNext);
        register.mRegisterCetRegisterNickname.setText("Ann");
        // Five digits are refused, where secret1 passes in the other test, and the screen stays
        // open.
        register.mRegisterEtRegisterPassword.setText("12345");
        tap(register.mRegisterRvRegister);
        assertEquals(app.getString(R.string.register_input_password_error_hint), Steps.toast());
        assertFalse(register.isFinishing());
    }
}
