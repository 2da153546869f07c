/*
 * Exercises the two WeChat callback activities by handing them the intents they receive from
 * WeChat. The pay test lets the WeChat SDK build its intent from a PayReq, opens
 * WXPayEntryActivity with it and inspects the last broadcast sent. The entry test builds
 * WXEntryActivity intents by hand, using command types 3 and 4.
 */
package com.brarilin.tourism.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.brarilin.tourism.business.splash.SplashActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.test.AppInitializer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxCallbacksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** J34: WeChat's pay answer (cancelled: nothing was paid) goes out as the app's pay-result broadcast. */
    @Test
    public void thePayAnswerIsBroadcastToTheApp() {
        PayReq pay = new PayReq();
        pay.appId = AppInitializer.wxAppId;
        pay.partnerId = "partner";
        pay.prepayId = "prepay-1";
        pay.nonceStr = "nonce";
        pay.timeStamp = "1700000000";
        pay.packageValue = "Sign=WXPay";
        pay.sign = "sign";
        WXAPIFactory.createWXAPI(app, AppInitializer.wxAppId).sendReq(pay);
        // The activity the SDK starts for sendReq is captured here and reused as the intent
        // WXPayEntryActivity receives.
        Intent fromWechat = shadowOf(app).getNextStartedActivity();

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat).setup().get();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken because other broadcasts may have been sent earlier in the
        // run.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("iol8_te_wx_pay_result", result.getAction());
        // The result is addressed to this package. Its wx_pay_result must be -2, the cancelled
        // answer; a missing extra would give the default 0 and fail.
        assertEquals(app.getPackageName(), result.getPackage());
        assertEquals(-2, result.getIntExtra("wx_pay_result", 0));
        // The entry activity finishes itself after relaying the result.
        assertTrue(entry.isFinishing());
    }

    /** J35: WeChat asking for a message relaunches the app; a message it shows is toasted. */
    @Test
    public void weChatRequestsRelaunchTheAppOrShowTheirMessage() {
        Intent get = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 3);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
        // Command type 3 makes the entry activity start SplashActivity, read from the entry
        // activity's own shadow.
        assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        Intent show = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 4)
                .putExtra("_wxappextendobject_extInfo", "order 42");
        Robolectric.buildActivity(WXEntryActivity.class, show).setup();
        // Command type 4 with extInfo order 42 must be shown as a toast with exactly that text.
        assertEquals("order 42", ShadowToast.getTextOfLatestToast());
    }
}
