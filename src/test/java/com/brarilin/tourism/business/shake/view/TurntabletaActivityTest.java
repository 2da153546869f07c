/*
 * Opens the turntable web page for a logged-in buyer on a URL that AppHelper builds. It then calls
 * the page's two handlers directly with the JSON strings the page would send. gotoShare shows a
 * platform list, and after the completed-share toast the backend's shake count is checked.
 * gotoFindDes starts the article screen with a src_local tag and the article URL prefixed with the
 * base URL.
 */
package com.brarilin.tourism.business.shake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.mypackage.Buyer;
import com.test.ApiUrls;
import com.test.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** E2: the turntable page; sharing from it gives one more shake, its articles open in the article screen. */
@RunWith(RobolectricTestRunner.class)
public class TurntabletaActivityTest {
    private Buyer buyer;
    private TurntabletaActivity page;
    private String url;

    @Before
    public void open() throws Exception {
        BackendServer.start();
        // Clears the screen stack before logging in, so no screen from an earlier test stays in
        // it.
        AppManager.getInstance().getStack().clear();
        buyer = Buyer.logIn((TeApplication) RuntimeEnvironment.getApplication());
        url = AppHelper.buildRequestUrl(buyer.app, "static/iTakeeasyH5/packageMall.html#/turntableActivity", null, true);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        page = Robolectric.buildActivity(TurntabletaActivity.class,
                new Intent(buyer.app, TurntabletaActivity.class).putExtra(BaseActivity.BUNDLE, bundle)).setup().get();
    }

    @Test
    public void sharingTheTurntableGivesOneMoreShake() throws Exception {
        // The web view must have loaded exactly the URL passed in the bundle.
        assertEquals(url, shadowOf(page.mBasewebWv).getLastLoadedUrl());
        buyer.call("v6/lottery/shake"); // 3 a day: 2 left

        page.gotoShare("{\"formType\":\"turnTable\",\"shareTitle\":\"Turntable\",\"shareUrl\":\"" + url
                + "\",\"shareText\":\"Spin\",\"sharePic\":\"\"}");
        // Picks the first platform in the share dialog, as in the red packet test.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Buyer.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(page.getString(R.string.ssdk_oks_share_completed), ShadowToast.getTextOfLatestToast());
        // Worked count: 3 a day, so the first shake leaves 2. The share adds one, giving 3, and
        // this second shake uses one, so times reads 2.
        assertEquals(2, buyer.call("v6/lottery/shake").getAsJsonObject("data").get("times").getAsInt());
    }

    @Test
    public void anArticleOfThePageOpensInTheArticleScreen() {
        // articleUrl is relative, and the started intent is expected to carry it prefixed with the
        // base URL.
        page.gotoFindDes("{\"articleUrl\":\"static/articles/1.html\",\"articleTitle\":\"Kyoto\",\"articleImage\":\"static/img/a.png\"}");

        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleWebViewActivity.class.getName(), article.getComponent().getClassName());
        Bundle bundle = article.getBundleExtra(BaseActivity.BUNDLE);
        // The article screen is told it was opened from the turntable.
        assertEquals("turntable", bundle.getString("src_local"));
        assertTrue(bundle.getString("web_url").startsWith(ApiUrls.baseUrl + "static/articles/1.html"));
    }
}
