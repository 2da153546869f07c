/*
 * Walks the account screens reached from Mine through Settings: showing the profile, changing the
 * nickname and password, binding a phone or email, refusing a wrong code, and taking an avatar
 * with the camera. Each test registers and logs in a new user through openAccount, which also
 * keeps the Mine fragment in the mine field so later asserts can check its header. Codes the
 * server sends are read back from the presenter's stored reply by codeSent and typed in as a user
 * would. The avatar tests answer the camera and crop requests through Robolectric's
 * ShadowActivity, writing a JPEG where the page expects one before each result is delivered.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.brarilin.framework.dialog.CommonSelectDialog;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.MineTestBase;
import com.brarilin.tourism.business.usercenter.presentation.impl.ModInfoPresenterImpl;
import com.brarilin.tourism.business.usercenter.view.fragment.UserCenterFragment;
import com.test.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.Accounts;

/** The account page (Mine, Settings, Account) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MineTestBase {

    /**
     * Set by openAccount and null before it; the nickname test calls onResume on it and reads its
     * header.
     */
    UserCenterFragment mine;

    /**
     * byEmail picks how register signs up: true gives an account with no phone bound, which
     * phoneIsBound needs; false gives the account with a bound phone that the other tests use.
     */
    private AccoundEditActivity openAccount(boolean byEmail) throws Exception {
        register(byEmail);
        logIn();
        mine = openMine();
        mine.getView().findViewById(R.id.img_main_user_setting).performClick();
        next(SettingsActivity.class).findViewById(R.id.setting_tv_account_manager).performClick();
        return next(AccoundEditActivity.class);
    }

    /** The code the server sent, as the user reads it from the SMS or mail. */
    private static String codeSent(Object presenter) {
        // The presenter field is untyped, hence the cast; null while no reply is stored or the
        // reply has no data, so the waitFor lambdas keep polling until a code is there.
        ModInfoPresenterImpl p = (ModInfoPresenterImpl) presenter;
        return p.mNewIdentifyResultBean == null || p.mNewIdentifyResultBean.getData() == null
                ? null : p.mNewIdentifyResultBean.getData().getIdentifyingCode();
    }

    /** A4: the account page shows the nickname, the bound phone (to change) and an unbound email. */
    @Test
    public void accountPageShowsTheProfile() throws Exception {
        AccoundEditActivity account = openAccount(false);

        assertEquals("Traveller", account.mTvSettingNickname.getText().toString());
        assertEquals(phone, account.mTvSettingPhone.getText().toString());
        assertEquals("Change phone", account.mTvPhoneLabel.getText().toString());
        assertEquals(account.getString(R.string.setting_unbind_tip), account.mTvSettingMail.getText().toString());
    }

    /** A5: a new nickname is saved on the server, the page and the Mine header show it. */
    @Test
    public void nicknameIsChanged() throws Exception {
        AccoundEditActivity account = openAccount(false);
        account.findViewById(R.id.setting_nickname_layout).performClick();
        ModBaeInfoActivity nick = next(ModBaeInfoActivity.class);

        nick.mEtSettingNickname.setText("Wanderer");
        nick.mTvSettingSubmit.performClick();
        // The edit screen finishes only after a successful save, so once isFinishing is true the
        // reply has been handled and the toast can be read.
        waitFor(nick::isFinishing);

        assertEquals("Nickname changed", toast());
        // onResume is called directly so the account page and later the Mine fragment read the
        // user again, as they would when the user comes back to them.
        account.onResume();
        assertEquals("Wanderer", account.mTvSettingNickname.getText().toString());
        mine.onResume();
        assertEquals("Wanderer", mine.mTvUserNickname.getText().toString());
    }

    /** A5 rules: empty is refused, spaces are dropped, at most 20 characters, an emoji is not cut in half. */
    @Test
    public void nicknameRules() throws Exception {
        AccoundEditActivity account = openAccount(false);
        account.findViewById(R.id.setting_nickname_layout).performClick();
        ModBaeInfoActivity nick = next(ModBaeInfoActivity.class);

        // The delete icon clears the field, which gives the empty case.
        nick.mIvDelete.performClick();
        nick.mTvSettingSubmit.performClick();
        assertEquals("The nickname cannot be empty", toast());
        assertFalse(nick.isFinishing());

        // The field drops the space, so "Sea side" becomes "Seaside".
        nick.mEtSettingNickname.setText("Sea side");
        assertEquals("Seaside", nick.mEtSettingNickname.getText().toString());
        // The 25 letters a to y are cut to the first 20, a to t.
        nick.mEtSettingNickname.setText("abcdefghijklmnopqrstuvwxy");
        assertEquals("abcdefghijklmnopqrst", nick.mEtSettingNickname.getText().toString());
        // 19 letters plus one emoji, a surrogate pair, would be 21 chars; half of the pair would
        // not fit in 20, so the whole emoji is dropped and the 19 letters stay.
        nick.mEtSettingNickname.setText("abcdefghijklmnopqrs\uD83D\uDE00");
        assertEquals("abcdefghijklmnopqrs", nick.mEtSettingNickname.getText().toString());
    }

    /** A5: a stored nickname with spaces is edited at its end; the spaces are dropped and the cursor stays at the end. */
    @Test
    public void aNicknameWithSpacesIsEditedAtItsEnd() throws Exception {
        AccoundEditActivity account = openAccount(false);
        // The stored nickname is changed before the edit screen opens, so the screen starts from a
        // value that contains spaces.
        app.getUserBean().setNickName("Sea side view");
        account.findViewById(R.id.setting_nickname_layout).performClick();
        ModBaeInfoActivity nick = next(ModBaeInfoActivity.class);

        // Appending at the end gives "Sea side views"; with both spaces dropped that is
        // "Seasideviews", 12 chars, so a selection of 12 means the cursor is still at the end.
        nick.mEtSettingNickname.getText().append("s");
        assertEquals("Seasideviews", nick.mEtSettingNickname.getText().toString());
        assertEquals(12, nick.mEtSettingNickname.getSelectionStart());
    }

    /** A8: with a phone bound, the second code needs the image captcha; the new password then logs in. */
    @Test
    public void passwordIsChanged() throws Exception {
        AccoundEditActivity account = openAccount(false);
        account.findViewById(R.id.setting_pwd_layout).performClick();
        ModPwdActivity pwd = next(ModPwdActivity.class);
        // The phone field is hidden because this account already has a phone bound.
        assertEquals(View.GONE, pwd.mEtSettingPhone.getVisibility());

        // The first tap only reveals the image-captcha layout; the second tap, made after the
        // captcha is filled in, requests the code.
        pwd.mTvVerificationTip.performClick();
        waitFor(() -> pwd.mPicCodeLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pwd.mPicCodeLayout.getVisibility());
        // Fills in the captcha that Accounts.captchaOf gives for this device's unique number.
        pwd.mEtSettingVerificationPic.setText(Accounts.captchaOf(DeviceInfo.getUniqueNumber(app)));
        pwd.mTvVerificationTip.performClick();
        waitFor(() -> codeSent(pwd.mPresenter) != null);
        pwd.mEtSettingVerification.setText(codeSent(pwd.mPresenter));
        pwd.mEtSettingPwd.setText("newpass9");
        pwd.mEtPwdConfirm.setText("newpass9");
        pwd.mTvSettingSubmit.performClick();
        waitFor(pwd::isFinishing);
        assertEquals("Password changed", toast());

        // password is reassigned after logging out so that the following logIn uses the new one; a
        // successful log-in shows the server stored it.
        AppHelper.logout(app);
        password = "newpass9";
        logIn();
        assertTrue(AppHelper.isLoggedIn(app));
    }

    /** A8 rules: no code, a short password and two different passwords are refused before any request. */
    @Test
    public void passwordRules() throws Exception {
        AccoundEditActivity account = openAccount(false);
        account.findViewById(R.id.setting_pwd_layout).performClick();
        ModPwdActivity pwd = next(ModPwdActivity.class);

        // With every field empty, the message about the code comes first, so the code is checked
        // before the password length.
        pwd.mTvSettingSubmit.performClick();
        assertEquals("Please enter the verification code", toast());
        pwd.mEtSettingVerification.setText("123456");
        // "abc" is 3 characters, under the minimum of 6.
        pwd.mEtSettingPwd.setText("abc");
        pwd.mEtPwdConfirm.setText("abc");
        pwd.mTvSettingSubmit.performClick();
        assertEquals("The password must be 6 to 16 characters", toast());
        // Both are 7 characters, within 6 to 16, so only the mismatch can fail.
        pwd.mEtPwdConfirm.setText("abcdefg");
        pwd.mEtSettingPwd.setText("abcdefh");
        pwd.mTvSettingSubmit.performClick();
        assertEquals("The two passwords do not match", toast());
        // No submit passed its checks, so the screen is still open.
        assertFalse(pwd.isFinishing());
    }

    /** A6: an account without a phone binds one with the code sent to it; the account page shows it. */
    @Test
    public void phoneIsBound() throws Exception {
        AccoundEditActivity account = openAccount(true);
        assertEquals("Bind phone", account.mTvPhoneLabel.getText().toString());
        account.findViewById(R.id.setting_phone_layout).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        // A different number: "138" plus the 8 characters at indexes 4 to 11 of the registered
        // phone; phone needs at least 12 characters or substring throws.
        String newPhone = "138" + phone.substring(4, 12);

        bind.mEtSettingPhone.setText(newPhone);
        bind.mTvVerificationTip.performClick();
        waitFor(() -> codeSent(bind.mPresenter) != null);
        bind.mEtSettingVerification.setText(codeSent(bind.mPresenter));
        bind.mTvSettingSubmit.performClick();
        waitFor(bind::isFinishing);

        assertTrue(bind.isFinishing());
        account.onResume();
        assertEquals(newPhone, account.mTvSettingPhone.getText().toString());
    }

    /** A7: an account without an email binds one with the code mailed to it. */
    @Test
    public void emailIsBound() throws Exception {
        AccoundEditActivity account = openAccount(false);
        account.findViewById(R.id.setting_mail_layout).performClick();
        BindMailActivity bind = next(BindMailActivity.class);
        // Building the address from phone gives each run its own email.
        String mail = "m" + phone + "@mail.example";

        bind.mEtSettingMail.setText(mail);
        bind.mTvVerificationTip.performClick();
        waitFor(() -> codeSent(bind.mPresenter) != null);
        bind.mEtSettingVerification.setText(codeSent(bind.mPresenter));
        bind.mTvSettingSubmit.performClick();
        waitFor(bind::isFinishing);

        account.onResume();
        assertEquals(mail, account.mTvSettingMail.getText().toString());
    }

    /** A6/A7 rule: a wrong code is refused by the server and the screen says so and stays. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        AccoundEditActivity account = openAccount(false);
        account.findViewById(R.id.setting_mail_layout).performClick();
        BindMailActivity bind = next(BindMailActivity.class);

        bind.mEtSettingMail.setText("w" + phone + "@mail.example");
        bind.mTvVerificationTip.performClick();
        waitFor(() -> codeSent(bind.mPresenter) != null);
        // Chooses a code that cannot equal the one sent: "000000", or "111111" when "000000" was
        // the code sent.
        bind.mEtSettingVerification.setText("000000".equals(codeSent(bind.mPresenter)) ? "111111" : "000000");
        bind.mTvSettingSubmit.performClick();
        // Waits for the toast rather than for isFinishing, because on a wrong code the screen has
        // to stay open.
        waitFor(() -> toastIs("Wrong verification code"));

        assertEquals("Wrong verification code", toast());
        assertFalse(bind.isFinishing());
    }

    /** A3: a photo from the camera on the account page is compressed, cropped, uploaded and saved. */
    @Test
    public void avatarFromTheCamera() throws Exception {
        AccoundEditActivity account = openAccount(false);
        // Storage and camera are granted so choosing the camera starts the capture rather than a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        account.findViewById(R.id.setting_head_layout).performClick();
        ((CommonSelectDialog) ShadowDialog.getLatestDialog()).mCommonSelectBtTop.performClick();
        // The dialog's top button is the camera choice; ShadowActivity records each activity the
        // page starts for a result, so the camera and crop intents can be taken and answered in
        // turn.
        ShadowActivity screen = shadowOf(account);
        Intent camera = screen.getNextStartedActivityForResult().intent;
        // A 640x640 JPEG is written at the path the page chose for the camera, before RESULT_OK is
        // sent, so the page finds a photo there.
        writePhoto(new File(account.mCameraFilePath), 640);
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = screen.getNextStartedActivityForResult().intent;
        writePhoto(account.mTarFile, 200); // what the crop screen writes
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> toastIs("Profile picture updated"));

        assertEquals("Profile picture updated", toast());
        String image = AppHelper.getTeApplication(app).getUserBean().getImage();
        assertTrue(image, image.startsWith("http://127.0.0.1"));
    }

    /** A3: the camera's photo still reaches the crop when Android recreated the page meanwhile. */
    @Test
    public void avatarFromTheCameraAfterThePageIsRecreated() throws Exception {
        // A second AccoundEditActivity is built from the first one's intent so that its
        // ActivityController can recreate it; the screen opened through Settings supplies the
        // logged-in session and the intent.
        ActivityController<AccoundEditActivity> page = Robolectric.buildActivity(AccoundEditActivity.class, openAccount(false).getIntent()).setup();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        page.get().findViewById(R.id.setting_head_layout).performClick();
        ((CommonSelectDialog) ShadowDialog.getLatestDialog()).mCommonSelectBtTop.performClick();
        writePhoto(new File(page.get().mCameraFilePath), 640);
        // recreate destroys the activity and builds a new instance, so the crop can only start if
        // the new instance still knows the camera file path.
        page.recreate();
        // The camera result is delivered directly to the new instance with the page's own request
        // code, as Android does after recreating it.
        page.get().onActivityResult(AccoundEditActivity.MY_CAMERA_REQUEST, Activity.RESULT_OK, null);

        assertTrue(shadowOf(page.get()).getNextStartedActivityForResult() != null); // the crop screen
    }

    /**
     * Creates missing parent directories, then saves a blank size-by-size ARGB_8888 bitmap as a
     * JPEG at quality 90; only a decodable image is needed, not its content.
     */
    private static void writePhoto(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
