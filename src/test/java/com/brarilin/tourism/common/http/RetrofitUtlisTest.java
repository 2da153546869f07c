package com.brarilin.tourism.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.TeApplication;
import com.sun.net.httpserver.HttpServer;
import com.test.ApiUrls;
import standin.backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests carry the default params; a token handed out in the xwbToken response header is
 * stored, sent with the next request, and replaced when the server rotates it.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtlisTest {
    private HttpServer server;
    private final List<String> bodies = new ArrayList<>();
    private final List<String> sentTokens = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Frees the port of the backend stand-in that other tests leave running.
        BackendServer.start();
        BackendServer.stop();
        // Listens where the app's base URL points; answers each request with a new token.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(ApiUrls.baseUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = exchange.getRequestBody();
            for (int b; (b = is.read()) != -1; ) {
                in.write(b);
            }
            synchronized (bodies) {
                bodies.add(URLDecoder.decode(in.toString("UTF-8"), "UTF-8"));
                sentTokens.add(exchange.getRequestHeaders().getFirst("xwbToken"));
                exchange.getResponseHeaders().add("xwbToken", "token" + bodies.size());
            }
            byte[] body = "{\"result\":1,\"data\":{\"list\":[]}}".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        RetrofitUtlis.sRetrofitUtlis = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendsDefaultParamsAndKeepsRotatedToken() {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        app.setAppLanguage("zh_CN");
        RetrofitUtlis retrofitUtlis = RetrofitUtlis.getInstance();
        retrofitUtlis.initRetrofit(app);

        retrofitUtlis.getTeServceRetrofit().getPackageList(RetrofitUtlis.getDefaultParam(app)).blockingFirst();
        assertEquals("token1", PreferenceHelper.readString(app, "sp_app_config_gd", "xwb_token", ""));
        retrofitUtlis.getTeServceRetrofit().getPackageList(RetrofitUtlis.getDefaultParam(app)).blockingFirst();

        String first = bodies.get(0);
        assertTrue(first.contains("appVersion=v1.0.0"));
        assertTrue(first.contains("system=2"));
        assertTrue(first.contains("locale=zh_CN"));
        assertTrue(first.contains("udid="));
        // No token before the server handed one out; the stored one goes with the next request.
        assertNull(sentTokens.get(0));
        assertEquals("token1", sentTokens.get(1));
        assertEquals("token2", PreferenceHelper.readString(app, "sp_app_config_gd", "xwb_token", ""));
    }
}
