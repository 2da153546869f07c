/*
 * Opens ActionActivity with a page URL and share fields, and checks that the WebView loaded the
 * URL. It then shares: the title comes from writeTitle, the share button opens a platform dialog,
 * and the test waits for the share-completed toast.
 */
package com.brarilin.tourism.business.discovery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.collection.TestUser;
import com.test.ApiUrls;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

    /** G4: the activity page loads its URL; its share button shares the page (by its title) on a platform. */
    @Test
    public void theActivityPageLoadsAndIsShared() throws Exception {
        BackendServer.start();
        String url = ApiUrls.baseUrl + "static/iTakeeasyH5/packageMall.html#/activity";
        Bundle b = new Bundle();
        b.putString("web_url", url);
        // The same URL serves as the page to load and the link to share.
        b.putString("article_url", url);
        b.putString("article_image", ApiUrls.baseUrl + "static/img/article_A1.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class);
        intent.putExtra(BaseActivity.BUNDLE, b);
        final ActionActivity page = Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(page.mBasewebWv).getLastLoadedUrl());

        // writeTitle is handed the page's JSON, giving the title that the share uses.
        page.writeTitle("{\"title\":\"Spring festival\"}");
        page.mCommonWebTitleRvRight.performClick();
        // Idling the looper for RIPPLE_DURATION lets the ripple end, so the click reaches the
        // listener and the dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RippleView.RIPPLE_DURATION));
        // clickOnItem(0) picks the first platform in the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestUser.waitFor(() -> page.getString(R.string.ssdk_oks_share_completed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
