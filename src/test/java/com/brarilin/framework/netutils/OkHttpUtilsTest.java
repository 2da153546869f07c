/*
 * Runs OkHttpUtils and OkHttpClienHelper against a local HTTP server started fresh for each test.
 * The server echoes the method, the "k" header and the body, so each assertion shows how a call
 * put its parameters on the wire. OkHttp calls back on its own threads, so results are collected
 * in CompletableFutures with a ten-second limit. OkHttpClienHelper instead hands its result to the
 * main looper, which the test must idle by hand.
 */
package com.brarilin.framework.netutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.interf.OKStringCallBack;
import com.sun.net.httpserver.HttpServer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // The framework layer runs without TeApplication's SDK set-up
public class OkHttpUtilsTest {
    private static final byte[] FILE = new byte[5000];
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < FILE.length; i++) {
            // The cast wraps, so the content repeats 0..127, -128..-1 every 256 bytes, and a byte
            // written in the wrong place shows up in the comparison.
            FILE[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the method, the "k" header and the request body; /file sends FILE; /missing 404;
        // /drop breaks off.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int code = 200;
            if (path.equals("/drop")) { // the connection drops after 1000 of the 5000 bytes
                // The declared length of 5000, set against the 1000 bytes sent, makes the client
                // see the body end early.
                exchange.sendResponseHeaders(200, FILE.length);
                exchange.getResponseBody().write(FILE, 0, 1000);
                exchange.getResponseBody().flush();
                exchange.close();
                return;
            }
            if (path.equals("/file")) {
                body = FILE;
            } else if (path.equals("/missing")) {
                body = "gone".getBytes("UTF-8");
                code = 404;
            } else {
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                InputStream is = exchange.getRequestBody();
                for (int b; (b = is.read()) != -1; ) {
                    in.write(b);
                }
                // A request with no "k" header gives "null" here, and an empty body leaves a
                // trailing space.
                body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("k") + " "
                        + in.toString("UTF-8")).getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Stops at once with no grace period, so each test's server is independent of the last.
        server.stop(0);
    }

    /** Completes with "code body" of the response, or with the failure. */
    private static Callback answer(final CompletableFuture<String> result) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body, so a 404 with the body "gone" completes as "404 gone"
                // rather than failing.
                result.complete(response.code() + " " + response.body().string());
            }
        };
    }

    @Test
    public void getPostAndDownloadReachTheServer() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v");
        CompletableFuture<String> got = new CompletableFuture<>();
        OkHttpUtils.getOkHttp().get(base + "/echo", params, answer(got));
        // The params reach the server as the "k" header with an empty body: "GET", then "v", then
        // a trailing space.
        assertEquals("200 GET v ", got.get(10, TimeUnit.SECONDS));

        HashMap<String, String> form = new HashMap<>();
        form.put("name", "a b");
        CompletableFuture<String> posted = new CompletableFuture<>();
        OkHttpUtils.getOkHttp().post(base + "/echo", form, answer(posted));
        // Form fields travel in the body, URL-encoded with the space as %20, and no "k" header is
        // sent.
        assertEquals("200 POST null name=a%20b", posted.get(10, TimeUnit.SECONDS));

        File target = File.createTempFile("download", ".bin");
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        final List<Integer> progress = new ArrayList<>();
        OkHttpUtils.getOkHttp().fileDownGet(base + "/file", null, target.getPath(), new OKFileCallBack() {
            @Override
            public void success() {
                done.complete(true);
            }

            @Override
            public void fail() {
                done.complete(false);
            }

            @Override
            public void progress(int progess) {
                progress.add(progess);
            }
        });
        assertTrue(done.get(10, TimeUnit.SECONDS));
        assertArrayEquals(FILE, Files.readAllBytes(target.toPath()));
        // Only the last progress report is checked, and it must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void aDownloadThatBreaksOffFails() throws Exception {
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        OkHttpUtils.getOkHttp().fileDownGet(base + "/drop", null, File.createTempFile("drop", ".bin").getPath(), new OKFileCallBack() {
            @Override
            public void success() {
                done.complete(true);
            }

            @Override
            public void fail() {
                done.complete(false);
            }

            @Override
            public void progress(int progess) {
            }
        });
        // The body stops at 1000 of 5000 bytes, and the download must report fail, not success.
        assertEquals(false, done.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void onlyStatus200CountsAsSuccess() throws Exception {
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        OkHttpUtils.getOkHttp().fileDownGet(base + "/missing", null, File.createTempFile("missing", ".bin").getPath(), new OKFileCallBack() {
            @Override
            public void success() {
                done.complete(true);
            }

            @Override
            public void fail() {
                done.complete(false);
            }

            @Override
            public void progress(int progess) {
            }
        });
        // A 404 still fails the download, even though its body arrives in full.
        assertEquals(false, done.get(10, TimeUnit.SECONDS));

        // The helper hands the outcome to the main thread: code and body of the failed answer.
        final List<String> heard = new ArrayList<>();
        new OkHttpClienHelper().post(base + "/missing", new HashMap<String, String>(), new OKStringCallBack() {
            @Override
            public void success(int method, String url) {
                heard.add("success " + method);
            }

            @Override
            public void fail(int errcode, String err) {
                heard.add("fail " + errcode + " " + err);
            }

            @Override
            public void cancle() {
                heard.add("cancel");
            }
        });
        // Up to 100 rounds of 50 ms, about five seconds, each one idling the paused main looper so
        // the posted callback can run; the loop stops at the first callback.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The helper passes the status as errcode and the response body as the message.
        assertEquals("[fail 404 gone]", heard.toString());
    }
}
