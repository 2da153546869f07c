/*
 * Stand-in for the human translators on the other side of the app's calls (a person, not rebuilt):
 * hears of each order from the backend stand-in (Calls.Listener), answers it over IM with its
 * TranslatorInfoBean, sends the heartbeats the SDK expects every 10 s, replies to each message with
 * a billed translation computed from it by the machine-translation stand-in (text -> type 4,
 * picture -> 6, voice -> 8; in a voice call it speaks the translation: 5, 7, 9, the audio from the
 * backend stand-in's static/audio/<text>), and stops
 * when the app hangs up; hangUp(flowId) makes it hang up itself, say(...) makes it write to the user,
 * recommend(...) push articles or a package, callBack(flowId) offer to call back on an ended order.
 * Wire format (the SDK's): subject = message type ("Text", "Image", "Voice", "TipsMessage",
 * "PaymentMessage", "RecommendMessage"), thread = flow id, commands in TipsMessage bodies
 * ("IolAnswer:<json>", "IolHeartBeat", "IolHangUp").
 */
package standin.xmpp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;
import standin.backend.Calls;
import standin.backend.Services;

public final class Translator implements Calls.Listener, XmppServer.LocalUser {

    static final String TIPS = "TipsMessage";

    /** Milliseconds between an order and the translator's answer; a test that needs more time before it sets this. */
    public static volatile long answerDelay = 1000;

    static final class Order {
        String flowId;
        String userId;
        String translatorId;
        String srcLang;
        String tarLang;
        int mode;
        boolean answered;
        ScheduledFuture<?> heartbeat;
    }

    static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "translator-standin");
        t.setDaemon(true);
        return t;
    });
    static final Translator INSTANCE = new Translator();

    private Translator() {
    }

    static void install() {
        Calls.setListener(INSTANCE);
        XmppServer.setLocalUser(INSTANCE);
    }

    /** The translation the stand-in translator gives: the machine-translation stand-in's. */
    static String translate(String text, String srcLang, String tarLang) {
        return Services.translate(text, srcLang, tarLang);
    }

    @Override
    public void onCallRequested(String flowId, String userId, String translatorId, String srcLang, String tarLang, int conversationMode) {
        Order o = new Order();
        o.flowId = flowId;
        o.userId = userId;
        o.translatorId = translatorId;
        o.srcLang = srcLang;
        o.tarLang = tarLang;
        o.mode = conversationMode;
        ORDERS.put(flowId, o);
        TIMER.schedule(() -> answer(o), answerDelay, TimeUnit.MILLISECONDS);
    }

    void answer(Order o) {
        Calls.Call call = Calls.call(o.flowId);
        if (call == null || ORDERS.get(o.flowId) != o) {
            return;
        }
        o.answered = true;
        send(o, TIPS, "IolAnswer:" + info(o));
        o.heartbeat = TIMER.scheduleAtFixedRate(() -> send(o, TIPS, "IolHeartBeat"), 10, 10, TimeUnit.SECONDS);
    }

    /** The translator's TranslatorInfoBean for the order, as its answer carries it. */
    static JsonObject info(Order o) {
        JsonObject profile = Calls.translatorInfo(o.translatorId);
        JsonObject bean = new JsonObject();
        bean.addProperty("userName", str(profile, "nickName"));
        bean.addProperty("image", str(profile, "image"));
        bean.addProperty("userid", o.translatorId);
        bean.addProperty("flowId", o.flowId);
        bean.addProperty("conversationMode", o.mode == 1 ? "VoiceChat" : "IM");
        bean.addProperty("langDirection", o.srcLang + "-" + o.tarLang);
        bean.addProperty("translatorRemark", str(profile, "remark"));
        bean.addProperty("callBackType", "");
        bean.addProperty("version", "1");
        return bean;
    }

    /**
     * The translator offers to call the user back on an order that has ended: its answer to that
     * order again, which the SDK takes as a call-back offer.
     */
    public static void callBack(String flowId) {
        Calls.Call c = Calls.call(flowId);
        Order o = new Order();
        o.flowId = flowId;
        o.userId = c.userId;
        o.translatorId = c.translatorId;
        o.srcLang = c.srcLang;
        o.tarLang = c.tarLang;
        o.mode = c.mode;
        INSTANCE.send(o, TIPS, "IolAnswer:" + info(o));
    }

    /**
     * The translator pushes articles or a package into the order's chat: a RecommendMessage whose
     * recommendMessageType is the chat row it makes (14 a JSON list of articles, 15 a package's
     * JSON) and whose recommendData is that JSON.
     */
    public static void recommend(String flowId, int rowType, String json) {
        JsonObject body = new JsonObject();
        body.addProperty("recommendMessageType", String.valueOf(rowType));
        body.addProperty("recommendData", json);
        INSTANCE.send(ORDERS.get(flowId), "RecommendMessage", body.toString());
    }

    /** The translator hangs up the order. */
    public static void hangUp(String flowId) {
        Order o = ORDERS.get(flowId);
        if (o == null) {
            return;
        }
        INSTANCE.send(o, TIPS, "IolHangUp");
        stop(o);
        Calls.endByTranslator(flowId);
    }

    /**
     * The translator writes to the order's user itself (a plain message, not billed): "Text" sends
     * the text, "Image" a picture named after it, "Voice" the text spoken.
     */
    public static void say(String flowId, String subject, String text) {
        Order o = ORDERS.get(flowId);
        if (o == null) {
            return;
        }
        String body = text;
        if ("Image".equals(subject)) {
            body = BackendServer.self() + "static/img/" + encode(text) + ".png";
        } else if ("Voice".equals(subject)) {
            JsonObject voice = new JsonObject();
            voice.addProperty("voiceUrl", speech(text));
            voice.addProperty("voiceSize", seconds(text));
            body = "CustomJsonStr:" + voice;
        }
        Calls.logMessage(flowId, o.translatorId, text);
        INSTANCE.send(o, subject, body);
    }

    /** Where the backend stand-in speaks the text: a WAV at static/audio/<text>. */
    static String speech(String text) {
        return BackendServer.self() + "static/audio/" + encode(text);
    }

    /** Whole seconds of that speech (16 kHz 16-bit mono, 32000 bytes a second), at least 1. */
    static String seconds(String text) {
        return String.valueOf(Math.max(1, Math.round(Services.wav(text).length / 32000f)));
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static void stop(Order o) {
        ORDERS.remove(o.flowId, o);
        if (o.heartbeat != null) {
            o.heartbeat.cancel(false);
        }
    }

    boolean send(Order o, String subject, String body) {
        return XmppServer.send(o.translatorId, o.userId, UUID.randomUUID().toString(), o.flowId, subject, body);
    }

    @Override
    public void onModeSwitched(String flowId, int conversationMode) {
        Order o = ORDERS.get(flowId);
        if (o != null) {
            o.mode = conversationMode;
        }
    }

    @Override
    public void onCallEnded(String flowId) {
        Order o = ORDERS.get(flowId);
        if (o != null) {
            stop(o);
        }
    }

    @Override
    public void onMessage(String fromUser, String id, String thread, String subject, String body) {
        Order o = thread == null ? null : ORDERS.get(thread);
        if (o == null || !o.answered || !o.userId.equals(fromUser) || subject == null) {
            return;
        }
        if (TIPS.equals(subject)) {
            if ("IolHangUp".equals(body)) {
                stop(o);
            }
            return;
        }
        JsonObject p = new JsonObject();
        p.addProperty("orderType", o.mode == 1 ? "VOICE" : "IM");
        p.addProperty("orginMessageId", id);
        p.addProperty("lensCount", body == null ? "0" : String.valueOf(body.length()));
        // in a voice call the translator speaks its translations
        boolean spoken = o.mode == 1;
        switch (subject) {
            case "Text":
                p.addProperty("paymentMessageType", spoken ? "5" : "4");
                p.addProperty("srcMessageContent", body);
                p.addProperty("translateContent", translate(body, o.srcLang, o.tarLang));
                break;
            case "Image":
                p.addProperty("paymentMessageType", spoken ? "7" : "6");
                p.addProperty("srcMessageContent", body);
                p.addProperty("translateContent", translate("picture " + body.substring(body.lastIndexOf('/') + 1), o.srcLang, o.tarLang));
                break;
            case "Voice":
                JsonObject voice = JsonParser.parseString(body.replace("CustomJsonStr:", "")).getAsJsonObject();
                p.addProperty("paymentMessageType", spoken ? "9" : "8");
                p.addProperty("srcMessageContent", str(voice, "voiceUrl"));
                p.addProperty("srcVoiceTime", str(voice, "voiceSize"));
                p.addProperty("translateContent", translate("voice message of " + str(voice, "voiceSize") + " s", o.srcLang, o.tarLang));
                break;
            default:
                return;
        }
        Calls.logMessage(o.flowId, o.userId, body);
        String translation = p.get("translateContent").getAsString();
        Calls.logMessage(o.flowId, o.translatorId, translation);
        if (spoken) {
            p.addProperty("translateContent", speech(translation));
            p.addProperty("translateVoiceTime", seconds(translation));
        }
        send(o, "PaymentMessage", p.toString());
    }

    static String str(JsonObject o, String name) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
