/*
 * Stand-in for the app's backend: calls with human translators. The call SDK's session
 * bootstrap (IolHtService: token with the XMPP address, callTranslator, hang-up, mode switch,
 * translator status and recommendations, evaluation, logs, transcripts) and the app's billing
 * of a call (v6/call/*), which succeeds only on call time from a package a paid order bought.
 * Call records are kept per account. The stand-in translator (on the XMPP side) hears of calls
 * through setListener and reports through logMessage / endByTranslator.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.backend.Accounts.Account;
import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.Res;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.onPrefix;
import static standin.backend.BackendServer.parseInt;
import static standin.backend.BackendServer.sdkFail;
import static standin.backend.BackendServer.sdkOk;
import static standin.backend.Catalogue.str;

public final class Calls {

    /** callTranslator's codes: 300000 the order is placed. */
    public static final String CALL_OK = "300000";
    public static final String CALL_NO_TRANSLATOR = "300001";
    public static final String CALL_NOT_LOGGED_IN = "300002";
    /** Call time taken by one billed text or picture message. */
    static final int MESSAGE_SECONDS = 10;

    /** What the stand-in translator hears of the app's calls. */
    public interface Listener {
        void onCallRequested(String flowId, String userId, String translatorId, String srcLang, String tarLang, int conversationMode);

        void onModeSwitched(String flowId, int conversationMode);

        void onCallEnded(String flowId);
    }

    public static class Call {
        public String flowId;
        public String userId;
        public String translatorId;
        public String srcLang;
        public String tarLang;
        public int mode;
        public String serviceType = "";
        public String extraParams = "";
        public String callId = "";
        public String callType = "";
        public long createTime = System.currentTimeMillis();
        public long startTime;
        public long endTime;
        long charged;
        boolean paidStart;
        boolean ended;
        String recordId = "";
        final List<String> transcript = Collections.synchronizedList(new ArrayList<String>());
    }

    static final Map<String, Call> CALLS = new ConcurrentHashMap<>();
    /** Tokens given by getTwilioToken -> userId. */
    static final Map<String, String> HT_TOKENS = new ConcurrentHashMap<>();
    /** userId -> call records (newest first). */
    static final Map<String, List<JsonObject>> RECORDS = new ConcurrentHashMap<>();
    static final List<JsonObject> EVALUATIONS = Collections.synchronizedList(new ArrayList<JsonObject>());
    static final List<JsonObject> LOGS = Collections.synchronizedList(new ArrayList<JsonObject>());
    private static volatile Listener listener;

    private Calls() {
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    /** The translator's profile from translators.json (translatorId, nickName, image, remark, langs ...). */
    public static JsonObject translatorInfo(String translatorId) {
        return Content.translator(translatorId);
    }

    public static Call call(String flowId) {
        return CALLS.get(flowId);
    }

    /** The stand-in translator (or the app's side) records a message of the call's transcript. */
    public static void logMessage(String flowId, String from, String text) {
        Call c = CALLS.get(flowId);
        if (c != null) {
            c.transcript.add(from + ": " + text);
        }
    }

    /** The translator hung up. */
    public static void endByTranslator(String flowId) {
        Call c = CALLS.get(flowId);
        if (c != null) {
            end(c);
        }
    }

    /** The app's "ordered": the user has placed a call. */
    static boolean placedBy(String userId) {
        for (Call c : CALLS.values()) {
            if (c.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    static int callCount(String userId) {
        List<JsonObject> r = RECORDS.get(userId);
        return r == null ? 0 : r.size();
    }

    static boolean finishedBy(String userId, String flowId) {
        Call c = CALLS.get(flowId);
        return c != null && c.userId.equals(userId) && c.ended;
    }

    /** "0" free, "1" in a call, "3" off line. */
    static String translatorStatus(String translatorId) {
        JsonObject t = Content.translator(translatorId);
        if (t == null || !t.get("online").getAsBoolean()) {
            return "3";
        }
        for (Call c : CALLS.values()) {
            if (!c.ended && c.translatorId.equals(translatorId)) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * The caller of an SDK request: its SDK token (header token or Authorization, or field
     * token), else its app session, else the account named by clientId (the SDK logs in with the
     * user id) while that account is logged in.
     */
    static Account htUser(Req r) {
        for (String h : new String[]{"token", "Authorization"}) {
            String v = r.header(h).replaceFirst("^Bearer\\s+", "");
            if (!v.isEmpty() && HT_TOKENS.containsKey(v)) {
                return Accounts.byId(HT_TOKENS.get(v));
            }
        }
        if (!r.get("token").isEmpty() && HT_TOKENS.containsKey(r.get("token"))) {
            return Accounts.byId(HT_TOKENS.get(r.get("token")));
        }
        Account a = r.user();
        if (a != null) {
            return a;
        }
        String clientId = !r.get("clientId").isEmpty() ? r.get("clientId") : r.header("clientId");
        Account byClient = Accounts.byId(clientId);
        return byClient != null && BackendServer.hasSession(byClient.userId) ? byClient : null;
    }

    static String prop(String name, String dflt) {
        return System.getProperty(name, dflt);
    }

    // ---- SDK (IolHtService) ----

    /** The SDK session: a token, the XMPP address on 127.0.0.1 and the upload credentials. */
    static Res token(Req r) {
        Account a = htUser(r);
        if (a == null) {
            return sdkFail("401", "Please log in first");
        }
        String token = BackendServer.newToken();
        HT_TOKENS.put(token, a.userId);
        JsonObject d = new JsonObject();
        d.addProperty("clientId", r.get("clientId").isEmpty() ? a.userId : r.get("clientId"));
        d.addProperty("token", token);
        d.addProperty("userId", a.userId);
        d.addProperty("ip", "127.0.0.1");
        d.addProperty("xmppHost", "127.0.0.1");
        d.addProperty("xmppPort", prop("standin.xmppPort", "5222"));
        d.addProperty("xmppDomain", prop("standin.xmppDomain", "localhost"));
        d.addProperty("openfireHost", "127.0.0.1");
        d.addProperty("openfirePort", prop("standin.xmppPort", "5222"));
        d.addProperty("qiNiuToken", Services.uploadToken(a.userId));
        d.addProperty("qiNiuBaseUrl", BackendServer.self() + "files/");
        d.addProperty("qiNiuUploadImageUrl", BackendServer.self() + "qiniu/upload");
        d.addProperty("utcTimestamp", String.valueOf(System.currentTimeMillis()));
        return sdkOk(d);
    }

    /** callTranslator: places an order with the asked translator, or a free one for the language pair. */
    static Res callTranslator(Req r) {
        Account a = htUser(r);
        if (a == null) {
            return sdkOk(callInfo(CALL_NOT_LOGGED_IN, "", "Please log in first"));
        }
        String src = r.get("sourceLanguageId");
        String tar = r.get("targetLanguageId");
        String trId = r.get("translatorId");
        JsonObject chosen = null;
        for (JsonElement e : Catalogue.array("translators")) {
            JsonObject t = e.getAsJsonObject();
            String id = str(t, "translatorId");
            if ((trId.isEmpty() || trId.equals(id)) && "0".equals(translatorStatus(id)) && Content.speaks(t, src, tar)) {
                chosen = t;
                break;
            }
        }
        if (chosen == null) {
            return sdkOk(callInfo(CALL_NO_TRANSLATOR, "", "No translator is free for these languages"));
        }
        Call c = new Call();
        c.flowId = Shop.id("FL");
        c.userId = a.userId;
        c.translatorId = str(chosen, "translatorId");
        c.srcLang = src;
        c.tarLang = tar;
        c.mode = parseInt(r.get("conversationMode"), 0);
        c.serviceType = r.get("serviceType");
        c.extraParams = r.get("extraParams");
        CALLS.put(c.flowId, c);
        Listener l = listener;
        if (l != null) {
            l.onCallRequested(c.flowId, c.userId, c.translatorId, src, tar, c.mode);
        }
        return sdkOk(callInfo(CALL_OK, c.flowId, "ok"));
    }

    static JsonObject callInfo(String code, String flowId, String msg) {
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.addProperty("msg", msg);
        d.addProperty("flowId", flowId);
        d.addProperty("linkType", "IM");
        d.addProperty("agoraAPPKey", flowId.isEmpty() ? "" : "standin-agora-app");
        d.addProperty("agoraJoinChannelByKey", flowId.isEmpty() ? "" : "key-" + flowId);
        d.addProperty("agoraRecordingServiceKey", flowId.isEmpty() ? "" : "rec-" + flowId);
        return d;
    }

    static Call ownCall(Account a, String flowId) {
        Call c = CALLS.get(flowId);
        return c != null && a != null && c.userId.equals(a.userId) ? c : null;
    }

    static JsonObject conversation(Call c) {
        JsonObject d = new JsonObject();
        d.addProperty("callerId", c.userId);
        d.addProperty("clientCallerId", c.userId);
        d.addProperty("createTime", String.valueOf(c.createTime));
        d.addProperty("startTime", c.startTime == 0 ? "" : String.valueOf(c.startTime));
        d.addProperty("endTime", c.endTime == 0 ? "" : String.valueOf(c.endTime));
        d.addProperty("duration", String.valueOf(c.startTime == 0 ? 0 : Math.max(0, (c.endTime == 0 ? System.currentTimeMillis() : c.endTime) - c.startTime) / 1000));
        d.addProperty("extraParams", c.extraParams);
        d.addProperty("flowId", c.flowId);
        d.addProperty("linkType", c.mode == 0 ? "IM" : "VOICE");
        d.addProperty("receiveTyp", "Translator");
        d.addProperty("serviceType", c.serviceType);
        d.addProperty("sourceLanguageId", c.srcLang);
        d.addProperty("targetLanguageId", c.tarLang);
        d.addProperty("translatorId", c.translatorId);
        return d;
    }

    static Res hangup(Req r) {
        Call c = ownCall(htUser(r), r.get("flowId"));
        if (c == null) {
            return sdkFail("404", "No such call");
        }
        end(c);
        return sdkOk(conversation(c));
    }

    /** Ends the call once: the voice time used is charged, the record is written, the translator is told. */
    static void end(Call c) {
        if (record(c)) {
            Listener l = listener;
            if (l != null) {
                l.onCallEnded(c.flowId);
            }
        }
    }

    /** Charges and records the call; false when it had ended already. */
    private static synchronized boolean record(Call c) {
        if (c.ended) {
            return false;
        }
        charge(c);
        c.ended = true;
        c.endTime = System.currentTimeMillis();
        JsonObject t = Content.translator(c.translatorId);
        JsonObject rec = new JsonObject();
        c.recordId = Shop.id("H");
        rec.addProperty("id", c.recordId);
        rec.addProperty("flowId", c.flowId);
        rec.addProperty("userId", c.userId);
        rec.addProperty("translatorId", c.translatorId);
        rec.addProperty("image", t == null ? "" : str(t, "image"));
        rec.addProperty("nickName", t == null ? "" : str(t, "nickName"));
        rec.addProperty("srcLang", c.srcLang);
        rec.addProperty("tarLang", c.tarLang);
        rec.addProperty("tag", t == null ? "" : str(t, "tag"));
        rec.addProperty("startTime", Shop.date(c.startTime == 0 ? c.createTime : c.startTime));
        rec.addProperty("evaluateStatus", 1); // the app shows the rate button unless 0
        RECORDS.computeIfAbsent(c.userId, k -> Collections.synchronizedList(new ArrayList<JsonObject>())).add(0, rec);
        return true;
    }

    static Res switchMode(Req r) {
        Call c = ownCall(htUser(r), r.get("flowId"));
        if (c == null || c.ended) {
            return sdkFail("404", "No such call");
        }
        charge(c);
        c.mode = parseInt(r.get("conversationMode"), c.mode);
        Listener l = listener;
        if (l != null) {
            l.onModeSwitched(c.flowId, c.mode);
        }
        return sdkOk("ok");
    }

    static Res translatorsStatus(Req r) {
        JsonArray list = new JsonArray();
        for (String id : r.get("translatorIdStr").split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("translatorId", id.trim());
                o.addProperty("status", translatorStatus(id.trim()));
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return sdkOk(d);
    }

    static Res recommend(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Catalogue.array("translators")) {
            JsonObject t = e.getAsJsonObject();
            if (Content.speaks(t, r.get("srcLang"), r.get("tarLang")) && !"3".equals(translatorStatus(str(t, "translatorId")))) {
                JsonObject o = new JsonObject();
                o.addProperty("translatorIcon", str(t, "image"));
                o.addProperty("translatorId", str(t, "translatorId"));
                o.addProperty("translatorName", str(t, "nickName"));
                o.addProperty("translatorRemark", str(t, "remark"));
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return sdkOk(d);
    }

    static Res evaluate(Req r) {
        Account a = htUser(r);
        Call c = ownCall(a, r.get("flowId"));
        if (c == null || !c.ended) {
            return sdkFail("404", "No finished call to rate");
        }
        int star = parseInt(r.get("star"), 0);
        if (star < 1 || star > 5) {
            return sdkFail("400", "Please give 1 to 5 stars");
        }
        JsonObject e = new JsonObject();
        e.addProperty("flowId", c.flowId);
        e.addProperty("star", star);
        e.addProperty("evaluateContent", r.get("evaluateContent"));
        e.addProperty("translatorId", c.translatorId);
        EVALUATIONS.add(e);
        markEvaluated(c);
        return sdkOk("ok");
    }

    static void markEvaluated(Call c) {
        List<JsonObject> recs = RECORDS.get(c.userId);
        if (recs != null) {
            synchronized (recs) {
                for (JsonObject rec : recs) {
                    if (str(rec, "flowId").equals(c.flowId)) {
                        rec.addProperty("evaluateStatus", 0);
                    }
                }
            }
        }
    }

    static Res uploadLog(Req r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"flowId", "userId", "expTitle", "expContent"}) {
            o.addProperty(k, r.get(k));
        }
        LOGS.add(o);
        return sdkOk("ok");
    }

    static Res transcript(Req r) {
        Call c = ownCall(htUser(r), r.get("flowId"));
        if (c == null) {
            return sdkFail("404", "No such call");
        }
        JsonObject d = new JsonObject();
        d.addProperty("downloadUrl", BackendServer.self() + "v6/call/conversationFile/" + c.flowId + ".txt");
        d.addProperty("imLog", String.join("\n", c.transcript));
        d.addProperty("type", "text");
        return sdkOk(d);
    }

    static Res transcriptFile(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".txt", "");
        Call c = CALLS.get(name);
        if (c == null) {
            return Res.raw(404, "text/plain", new byte[0]);
        }
        return Res.raw(200, "text/plain;charset=utf-8", String.join("\n", c.transcript).getBytes(StandardCharsets.UTF_8));
    }

    // ---- the app's billing of a call (v6/call/*) ----

    /** Charges the voice time since the last charge (text calls are billed per message). */
    static void charge(Call c) {
        if (!c.paidStart || c.ended || !"VOICE".equals(c.callType)) {
            c.charged = System.currentTimeMillis();
            return;
        }
        long now = System.currentTimeMillis();
        int secs = (int) ((now - c.charged) / 1000);
        if (secs > 0) {
            Shop.consume(c.userId, secs, false);
            c.charged += secs * 1000L;
        }
    }

    static JsonObject billing(boolean success, Call c, Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("success", success);
        d.addProperty("time", a == null ? 0 : Shop.remainingSeconds(a.userId) / 60);
        d.addProperty("callId", c == null ? "" : c.callId);
        d.addProperty("billingId", c == null ? "" : Shop.id("B"));
        d.addProperty("coin", a == null ? 0 : a.coins);
        return d;
    }

    static String callTypeOf(Req r) {
        String t = r.get("callType");
        return "VOICE".equals(t) ? "VOICE" : "TEXT";
    }

    /** v6/call/startCall: succeeds only with call time left from a paid package. */
    static Res startCall(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        Call c = ownCall(a, r.get("flowId"));
        if (c == null || c.ended) {
            return ok(billing(false, null, a));
        }
        c.callType = callTypeOf(r);
        boolean text = !"VOICE".equals(c.callType);
        int have = text ? Shop.remainingSeconds(a.userId) + Shop.remainingTextSeconds(a.userId) : Shop.remainingSeconds(a.userId);
        if (have <= 0) {
            return ok(billing(false, c, a));
        }
        c.paidStart = true;
        if (c.callId.isEmpty()) {
            c.callId = Shop.id("CALL");
        }
        c.startTime = c.startTime == 0 ? System.currentTimeMillis() : c.startTime;
        c.charged = System.currentTimeMillis();
        return ok(billing(true, c, a));
    }

    static Call byCallId(Account a, String callId) {
        for (Call c : CALLS.values()) {
            if (!callId.isEmpty() && callId.equals(c.callId) && a != null && c.userId.equals(a.userId)) {
                return c;
            }
        }
        return null;
    }

    /** v6/call/queryMyTime: minutes left on the paid packages; -1 when none is left or the call was not paid. */
    static Res queryMyTime(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        Call c = byCallId(a, r.get("callId"));
        if (c == null || !c.paidStart) {
            return ok(-1);
        }
        charge(c);
        boolean text = !"VOICE".equals(c.callType);
        int left = text ? Shop.remainingSeconds(a.userId) + Shop.remainingTextSeconds(a.userId) : Shop.remainingSeconds(a.userId);
        return ok(left <= 0 ? -1 : left / 60);
    }

    /** v6/call/billing: one translated message, charged to the paid packages. */
    static Res bill(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        Call c = byCallId(a, r.get("callId"));
        if (c == null || !c.paidStart || c.ended) {
            return ok(billing(false, c, a));
        }
        int secs = parseInt(r.get("srcVoiceTime"), 0) + parseInt(r.get("tarVoiceTime"), 0);
        if (secs <= 0) {
            secs = MESSAGE_SECONDS;
        }
        boolean success = Shop.consume(a.userId, secs, !"VOICE".equals(c.callType));
        if (success) {
            String src = !r.get("srcText").isEmpty() ? r.get("srcText") : r.get("srcImageUrl") + r.get("srcVoiceUrl");
            String tar = !r.get("tarText").isEmpty() ? r.get("tarText") : r.get("tarImageUrl") + r.get("tarVoiceUrl");
            c.transcript.add("user: " + src);
            c.transcript.add("translator: " + tar);
        }
        return ok(billing(success, c, a));
    }

    /** v6/call/change: the call goes on as a voice call, which needs voice time left. */
    static Res change(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        Call c = byCallId(a, r.get("callId"));
        if (c == null || !c.paidStart || c.ended || Shop.remainingSeconds(a.userId) <= 0) {
            return ok(billing(false, c, a));
        }
        c.callType = "VOICE";
        c.charged = System.currentTimeMillis();
        return ok(billing(true, c, a));
    }

    /** v6/call/stopCall: ends the call; a paid call answers the service order to rate. */
    static Res stopCall(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        Call c = ownCall(a, r.get("flowId"));
        if (c == null) {
            return fail("3005", "No such conversation");
        }
        end(c);
        JsonObject d = new JsonObject();
        d.addProperty("serviceOrderId", c.paidStart ? c.recordId : "");
        return ok(d);
    }

    // ---- call records ----

    static Res records(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        List<JsonObject> all = RECORDS.getOrDefault(a.userId, Collections.<JsonObject>emptyList());
        int start = Math.max(0, parseInt(r.get("startCount"), 0));
        // one row per translator (the app keys rows, deletion and chat history by translator): the newest call
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        synchronized (all) {
            for (JsonObject rec : all) {
                if (!seen.contains(str(rec, "translatorId"))) {
                    seen.add(str(rec, "translatorId"));
                    rows.add(rec);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < rows.size() && i < start + 10; i++) {
            list.add(rows.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** v6/callHistory/deleteCallHistory: translatorIds holds the translator ids (or record ids), comma separated. */
    static Res deleteRecords(Req r) {
        Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        List<JsonObject> all = RECORDS.get(a.userId);
        if (all == null || r.get("translatorIds").isEmpty()) {
            return fail("3008", "Nothing to delete");
        }
        List<String> ids = new ArrayList<>();
        for (String id : r.get("translatorIds").split(",")) {
            ids.add(id.trim());
        }
        all.removeIf(rec -> ids.contains(str(rec, "id")) || ids.contains(str(rec, "translatorId")));
        return ok();
    }

    static void register() {
        // the SDK's switchMode is sent to the token address (AppConfig.Env.clientId); it carries flowId
        on("v6/call/getTwilioToken", r -> r.get("flowId").isEmpty() ? token(r) : switchMode(r));
        on("v6/call/callTranslator", Calls::callTranslator);
        on("v6/call/hangupCall", Calls::hangup);
        on("v6/call/switchMode", Calls::switchMode);
        on("v6/call/getTranslatorsStatus", Calls::translatorsStatus);
        on("v6/call/getCommendTranslators", Calls::recommend);
        on("v6/call/evaluateOrder", Calls::evaluate);
        on("v6/call/uploadLog", Calls::uploadLog);
        on("v6/call/getConversationTextList", Calls::transcript);
        onPrefix("v6/call/conversationFile/", Calls::transcriptFile);
        on("v6/call/startCall", Calls::startCall);
        on("v6/call/queryMyTime", Calls::queryMyTime);
        on("v6/call/billing", Calls::bill);
        on("v6/call/change", Calls::change);
        on("v6/call/stopCall", Calls::stopCall);
        on("v6/callHistory/listCallHistory", Calls::records);
        on("v6/callHistory/deleteCallHistory", Calls::deleteRecords);
    }
}
