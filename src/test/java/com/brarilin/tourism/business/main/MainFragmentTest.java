package com.brarilin.tourism.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.guide.view.activity.BuyGuideActivity;
import com.brarilin.tourism.business.guide.view.activity.CallGuideActivity;
import com.brarilin.tourism.business.main.view.MainFragment;
import com.brarilin.tourism.business.main.view.SelectLanDialog;
import com.brarilin.tourism.business.mypackage.Buyer;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.business.shake.view.TurntabletaActivity;
import com.brarilin.tourism.business.usercenter.view.activity.FeedbackActivity;
import com.test.AppHelper;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J19, J21-J24. Nothing in the app hosts MainFragment (MainActivity's three tabs hold the Found,
 * Translator and Mine pages), so it is hosted here in a plain FragmentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private TeApplication app;
    private FragmentActivity host;
    private MainFragment home;

    @Before
    public void start() throws Exception {
        app = (TeApplication) RuntimeEnvironment.getApplication();
        Steps.boot(app);
    }

    /**
     * A new host and fragment on each call; a second call replaces the host, so next() then reads
     * the new host's queue.
     */
    private void openHome() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        // The commit is carried out on the main looper; idling adds the fragment before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the home page starts, skipping others an earlier step left in the queue. */
    private Intent next(Class<? extends Activity> screen) throws Exception {
        Intent[] found = new Intent[1];
        Steps.until(() -> {
            // Drains the queue; each non-matching screen read here is dropped for good.
            for (Intent i = shadowOf(host).getNextStartedActivity(); i != null; i = shadowOf(host).getNextStartedActivity()) {
                if (screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 5000);
        // The wait's result is not used; this assert reports which screen did not start.
        assertNotNull("no " + screen.getSimpleName() + " started", found[0]);
        return found[0];
    }

    /** Taps layout A's voice button; its listener runs when the ripple has finished. */
    private void tapVoiceCall() {
        home.mMainFgRvBateAVoiceCall.performClick();
        // Advances the clock by the ripple's length so the delayed listener runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RippleView.RIPPLE_DURATION));
    }

    /** Binds the article list's row for the given list index and taps it, as a tap in the list would. */
    private void tapRow(int index) {
        RecyclerView.Adapter adapter = home.mDiscoveryAdapter;
        // List index 0 is position 1.
        int position = index + 1; // the call card is the list's header
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        clickable(holder.itemView).performClick();
    }

    /**
     * Depth first, the view itself before its children; null when nothing in it has a click
     * listener.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * First index with the top type and, unless description is null, the same description; -1 when
     * there is none.
     */
    private int rowOf(String topType, String description) {
        for (int i = 0; i < home.mArticleBeanArrayList.size(); i++) {
            if (topType.equals(home.mArticleBeanArrayList.get(i).getTopType())
                    && (description == null || description.equals(home.mArticleBeanArrayList.get(i).getDescription()))) {
                return i;
            }
        }
        return -1;
    }

    /** J19: the call card (flags at their defaults: layout A) shows once a new user has picked a language pair, then calls, here behind login. */
    @Test
    public void theCallCardAsksForALanguagePairThenCalls() throws Exception {
        // Written before the page opens, so it is read at start.
        PreferenceHelper.write(app, "sp_app_config_gd", "show_select_lan_guide", false);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openHome();
        // Layout A's card is INVISIBLE, not GONE, until a pair is picked; layout B stays GONE at
        // the default flags.
        assertEquals(View.INVISIBLE, home.mMainFgLlCallBateA.getVisibility());
        assertEquals(View.GONE, home.mMainFgLlCallBateB.getVisibility());

        home.mMainFgLanSelectBateTipsA.performClick();
        SelectLanDialog dialog = (SelectLanDialog) ShadowDialog.getLatestDialog();
        // Order matters: language "1" is picked first and becomes the source, "2" becomes the
        // target.
        for (String langId : new String[] {"1", "2"}) {
            for (int i = 0; i < dialog.mLanguageBeanArrayList.size(); i++) {
                if (langId.equals(dialog.mLanguageBeanArrayList.get(i).getLangId())) {
                    // The adapter makes the item view for the click, so the grid need not have
                    // laid out its children.
                    dialog.mSelectLanGv.performItemClick(dialog.mSelectLanGv.getAdapter().getView(i, null, dialog.mSelectLanGv), i, i);
                }
            }
        }
        dialog.mSelectLanBtComplet.performClick();
        assertEquals(View.VISIBLE, home.mMainFgLlCallBateA.getVisibility());
        // The read's default is true, so false proves the flag was written.
        assertFalse(PreferenceHelper.readBoolean(app, "sp_app_config_gd", "show_new_user_call_guide", true)); // and at the next start
        assertEquals(AppHelper.getLangName(app, "1"), home.mMainFgTvBateASrcLan.getText().toString());
        assertEquals("2", PreferenceHelper.readString(app, "sp_app_config_gd", "tar_lan", ""));

        tapVoiceCall();
        // No one is logged in, so the call leads to login.
        next(LoginActivity.class);
    }

    /** J21: the recommended articles come from the server, and a tap opens the article's page. */
    @Test
    public void aRecommendedArticleOpensItsPage() throws Exception {
        openHome();
        // A type 9 row past the first index shows the server's articles have come.
        assertTrue(Steps.until(() -> rowOf("9", null) > 0, 5000));
        int article = -1;
        // The first row that is neither type 8 nor type 9; the loop stops as soon as one is found.
        for (int i = 0; i < home.mArticleBeanArrayList.size() && article < 0; i++) {
            String type = home.mArticleBeanArrayList.get(i).getTopType();
            article = "8".equals(type) || "9".equals(type) ? -1 : i;
        }

        tapRow(article);

        Intent page = next(ArticleWebViewActivity.class);
        assertEquals(home.mArticleBeanArrayList.get(article).getTitle(), page.getBundleExtra("bundle").getString("article_title"));
        assertTrue(page.getBundleExtra("bundle").getString("web_url").startsWith("http"));
    }

    /** J22: a guest sees the new-user ad above the articles; a tap leads to login. */
    @Test
    public void theNewUserAdLeadsAGuestToLogin() throws Exception {
        openHome();
        // Checked without waiting: the new-user ad is the first row as soon as the page is open.
        assertEquals(0, rowOf("8", "newUser"));

        tapRow(0);

        next(LoginActivity.class);
    }

    /** J22 and J23: after login without a package, the first-buy ad and guide show; Buy orders the package and opens its pay page. */
    @Test
    public void afterLoginTheFirstBuyGuideOrdersThePackage() throws Exception {
        TestUser.login();
        openHome();
        assertTrue(Steps.until(() -> rowOf("8", "newBuy") >= 0, 5000));
        Intent guide = next(BuyGuideActivity.class);

        BuyGuideActivity buy = Robolectric.buildActivity(BuyGuideActivity.class, guide).setup().get();
        buy.mIvBuy.performClick();
        // Buy finishes the guide with a result.
        assertTrue(buy.isFinishing());
        // The guide was built on its own, not started by the host, so its result is handed to the
        // host by hand; the host then orders and opens the pay page.
        shadowOf(host).receiveResult(guide, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());

        Intent shop = next(PackageWebViewActivity.class);
        String url = shop.getBundleExtra("bundle").getString("web_url");
        assertTrue(url, url.contains("orderId=O"));
        assertTrue(url, url.contains("id=T30EN")); // the English app's package, as ordered
    }

    /** J23: a buyer who has placed no call yet ("ordered" false) gets the first-call guide. */
    @Test
    public void aBuyerWhoHasNotCalledGetsTheFirstCallGuide() throws Exception {
        // Logs in a user who holds package T120 and has placed no call.
        Buyer.logIn(app).buy("T120", "v6/phonePackage/listPhonePackage");
        openHome();
        next(CallGuideActivity.class);
    }

    /** The guides after login come at most once a day: "don't show again" keeps the first-buy guide away today. */
    @Test
    public void aGuideTurnedOffStaysAwayToday() throws Exception {
        TestUser.login();
        openHome();
        BuyGuideActivity buy = Robolectric.buildActivity(BuyGuideActivity.class, next(BuyGuideActivity.class)).setup().get();
        // Ticks "don't show again" before closing.
        buy.mCkIsShow.performClick();
        buy.mIvClose.performClick();

        openHome();
        assertTrue(Steps.until(() -> rowOf("8", "newBuy") >= 0, 5000)); // the same answer that would open the guide
        // The queue is drained right after the same answer came, and no first-buy guide may be
        // among the started screens.
        for (Intent i = shadowOf(host).getNextStartedActivity(); i != null; i = shadowOf(host).getNextStartedActivity()) {
            assertFalse(BuyGuideActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    /** J24: the top bar: history needs login, shake opens the turntable page, and feedback its screen. */
    @Test
    public void theTopBarOpensHistoryShakeAndFeedback() throws Exception {
        openHome();

        home.mMainFgIvHistory.performClick();
        // A guest is sent to login for the history.
        next(LoginActivity.class);
        home.mMainFgIvTopShake.performClick();
        Intent shake = next(TurntabletaActivity.class);
        assertTrue(shake.getBundleExtra("bundle").getString("web_url").contains("turntableActivity"));
        // The shake tap stores a positive value under "main_fg_shake_red_point".
        assertTrue(PreferenceHelper.readLong(app, "red_point_config", "main_fg_shake_red_point") > 0);
        assertEquals(View.VISIBLE, home.mMainFgIvGoSuggestion.getVisibility()); // the config turns feedback on
        home.mMainFgIvGoSuggestion.performClick();
        next(FeedbackActivity.class);
    }
}
