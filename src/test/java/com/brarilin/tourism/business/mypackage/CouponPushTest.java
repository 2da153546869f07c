package com.brarilin.tourism.business.mypackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageActivity;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.brarilin.tourism.common.bean.AppPushShowBean;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.google.gson.JsonParser;
import com.test.ApiUrls;
import com.test.AppPushManager;
import com.test.AppPushType;
import com.test.CouponHelper;

import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** The in-app coupon prompt (AppPushManager): a user holding a coupon is told, and the prompt opens the coupon page. */
@RunWith(RobolectricTestRunner.class)
public class CouponPushTest {

    @Test
    public void aUserWithACouponGetsThePromptWhichOpensTheCouponPage() throws Exception {
        BackendServer.start();
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        ConfigDataBean config = new ConfigDataBean();
        // The path is relative to the working directory. Only the appPush section is kept, stored
        // as a JSON string on the config.
        try (FileReader file = new FileReader("stubs/server/data/config.json")) {
            config.setAppPush(JsonParser.parseReader(file).getAsJsonObject().get("appPush").toString());
        }
        app.setConfigData(config);
        RedPointLogic.getInstance().initRedPoint(app); // as the splash screen does
        Buyer.logIn(app); // a new account holds its registration coupon
        // Clears activities left in AppManager's stack by earlier tests before the screen is
        // built.
        AppManager.getInstance().getStack().clear();
        BaseActivity screen = Robolectric.buildActivity(PackageActivity.class, new Intent(app, PackageActivity.class)).setup().get();
        AppPushManager pushes = AppPushManager.getInstance();
        // Clearing pushConfig makes loadConfig read the config again instead of keeping one from
        // an earlier test.
        pushes.pushConfig = null;
        pushes.loadConfig(screen);

        pushes.tryPushCoupons(screen);
        // The popup is shown asynchronously, so the looper runs until it is showing or about ten
        // seconds pass.
        Buyer.runUntil(() -> screen.mPopupWindow != null && screen.mPopupWindow.isShowing());

        View prompt = screen.mPopupWindow.getContentView();
        String title = ((TextView) prompt.findViewById(R.id.app_push_tv_content_2)).getText().toString();
        // Either of two titles is accepted, so the check holds in either of the app's languages.
        assertTrue(title, title.equals("Coupon expiring") || title.equals("\u4f18\u60e0\u5238\u5373\u5c06\u8fc7\u671f"));
        View tap = prompt.findViewById(R.id.notifycation_ll);
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms apart at the same point make a tap that goes through
        // the view's touch handling rather than performClick.
        tap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tap.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Buyer.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getBundleExtra(BaseActivity.BUNDLE).getString("web_url");
        // The started page must load the coupon path under the API base url.
        assertTrue(url, url.startsWith(ApiUrls.baseUrl + ApiUrls.ORDER_COUPON_PATH));
    }

    @Test
    public void thePromptOpensTheCouponPageBeforeTheUsersStatisticsAreLoaded() throws Exception {
        BackendServer.start();
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        RedPointLogic.getInstance().initRedPoint(app);
        Buyer.logIn(app);
        CouponHelper.notifyCouponData(app, 1); // registering lights the coupon dot; no statistics yet
        BaseActivity screen = Robolectric.buildActivity(PackageActivity.class, new Intent(app, PackageActivity.class)).setup().get();

        // Builds the listener for a Coupons push with empty strings and calls onClickContent
        // without any popup. The page must be started at once, with no looper run in between.
        AppPushManager.getInstance().new PushClickListener(screen, new AppPushShowBean(AppPushType.Coupons, "", "")).onClickContent();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}
