/*
 * Robolectric tests of the Mine tab's UserCenterFragment. Each test builds the fragment through
 * MineTestBase's loggedInMine or openMine, then clicks or reads the fragment's view fields
 * directly. Header data arrives asynchronously, so tests wait on a condition with waitFor rather
 * than sleeping for a fixed time. Started activities and activity results are read from
 * Robolectric shadows of the application or the host activity. Toast text is read through the base
 * class's toast and toastIs helpers.
 */
package com.brarilin.tourism.business.usercenter.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.test.ApiUrls;
import com.test.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.brarilin.tourism.business.usercenter.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest extends MineTestBase {

    /** A1: logged in, the Mine tab shows the nickname, the coin balance, the time left and the welcome coupon. */
    @Test
    public void mineShowsProfileCoinsAndCoupons() throws Exception {
        UserCenterFragment mine = loggedInMine();
        // The coupon label gets its bracketed count, as in Coupons(1), only once its data has
        // loaded. Waiting for the opening bracket keeps the assertions below from reading the
        // label before it is filled.
        waitFor(() -> mine.mUsercenterRptvCoupon.getText().toString().contains("("));

        assertEquals("Traveller", mine.mTvUserNickname.getText().toString());
        assertEquals(View.VISIBLE, mine.mUserMoneyLoginLayout.getVisibility());
        assertEquals("0", mine.mTvMoneyNum.getText().toString());
        assertEquals("0 minutes left", mine.mItvMoney2time.getText().toString());
        assertEquals("Coupons(1)", mine.mUsercenterRptvCoupon.getText().toString());
    }

    /** A2: the avatar from the album is uploaded through the Qiniu stand-in, saved to the profile and shown. */
    @Test
    public void avatarFromTheAlbum() throws Exception {
        UserCenterFragment mine = loggedInMine();
        waitFor(() -> mine.mUsercenterRptvCoupon.getText().toString().contains("(")); // the header is filled
        // A 64x64 JPEG in the cache directory serves as the album photo. Its width is checked at
        // the end to tie the shown avatar to this image.
        File photo = new File(app.getCacheDir(), "album-photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Both permissions are granted before the tap, so the avatar flow is not held up by a
        // runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // Tapping the avatar opens a CommonSelectDialog; its bottom button is the one that starts
        // the album pick in this flow.
        mine.mImgUserHead.performClick();
        ((CommonSelectDialog) ShadowDialog.getLatestDialog()).mCommonSelectBtBottom.performClick();
        ShadowActivity main = shadowOf(mine.getActivity());
        // The album pick is started for a result by the hosting activity, so it is read from that
        // activity's shadow, not the application's.
        Intent album = main.getNextStartedActivityForResult().intent;
        // Returning RESULT_OK with the photo file's Uri to that same intent makes the fragment
        // receive the chosen picture.
        main.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> toastIs("Profile picture updated"));

        assertEquals("Profile picture updated", toast());
        String image = AppHelper.getTeApplication(app).getUserBean().getImage();
        // The stored profile image must be a URL on the local server, and fetching it must answer
        // 200, which shows the upload actually stored a file.
        assertTrue(image, image.startsWith("http://127.0.0.1"));
        HttpURLConnection saved = (HttpURLConnection) new URL(image).openConnection();
        assertEquals(200, saved.getResponseCode());
        // The view only holds a BitmapDrawable once the URL has been loaded, so the width check
        // waits for it.
        waitFor(() -> mine.mImgUserHead.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) mine.mImgUserHead.getDrawable()).getBitmap().getWidth());
    }

    /** A20: my coupons open the coupon page of the stand-in server. */
    @Test
    public void couponsOpenTheCouponPage() throws Exception {
        UserCenterFragment mine = loggedInMine();

        mine.mUsercenterLlCoupon.performClick();

        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page URL sits under the web_url key of the bundle extra. Only its prefix is compared
        // with the configured coupon path, so anything appended after it is not checked.
        String url = web.getBundleExtra("bundle").getString("web_url");
        assertTrue(url, url.startsWith(ApiUrls.baseUrl + ApiUrls.COUPON_URL));
    }

    /** A1/A20 rule: logged out, the header asks to log in and the coupon entry opens the login. */
    @Test
    public void loggedOutMineAsksToLogIn() throws Exception {
        UserCenterFragment mine = openMine();
        // Without logging in, the logged-out layout is visible and the nickname field shows the
        // login tip string.
        assertEquals(View.VISIBLE, mine.mUserMoneyLogoutLayout.getVisibility());
        assertEquals(app.getString(R.string.user_center_login_tip), mine.mTvUserNickname.getText().toString());

        mine.mUsercenterLlCoupon.performClick();

        // The same coupon tap must now start a LoginActivity instead of the coupon page.
        assertTrue(next(LoginActivity.class) != null);
    }
}
