/*
 * Walks from the mine page through settings to AboutActivity with helpers from MineTestBase, then
 * checks the about page's version label, clipboard copy and share, and its hidden network check.
 * openNetworkCheck() taps the code image six times to reach PingDataActivity, whose mData log is
 * read after its start button is clicked. The last test runs a loopback socket server that answers
 * each request with a body shorter than its Content-Length and points both of the check's url
 * lists at it, so each request fails mid-body.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.MineTestBase;
import com.test.ApiUrls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends MineTestBase {

    /**
     * Each step uses next() to get the activity started by the previous click, so the three clicks
     * have to run in this order.
     */
    private AboutActivity openAbout() {
        openMine().getView().findViewById(R.id.img_main_user_setting).performClick();
        next(SettingsActivity.class).findViewById(R.id.setting_tv_about).performClick();
        return next(AboutActivity.class);
    }

    /** A14: the version shows, and tapping the WeChat row copies the official account id. */
    @Test
    public void aboutShowsVersionAndCopiesIds() {
        AboutActivity about = openAbout();
        // The expected label is the label resource formatted with v1.0.0.
        assertEquals(String.format(about.getString(R.string.about_version_label), "v1.0.0"),
                about.mAboutVersionLabel.getText().toString());

        about.mWxLayout.performClick();

        // The copy is checked on the system clipboard, and the copy tip toast must follow it.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.about_weixin_id), clipboard.getText().toString());
        assertEquals(about.getString(R.string.copy_tip), toast());
    }

    /** A15: sharing to Facebook from About reports the share done. */
    @Test
    public void aboutSharesTheApp() {
        AboutActivity about = openAbout();

        about.mIvFacebookShare.performClick();
        // Idles 200 ms before the toast is read, giving the share's result time to be posted.
        idle(200);

        assertEquals(about.getString(R.string.ssdk_oks_share_completed), toast());
        // The shared link must be the base url followed by the share path.
        assertEquals(ApiUrls.baseUrl + ApiUrls.sharePath, about.mShareSDKUtils.mUrl);
    }

    private PingDataActivity openNetworkCheck() {
        AboutActivity about = openAbout();
        // Six clicks in a row on the code image are the way into the network check.
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.about_iv_erweima).performClick();
        }
        return next(PingDataActivity.class);
    }

    /** A18: six taps on the code open the network check; the base URL is the stand-in, the named hosts fail. */
    @Test
    public void hiddenNetworkCheck() {
        PingDataActivity ping = openNetworkCheck();

        ping.mPingBtStartPing.performClick();
        waitFor(() -> ping.mData.contains("已完成网络检测"));

        // Entry 1 of the log names the base url in use, and that url must start with the
        // tourism.baseUrl system property or, without it, the local default address.
        assertEquals("当前网络：" + ApiUrls.BASE_URL, ping.mData.get(1));
        assertTrue(ApiUrls.BASE_URL, ApiUrls.BASE_URL.startsWith(System.getProperty("tourism.baseUrl", "http://127.0.0.1:18080/")));
        // Each listed host's url must appear at least once with the failure marker; the inner loop
        // keeps the last matching line, and null means none matched.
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

    /** A18: a host whose answer breaks off in its body is logged as failed, and the check still runs to its end. */
    @Test
    public void anAnswerCutShortIsLoggedAndTheCheckGoesOn() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, with a backlog of 50
        // waiting connections.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // Serves one connection at a time until accept or reading throws, as when the
                // server socket closes at the end of the try block, and then returns.
                while (true) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        int length = 0;
                        // Reads request headers up to the blank line, taking the body length from
                        // Content-Length so the body can be skipped; e.g. Content-Length: 12 gives
                        // length 12 and skips 12 characters.
                        for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                            if (line.toLowerCase().startsWith("content-length:")) {
                                // substring(15) drops the 15 characters of "content-length:",
                                // leaving the number.
                                length = Integer.parseInt(line.substring(15).trim());
                            }
                        }
                        in.skip(length);
                        // Announces 100 bytes of body but sends only the 9 characters of {"result"
                        // before the socket closes, so the client's body read ends early.
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"result\"".getBytes());
                    } catch (Exception e) {
                        return;
                    }
                }
            }).start();
            PingDataActivity ping = openNetworkCheck();
            String host = "http://127.0.0.1:" + server.getLocalPort() + "/";
            // Both url lists are replaced by the local server alone, so every request of the check
            // goes to it.
            ping.mUrls.clear();
            ping.mUrls.add(host);
            ping.mSDKUrls.clear();
            ping.mSDKUrls.add(host);

            ping.mPingBtStartPing.performClick();
            waitFor(() -> ping.mData.contains("已完成网络检测"));

            assertTrue(ping.mData.toString(), ping.mData.contains("已完成网络检测"));
            // Entry 4 must be the ping path on the local host logged with the failure marker,
            // showing that the cut-off answer was recorded as a failure.
            assertTrue(ping.mData.get(4).startsWith(host + "v6/app/ping  请求失败"));
        }
    }
}
