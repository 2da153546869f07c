/*
 * Tests ArticleWebViewActivity's bridge methods with a logged-in TestUser, covering loading,
 * collecting, sharing and reading aloud. open() builds the screen from the article's bundle each
 * time. The tests call the bridge methods directly, as the page would, then check the WebView's
 * loaded URL, preferences, the title's count and the server's article data.
 */
package com.brarilin.tourism.business.discovery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.business.collection.TestUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.test.ApiUrls;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ArticleWebViewActivityTest {

    private static final String ARTICLE_URL = ApiUrls.baseUrl + "static/article/A1.html?id=A1";

    /**
     * Every field refers to article A1, and the same URL is both loaded and shared; each call
     * builds a new screen, as the audio test does to see the red dot's state.
     */
    static ArticleWebViewActivity open() {
        Bundle b = new Bundle();
        b.putString("web_url", ARTICLE_URL);
        b.putString("article_title", "Ordering food in Beijing");
        b.putString("article_url", ARTICLE_URL);
        b.putString("article_text", "Ordering food in Beijing");
        b.putString("article_image", ApiUrls.baseUrl + "static/img/article_A1.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleWebViewActivity.class);
        intent.putExtra(BaseActivity.BUNDLE, b);
        return Robolectric.buildActivity(ArticleWebViewActivity.class, intent).setup().get();
    }

    /**
     * Reads A1's shareNumber from the article list of dest L1, page 0; -1 means A1 was not listed.
     */
    private static int sharesOfA1() throws Exception {
        JsonObject data = TestUser.post("cms/api/discovery/listArticleByDest", "dest", "L1", "page", "0")
                .getAsJsonObject("data");
        for (JsonElement e : data.getAsJsonArray("articleList")) {
            if ("A1".equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("shareNumber").getAsInt();
            }
        }
        return -1;
    }

    /** G2: the article page is asked for its stand-in URL with the audio red dot still on. */
    @Test
    public void theArticlePageIsLoadedFromTheServer() throws Exception {
        TestUser.login();
        ArticleWebViewActivity screen = open();
        String loaded = shadowOf(screen.mBasewebWv).getLastLoadedUrl();
        // Only the start of the URL is fixed; the app adds the red dot parameter, which is
        // expected true after a fresh login.
        assertTrue(loaded, loaded.startsWith(ARTICLE_URL) && loaded.contains("artRedDot=true"));
    }

    /** F3: the page collects the article and tells the app (adf.hasFollow): the Mine red point is armed. */
    @Test
    public void collectingFromThePageArmsTheCollectRedPoint() throws Exception {
        TestUser.login();
        ArticleWebViewActivity screen = open();
        // The server collects first; hasFollow only tells the app, which then sets has_collect in
        // sp_app_config_gd.
        TestUser.post("cms/api/discovery/favoriteArticle", "articleId", "A1", "collectStatus", "true");
        screen.hasFollow("{\"articleId\":\"A1\"}");

        assertTrue(PreferenceHelper.readBoolean(screen, "sp_app_config_gd", "has_collect", false));
        // The account's article list on page 1 should now hold the one collected article.
        assertEquals(1, TestUser.post("cms/api/accountCenter/listArticle", "page", "1").getAsJsonArray("data").size());
    }

    /** G2 share: the page's share data, the title's share button, a platform: the count goes up, here and on the server. */
    @Test
    public void sharingCountsOneMoreShare() throws Exception {
        TestUser.login();
        final ArticleWebViewActivity screen = open();
        int before = sharesOfA1();
        screen.setShareMsg("{\"shareTitle\":\"Ordering food\",\"shareUrl\":\"" + ARTICLE_URL
                + "\",\"shareText\":\"t\",\"sharePic\":\"\",\"articleId\":\"A1\",\"shareNum\":\"" + before + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(before), screen.mCommonWebTitleTvRight.getText().toString());

        screen.mCommonWebTitleRvRight.performClick();
        // Idling for RIPPLE_DURATION lets the click through before the platform dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RippleView.RIPPLE_DURATION));
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(platforms).clickOnItem(0);

        // The title count is polled first, then the server's, both for before + 1, e.g. 4 becomes
        // 5; the server poll treats request errors as not yet.
        TestUser.waitFor(() -> String.valueOf(before + 1).equals(screen.mCommonWebTitleTvRight.getText().toString()));
        TestUser.waitFor(() -> {
            try {
                return sharesOfA1() == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** G2 share before the page has sent its share count: the count starts from 0. */
    @Test
    public void sharingBeforeThePageSendsItsCount() throws Exception {
        TestUser.login();
        ArticleWebViewActivity screen = open();
        // setShareMsg was never called, so one share takes the title from 0 to 1.
        screen.mCommonWebTitleRvRight.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RippleView.RIPPLE_DURATION));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        TestUser.waitFor(() -> "1".equals(screen.mCommonWebTitleTvRight.getText().toString()));
        assertEquals("1", screen.mCommonWebTitleTvRight.getText().toString());
    }

    /** G2 audio: the page asks for a text to be read out; once stopped, the red dot goes off for the next article. */
    @Test
    public void readingOutPlaysAndStoppingClearsTheRedDot() throws Exception {
        TestUser.login();
        // Every data source reports 1000 ms long with no prepare delay, so the shadow player can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ArticleWebViewActivity screen = open();
        screen.gotoPlayAuadio("{\"text\":\"hello Beijing\"}");
        TestUser.waitFor(() -> MediaUtils.getInstance().isPlaying());

        // Stopping is what clears the red dot, so the next screen's URL carries artRedDot=false.
        screen.gotoStopAudio();
        ArticleWebViewActivity next = open();
        assertTrue(shadowOf(next.mBasewebWv).getLastLoadedUrl().contains("artRedDot=false"));
    }
}
