package com.brarilin.tourism.business.usercenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.MineTestBase;
import com.test.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends MineTestBase {

    private AboutActivity openAbout() {
        // Mine, Settings, About, each started from the intent the screen before asked for.
        openMine().getView().findViewById(R.id.img_main_user_setting).performClick();
        next(SettingsActivity.class).findViewById(R.id.setting_tv_about).performClick();
        return next(AboutActivity.class);
    }

    /** A14: the version shows, and tapping the WeChat row copies the official account id. */
    @Test
    public void aboutShowsVersionAndCopiesIds() {
        AboutActivity about = openAbout();
        // The version "v1.0.0" is put into the label's format.
        assertEquals(String.format(about.getString(R.string.about_version_label), "v1.0.0"),
                about.mAboutVersionLabel.getText().toString());

        about.mWxLayout.performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.about_weixin_id), clipboard.getText().toString());
        assertEquals(about.getString(R.string.copy_tip), toast());
    }

    /** A15: sharing to Facebook from About reports the share done. */
    @Test
    public void aboutSharesTheApp() {
        AboutActivity about = openAbout();

        about.mIvFacebookShare.performClick();
        idle(200);

        assertEquals(about.getString(R.string.ssdk_oks_share_completed), toast());
        // The shared link is the base URL plus the share path.
        assertEquals(ApiUrls.baseUrl + ApiUrls.sharePath, about.mShareSDKUtils.mUrl);
    }

    /** A18: six taps on the code open the network check; the base URL is the stand-in, the named hosts fail. */
    @Test
    public void hiddenNetworkCheck() {
        AboutActivity about = openAbout();
        // Exactly six taps open the check.
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.about_iv_erweima).performClick();
        }
        PingDataActivity ping = next(PingDataActivity.class);

        ping.mPingBtStartPing.performClick();
        // Waits for the line the check writes when it is done.
        waitFor(() -> ping.mData.contains("已完成网络检测"));

        // The second line names the base URL in use.
        assertEquals("当前网络：" + ApiUrls.BASE_URL, ping.mData.get(1));
        // The base URL comes from the tourism.baseUrl property, with the local address when it is
        // unset.
        assertTrue(ApiUrls.BASE_URL, ApiUrls.BASE_URL.startsWith(System.getProperty("tourism.baseUrl", "http://127.0.0.1:18080/")));
        // Every named host must have a line with its URL and the failure text; the last matching
        // line is kept.
        for (String host : new String[]{"te", "bjapi", "usapi", "sgpapi", "jpapi", "deuapi", "chsdk", "ussdk", "jpsdk", "sgpsdk", "deusdk"}) {
            String line = null;
            for (String l : ping.mData) {
                if (l.startsWith("https://" + host + ".service.example/") && l.contains("请求失败")) {
                    line = l;
                }
            }
            assertTrue(host, line != null);
        }
    }
}
