/*
 * Stand-in for the app's backend server (and the third-party translation, speech and upload
 * services it uses). A small working replacement: listens on 127.0.0.1 at the port of the
 * setting tourism.baseUrl, keeps its state in memory and answers each endpoint from what it was
 * sent, in the envelopes the app reads. Catalogue data comes from stubs/server/data.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private static final String RUNNING_KEY = "standin.backend.server.";
    private static HttpServer server;
    private static int port;
    private static final Map<String, Handler> EXACT = new HashMap<>();
    private static final Map<String, Handler> PREFIX = new LinkedHashMap<>();

    /** xwbToken -> session. Tokens rotate: each login and each stale token gets a fresh one. */
    static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    static class Session {
        String token;
        String userId;   // "" for an anonymous device session
        String udid;
        long issued = System.currentTimeMillis();
        Session successor;
    }

    /** Whether the account is logged in on some device. */
    static boolean hasSession(String userId) {
        for (Session s : SESSIONS.values()) {
            if (s.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** One request: path (without leading slash), form fields and query merged, raw body. */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, String> p = new HashMap<>();
        public byte[] body = new byte[0];
        public String contentType = "";
        public HttpExchange ex;
        Session session;
        String newToken;

        public String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        public String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        /** The account making the request: from its session token, else from userId on a device it logged in on. */
        public Accounts.Account user() {
            if (session != null && !session.userId.isEmpty()) {
                return Accounts.byId(session.userId);
            }
            Accounts.Account a = Accounts.byId(get("userId"));
            if (a != null && a.devices.contains(get("udid"))) {
                return a;
            }
            return null;
        }

        /** Starts a logged-in session for the account and sends its token back as xwbToken. */
        public void login(Accounts.Account a) {
            Session s = new Session();
            s.token = newToken();
            s.userId = a.userId;
            s.udid = get("udid");
            SESSIONS.put(s.token, s);
            session = s;
            newToken = s.token;
        }
    }

    /** An answer: JSON (always HTTP 200) or raw bytes. */
    public static class Res {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        static Res json(JsonElement e) {
            Res r = new Res();
            r.bytes = GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res raw(int status, String type, byte[] bytes) {
            Res r = new Res();
            r.status = status;
            r.type = type;
            r.bytes = bytes;
            return r;
        }
    }

    public interface Handler {
        Res handle(Req r) throws Exception;
    }

    static void on(String path, Handler h) {
        EXACT.put(path, h);
    }

    static void onPrefix(String prefix, Handler h) {
        PREFIX.put(prefix, h);
    }

    // ---- envelopes ----

    /** BaseHttpResultBean: result 1, data. */
    static Res ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("code", "0");
        o.addProperty("msg", "success");
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return Res.json(o);
    }

    static Res ok() {
        return ok(null);
    }

    /** BaseHttpResultBean failure: result 0 with the code and message the app reads. */
    static Res fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return Res.json(o);
    }

    /** BaseHttpGetResultBean (home/api lists): result 1, data array, optional meta.last_page. */
    static Res okList(JsonArray data, Integer lastPage) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.add("data", data);
        if (lastPage != null) {
            JsonObject meta = new JsonObject();
            meta.addProperty("last_page", lastPage);
            o.add("meta", meta);
        }
        return Res.json(o);
    }

    static Res failList(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        o.addProperty("errorDetail", msg);
        return Res.json(o);
    }

    /** BaseResponse (the call / translation SDK services): result "1", code, data. */
    static Res sdkOk(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        o.addProperty("code", 0);
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return Res.json(o);
    }

    static Res sdkFail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "0");
        o.addProperty("code", parseInt(code, -1));
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        o.addProperty("errorDetail", msg);
        return Res.json(o);
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String newToken() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    // ---- life cycle ----

    /** The base URL the app uses: the system property tourism.baseUrl, default http://127.0.0.1:18080/. */
    public static String baseUrl() {
        String url = System.getProperty("tourism.baseUrl", "http://127.0.0.1:18080/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized void start() {
        start(URI.create(baseUrl()).getPort() > 0 ? URI.create(baseUrl()).getPort() : 80);
    }

    /**
     * Starts the server on 127.0.0.1:port; a second call while it runs does nothing. A server
     * left running by another class loader (a test sandbox) is stopped and replaced.
     */
    public static synchronized void start(int listenPort) {
        if (server != null) {
            if (System.getProperties().get(RUNNING_KEY + listenPort) == server) {
                return;
            }
            server = null; // replaced meanwhile by the server of another class loader
        }
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        Object previous = System.getProperties().get(RUNNING_KEY + listenPort);
        if (previous instanceof HttpServer) {
            ((HttpServer) previous).stop(0);
        }
        try {
            if (EXACT.isEmpty()) {
                Catalogue.load();
                Accounts.register();
                Content.register();
                Shop.register();
                Calls.register();
                Services.register();
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", listenPort), 50);
            server.createContext("/", BackendServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            port = listenPort;
            System.getProperties().put(RUNNING_KEY + listenPort, server);
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("stand-in backend cannot listen on 127.0.0.1:" + listenPort, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            System.getProperties().remove(RUNNING_KEY + port, server);
            server = null;
        }
    }

    public static int port() {
        return port;
    }

    /** The address this server answers at, as the app reaches it. */
    public static String self() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            start(Integer.parseInt(args[0]));
        } else {
            start();
        }
        System.out.println("stand-in backend listening on " + self());
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    private static void serve(HttpExchange ex) throws IOException {
        Res res;
        Req req = new Req();
        try {
            req.ex = ex;
            req.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            req.path = path;
            parseForm(req.p, ex.getRequestURI().getRawQuery());
            req.body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            req.contentType = ct == null ? "" : ct;
            if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(req.p, new String(req.body, StandardCharsets.UTF_8));
            }
            attachSession(req);
            Handler h = EXACT.get(path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : PREFIX.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null) {
                res = fail("404", "unknown path " + path);
            } else {
                res = h.handle(req);
            }
        } catch (Exception e) {
            res = fail("500", String.valueOf(e));
        }
        if (req.newToken != null) {
            ex.getResponseHeaders().add("xwbToken", req.newToken);
        }
        for (Map.Entry<String, String> e : res.headers.entrySet()) {
            ex.getResponseHeaders().add(e.getKey(), e.getValue());
        }
        ex.getResponseHeaders().add("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(res.bytes);
        os.close();
    }

    /**
     * Finds the session of the xwbToken header. An unknown token, or none on an app request
     * (one that carries udid), gets a fresh device session whose token goes back in the header.
     * A session older than standin.tokenRotateMs (default 30 minutes) is carried on under a new
     * token; the old one stays valid for requests already under way.
     */
    private static void attachSession(Req req) {
        String token = req.header("xwbToken");
        Session s = token.isEmpty() ? null : SESSIONS.get(token);
        if (s != null) {
            long rotate = Long.getLong("standin.tokenRotateMs", 30 * 60 * 1000L);
            if (System.currentTimeMillis() - s.issued >= rotate && s.successor == null) {
                Session next = new Session();
                next.token = newToken();
                next.userId = s.userId;
                next.udid = s.udid;
                SESSIONS.put(next.token, next);
                s.successor = next;
                req.newToken = next.token;
            }
            req.session = s;
            return;
        }
        if (!token.isEmpty() || !req.get("udid").isEmpty()) {
            s = new Session();
            s.token = newToken();
            s.userId = "";
            s.udid = req.get("udid");
            SESSIONS.put(s.token, s);
            req.session = s;
            req.newToken = s.token;
        }
    }

    /** Ends every session of the account (log-out, password change). */
    static void dropSessions(String userId) {
        SESSIONS.values().removeIf(s -> s.userId.equals(userId));
    }

    static void parseForm(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                into.put(k, v);
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is skipped
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
