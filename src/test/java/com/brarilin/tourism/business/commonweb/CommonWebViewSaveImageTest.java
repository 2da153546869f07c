/*
 * Checks that a long press on a picture in CommonWebViewActivity, followed by the top button of
 * the select dialog, writes the picture into AppConfig.SYSTEM_PHOTO_PATH and shows the success
 * toast. open() grants the storage permission, resets toasts and dialogs, and sets the WebView's
 * hit test. The test readies storage and the photo folder before it opens the page.
 */
package com.brarilin.tourism.business.commonweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.brarilin.framework.AppConfig;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.tourism.R;
import com.test.ApiUrls;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.backend.BackendServer;

/** I2: a long press on a picture of a page saves it to the phone's camera folder. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewSaveImageTest {

    /**
     * The saved file is expected under this path's last segment, article_A2.png.
     */
    private static final String IMAGE = "static/img/article_A2.png";

    private CommonWebViewActivity open() {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing both shadows makes the latest toast and dialog the ones this test produces.
        ShadowToast.reset();
        ShadowDialog.reset();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", ApiUrls.baseUrl + "static/article/A2.html?id=A2");
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra(BaseActivity.BUNDLE, bundle);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The hit test reports an image at the image's URL, so a long press finds a picture under
        // it.
        shadowOf(page.mBasewebWv).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, ApiUrls.baseUrl + IMAGE));
        return page;
    }

    /** A long press on the page (WebView hands performLongClick to its engine, which the JVM has not). */
    private static void longPress(CommonWebViewActivity page) {
        shadowOf(page.mBasewebWv).getOnLongClickListener().onLongClick(page.mBasewebWv);
    }

    private static void waitForToast() throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, running the main looper; on timeout it returns
        // quietly and the assertions fail instead.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLongPressedPictureIsSavedToTheCameraFolder() throws Exception {
        // the app starts with the phone's storage mounted, which has its camera folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path setup runs after storage is marked mounted, so SYSTEM_PHOTO_PATH is set for
        // mounted storage.
        AppConfig.getInstance().initAPPFilePath(RuntimeEnvironment.getApplication());
        new File(AppConfig.SYSTEM_PHOTO_PATH).mkdirs();
        File saved = new File(AppConfig.SYSTEM_PHOTO_PATH, "article_A2.png");
        // A file left from an earlier run is removed, so a length above 0 shows a new save.
        saved.delete();
        CommonWebViewActivity page = open();

        longPress(page);
        ((CommonSelectDialog) ShadowDialog.getLatestDialog()).mCommonSelectBtTop.performClick();
        waitForToast();

        assertEquals(page.getString(R.string.common_save_image_success), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }
}
