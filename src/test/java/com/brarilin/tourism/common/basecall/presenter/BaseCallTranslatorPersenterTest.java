package com.brarilin.tourism.common.basecall.presenter;

import static org.junit.Assert.assertEquals;

import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.sun.net.httpserver.HttpServer;
import com.test.ApiUrls;
import com.test.CallType;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.backend.BackendServer;

/**
 * The check before a call: a logged-out user is sent to log in, and a user without remaining
 * package time gets the buy prompt instead of the call.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseCallTranslatorPersenterTest {
    private HttpServer server;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Frees the port of the backend stand-in that other tests leave running.
        BackendServer.start();
        BackendServer.stop();
        // The user's statistics: no voice time left, some text time.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(ApiUrls.baseUrl).getPort()), 0);
        server.createContext("/" + ApiUrls.USER_STATICS_URL, exchange -> {
            byte[] body = "{\"result\":1,\"data\":{\"time\":0,\"textTime\":30}}".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        new BaseCallTranslatorPersenter(app, new RecordingView())
                .prepareCall("1", "2", OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
        assertEquals("[isUnlogin]", shown.toString());
    }

    @Test
    public void noPackageTimeShowsBuyPrompt() throws InterruptedException {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.userId = "u1";
        app.setUser(user);

        new BaseCallTranslatorPersenter(app, new RecordingView())
                .prepareCall("1", "2", OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
        for (int i = 0; i < 200 && shown.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("[showLoading, dismissLoading, showNoPackageDialog Voice]", shown.toString());
    }

    private class RecordingView implements BaseCallTranslatorView {
        @Override
        public void canCall(String srcLanId, String tarLanId, OrderType orderType, CallType callType,
                            String translatorId, String callLocal, String callSource) {
            shown.add("canCall");
        }

        @Override
        public void showHasOrderDialog(String srcLanId, String tarLanId, OrderType orderType, CallType callType,
                                       String translatorId, String callLocal, String callSource) {
            shown.add("showHasOrderDialog");
        }

        @Override
        public void closeRecallCancleDialog() {
            shown.add("closeRecallCancleDialog");
        }

        @Override
        public void showNoPackageDialog(OrderType orderType) {
            shown.add("showNoPackageDialog " + orderType);
        }

        @Override
        public void showLoading() {
            shown.add("showLoading");
        }

        @Override
        public void dismissLoading() {
            shown.add("dismissLoading");
        }

        @Override
        public void isUnlogin() {
            shown.add("isUnlogin");
        }
    }
}
