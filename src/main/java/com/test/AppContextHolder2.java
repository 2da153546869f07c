/*
 * Runs the IM connection and the translator call lifecycle as tasks on one daemon scheduled
 * thread, and hands every result to the app on the main looper. Login fetches XMPP credentials and
 * connects. A call opens an order on the call server, polls each second until a translator answers
 * over IM or 60 s pass, then exchanges heartbeats every 10 s until someone hangs up. Incoming
 * stanzas are either commands that drive this call state or chat messages that are de-duplicated
 * by id, stored in the message DAO and passed to the MessageReceiver. Most call-state changes
 * happen inside worker tasks, which keeps them in one order.
 */
package com.test;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarilin.iolht.bean.CallInfoBean;
import com.brarilin.iolht.bean.ConversationInfo;
import com.brarilin.iolht.bean.PaymentMessage;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.iolht.bean.TwilioTokenBean;
import com.brarilin.iolht.bean.VoiceMessage;
import com.brarilin.iolht.core.IolMessageDao;
import com.brarilin.iolht.http.BaseResponse;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.brarilin.tourism.business.im.bean.RecommendMessageBean;
import com.google.gson.Gson;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;

import java.net.InetAddress;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The IM and call SDK core: the XMPP session (credentials from getTwilioToken), calls to a human
 * translator over the call server (callTranslator, hangupCall, switchMode), the translator's
 * answer, heartbeats and hang-up as XMPP command messages, voice through VoiceCallManager, and the
 * SDK's message store (IOL_MESSAGE). Work runs on one SDK thread; callbacks reach the app on the
 * main looper.
 */
public class AppContextHolder2 {

    /**
     * Seconds without a translator before the order counts as unanswered (60006).
     */
    public static final int ANSWER_TIMEOUT = 60;

    public static AppContextHolder2 instance;

    public Context context;

    /**
     * One thread serialises all SDK work, so timer ticks, incoming stanzas and API calls never
     * overlap; blocking network calls here therefore delay queued stanzas and ticks. Being a
     * daemon, the thread does not keep the process alive.
     */
    public final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "iol-sdk");
            thread.setDaemon(true);
            return thread;
        }
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Gson gson = new Gson();
    public final CallState callState = new CallState();

    public XMPPTCPConnection connection;
    public TwilioTokenBean tokenBean;
    public String userId;
    public KitOutListener kitOutListener;

    /**
     * Copy-on-write lets callers add or clear callbacks while the worker iterates; each loop sees
     * a snapshot of the list.
     */
    public final CopyOnWriteArrayList<CallTranslatorCallback> callCallbacks = new CopyOnWriteArrayList<>();
    public CallEngineEventHandler engineEventHandler;
    public MessageReceiver messageReceiver;

    /**
     * Non-null only while the current order is still being matched; clearCall nulls it so that
     * later answers become call-back offers.
     */
    public CallRequest callRequest;
    public CallMode callMode;
    /**
     * The open order; null means idle. It is set only after the call server confirms the order.
     */
    public CallInfoBean callInfo;
    public TranslatorInfoBean translatorInfo;
    /**
     * The last answer that matched no open order, kept as a call-back offer until
     * CallState.clearRecall.
     */
    public TranslatorInfoBean recallTranslator;
    /**
     * Blocks a second mode switch while one is in progress.
     */
    public boolean switching;
    /**
     * When the translator last sent a heartbeat, or when heartbeats started; the watchdog in
     * startHeartbeat measures against it.
     */
    public long lastHeartbeat;
    public ScheduledFuture<?> answerTimer;
    public ScheduledFuture<?> heartbeatTask;

    public IolMessageDao messageDao;

    public static synchronized AppContextHolder2 getInstance() {
        if (instance == null) {
            instance = new AppContextHolder2();
        }
        return instance;
    }

    public static CallState getCallState() {
        return getInstance().callState;
    }

    /**
     * 通话状态
     */
    public class CallState {
        /**
         * No order is open.
         */
        public boolean isCallIdle() {
            return callInfo == null;
        }

        /**
         * The IM connection is up.
         */
        public boolean isCallReady() {
            return isConnected();
        }

        /**
         * The IM user is logged in, so calls can be placed.
         */
        public boolean isCallActive() {
            return isLoggedIn();
        }

        /**
         * Drops a translator's pending call-back.
         */
        public void clearRecall() {
            recallTranslator = null;
        }
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    public boolean isLoggedIn() {
        return connection != null && connection.isAuthenticated();
    }

    public boolean isImConnected() {
        return isConnected() && isLoggedIn();
    }

    /**
     * An open call is not interrupted by installing an update.
     */
    public boolean isInstallBlocked() {
        return callInfo != null;
    }

    public void setEngineEventHandler(CallEngineEventHandler handler) {
        this.engineEventHandler = handler;
    }

    public void setMessageReceiver(MessageReceiver receiver) {
        this.messageReceiver = receiver;
    }

    public void addCallCallback(CallTranslatorCallback callback) {
        if (callback != null) {
            callCallbacks.addIfAbsent(callback);
        }
    }

    /**
     * Replaces every registered callback; null clears them.
     */
    public void setCallCallback(CallTranslatorCallback callback) {
        callCallbacks.clear();
        addCallCallback(callback);
    }

    // ------------------------------------------------------------------ login

    /**
     * Fetches the IM credentials for the user and logs in to the XMPP server they name.
     */
    void login(final String userId, final LoginCallback2 callback) {
        // The token fetch and connect block only the SDK thread; the callback always gets success
        // or the thrown exception on the main looper.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // a login queued behind another one for the same user has nothing left to do
                    if (!isImConnected() || !TextUtils.equals(userId, AppContextHolder2.this.userId)) {
                        // connect closes any earlier session before opening the new one.
                        connect(userId, fetchToken(userId));
                    }
                    main(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onLoginSuc();
                            }
                        }
                    });
                } catch (final Exception e) {
                    main(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onLoginError(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The IM credentials of the user from the call server (getTwilioToken).
     */
    TwilioTokenBean fetchToken(String userId) throws Exception {
        // blockingFirst makes the worker thread wait for the call server's first response.
        BaseResponse<TwilioTokenBean> response = ApiServices.getHtService()
            .getTwilioToken(ApiConstants.Holder.clientId, 1, userId, "").blockingFirst();
        // Any exception the mapper throws reaches login's catch and becomes onLoginError.
        return new TwilioTokenMapper(this).apply(response);
    }

    void connect(String userId, TwilioTokenBean bean) throws Exception {
        // Dropping the old session first keeps at most one connection open.
        closeConnection();
        // The user id from the token wins; the caller's id is used only when the token carries
        // none, and the chosen name becomes the stored userId.
        String name = TextUtils.isEmpty(bean.getUserId()) ? userId : bean.getUserId();
        // A port that is not a number makes Integer.parseInt throw, which aborts the login.
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain(bean.getXmppDomain())
            .setHostAddress(InetAddress.getByName(bean.getXmppHost()))
            .setPort(Integer.parseInt(bean.getXmppPort()))
            .setUsernameAndPassword(name, bean.getToken())
            .setResource("app")
            .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
            .setCompressionEnabled(false)
            .build();
        final XMPPTCPConnection conn = new XMPPTCPConnection(config);
        // Smack calls async listeners on its own threads; each message is re-posted to the worker
        // so it is handled in order with the call logic. The filter lets only message stanzas
        // through, which makes the cast below valid.
        conn.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(final Stanza packet) {
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        onStanza((Message) packet);
                    }
                });
            }
        }, StanzaTypeFilter.MESSAGE);
        conn.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void connectionClosedOnError(Exception e) {
                // The server closes an older session with a conflict when the account logs in
                // elsewhere.
                if (e instanceof XMPPException.StreamErrorException
                    && ((XMPPException.StreamErrorException) e).getStreamError().getCondition()
                    == StreamError.Condition.conflict) {
                    // Read once into a local, so a concurrent setKitOutListener(null) cannot clear
                    // it between the check and the post.
                    final KitOutListener listener = kitOutListener;
                    if (listener != null) {
                        main(new Runnable() {
                            @Override
                            public void run() {
                                listener.onKitOut();
                            }
                        });
                    }
                }
            }
        });
        // A connection lost to the network comes back, as in any chat client
        ReconnectionManager.getInstanceFor(conn).enableAutomaticReconnection();
        conn.connect();
        conn.login();
        // The fields are set only after connect and login succeed, so a failed attempt leaves
        // connection null, since the old session was already closed.
        this.connection = conn;
        // tokenBean supplies the XMPP domain that sendStanza uses to address outgoing messages.
        this.tokenBean = bean;
        this.userId = name;
    }

    void closeConnection() {
        if (connection != null) {
            // Nulling the field makes isConnected and isLoggedIn report false at once.
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * Logs out of IM; any open call ends first.
     */
    void logout() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // An open order is hung up and reported while the session can still send the
                // hang-up command.
                if (callInfo != null) {
                    endCall("0", true);
                }
                closeConnection();
                // Clearing userId makes the next login reconnect, even for the same user.
                tokenBean = null;
                userId = null;
            }
        });
    }

    // ------------------------------------------------------------------ calls

    /**
     * 呼叫译员: opens an order on the call server; the translator answers over IM.
     */
    public void call(final CallRequest request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                placeCall(request);
            }
        });
    }

    void placeCall(CallRequest request) {
        if (!isImConnected() && connection != null) {
            // The dropped connection is brought back now, before its reconnection is due
            try {
                // A failed reconnect is only logged; the check below decides the outcome.
                connection.connect().login();
            } catch (Exception e) {
                LogUtils.error("IM reconnection failed " + e.getMessage());
            }
        }
        // Without IM the translator's answer could not arrive, so the call fails with 60008 before
        // any order is opened.
        if (!isImConnected()) {
            callFailed("60008");
            return;
        }
        // An order left open, for example after clearCall or a peer hang-up, is closed without a
        // report before the next one opens.
        if (callInfo != null) {
            endCall("0", false);
        }
        callRequest = request;
        // Text chat is the default when the request names no mode.
        callMode = request.callMode == null ? CallMode.IM : request.callMode;
        // onAnswer starts from no translator, so heartbeats and commands cannot reach a previous
        // one.
        translatorInfo = null;
        // The caller's identity goes to the server as a JSON string; put fails only on a null key
        // or a non-finite number, so the checked exception is rethrown unchecked.
        JSONObject extras = new JSONObject();
        try {
            extras.put("appType", request.appType);
            extras.put("userId", userId);
            extras.put("userImage", request.userImage);
            extras.put("nickName", request.nickName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BaseResponse<CallInfoBean> response;
        try {
            // Language codes are mapped to the server's ids, and a missing call type is sent as an
            // empty string.
            response = ApiServices.getHtService().callTranslator(ApiConstants.Holder.sessionId,
                LangCodeMatcher.getLangId(request.srcLang), LangCodeMatcher.getLangId(request.tarLang), request.translatorId,
                callMode.getCode(), "", request.callType == null ? "" : request.callType.getValue(),
                extras.toString()).blockingFirst();
        } catch (Exception e) {
            // A transport failure reaches callbacks through onError with 60000 rather than
            // onCallFailed.
            callError(60000, e.getMessage());
            return;
        }
        // An unsuccessful or empty response fails with 60009, and callInfo stays null.
        if (!response.isSuccess() || response.data == null) {
            callFailed("60009");
            return;
        }
        CallInfoBean info = response.data;
        // The order counts as opened only when its own code equals "300000"; any other code fails
        // with 300002.
        if (!"300000".equals(info.getCode())) {
            callFailed("300002");
            return;
        }
        // From here the order is open: callInfo marks it for endCall, isInstallBlocked and answer
        // matching.
        callInfo = info;
        final long started = System.currentTimeMillis();
        // Each callback gets its own runnable posted to the main thread.
        for (final CallTranslatorCallback callback : callCallbacks) {
            main(new Runnable() {
                @Override
                public void run() {
                    callback.onCallSuc();
                }
            });
        }
        // Cancels any wait timer left from an earlier order before the one-second answer poll
        // starts.
        cancel(answerTimer);
        answerTimer = worker.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Whole seconds since the order opened: ticks come at about 1, 2, 3 … s, listeners
                // see waiting values up to 59, and near 60 s waited reaches 60 and the wait ends.
                final long waited = (System.currentTimeMillis() - started) / 1000;
                if (waited >= ANSWER_TIMEOUT) {
                    cancel(answerTimer);
                    answerTimer = null;
                    callError(60006, "指定时间内无人接单");
                    // the unanswered order is closed before the app calls again
                    endCall("60006", false);
                    return;
                }
                for (final CallTranslatorCallback callback : callCallbacks) {
                    main(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAnswerWaiting(waited);
                        }
                    });
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * The translator took the order.
     */
    void onAnswer(final TranslatorInfoBean bean) {
        // The answer matches only when an order is open, matching is still on, and its flow id
        // equals the open order's.
        if (callInfo == null || callRequest == null || !TextUtils.equals(callInfo.getFlowId(), bean.getFlowId())) {
            // An answer to a closed order, or to one whose matching was stopped (clearCall), is a
            // call-back offer from that translator, which the main screen offers the user.
            recallTranslator = bean;
            main(new Runnable() {
                @Override
                public void run() {
                    AppHelper.getTeApplication(context).setTranslatorInfo(bean);
                }
            });
            return;
        }
        // The answer stops the wait timer before heartbeats begin.
        cancel(answerTimer);
        answerTimer = null;
        translatorInfo = bean;
        // Voice joins at once only in voice mode; in text mode it starts later through
        // switchCallMode.
        if (callMode == CallMode.VoiceChat) {
            VoiceCallManager.getInstance().join(callInfo, engineEventHandler);
        }
        startHeartbeat();
        for (final CallTranslatorCallback callback : callCallbacks) {
            main(new Runnable() {
                @Override
                public void run() {
                    callback.onAnswerSuc(bean);
                }
            });
        }
    }

    void startHeartbeat() {
        cancel(heartbeatTask);
        // Resetting the time gives the translator a full 30 s before the first check can fail.
        lastHeartbeat = System.currentTimeMillis();
        // Every 10 s the task either fails the call when more than 30 s have passed since the last
        // received heartbeat, or sends its own heartbeat. With the last beat at t = 0, the checks
        // at 10, 20 and 30 s pass because 30 is not more than 30, and the check at 40 s fails.
        heartbeatTask = worker.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - lastHeartbeat > 30 * 1000) {
                    callError(60004, "30s未接到译员发送的心跳");
                    // stopCallWork cancels this very task but leaves callInfo set, so the order
                    // still needs disconnect or the next call to close it.
                    stopCallWork();
                    return;
                }
                try {
                    sendCommand(MessageCommand.IolHeartBeat, null);
                } catch (Exception e) {
                    // A failed send reports 60005, but the task keeps running.
                    callError(60005, e.getMessage());
                }
            }
        }, 10, 10, TimeUnit.SECONDS);
    }

    /**
     * Stops matching: a later answer to this order is a call-back offer. The order itself stays open
     * until disconnect or the next call hangs it up.
     */
    public void clearCall() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // callInfo stays set, so isCallIdle remains false until the order is hung up.
                cancel(answerTimer);
                answerTimer = null;
                callRequest = null;
            }
        });
    }

    /**
     * 挂断: ends the open order on both sides and reports the call server's record of it.
     */
    public void disconnect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Nothing happens when no order is open.
                if (callInfo != null) {
                    endCall("0", true);
                }
            }
        });
    }

    /**
     * Hangs up the open order; report tells the app of the call server's record of it.
     */
    void endCall(String reason, boolean report) {
        // Expects an open order, which every caller checks first; the flow id is read before
        // callInfo is cleared because the hang-up request needs it.
        String flowId = callInfo.getFlowId();
        // The hang-up command is sent only after an answer, when there is a translator to address;
        // a send failure is logged and the hang-up continues.
        if (translatorInfo != null && isImConnected()) {
            try {
                sendCommand(MessageCommand.IolHangUp, null);
            } catch (Exception e) {
                LogUtils.error("挂断消息发送失败 " + e.getMessage());
            }
        }
        // Local state is cleared before the server call, so a failing hangupCall still leaves the
        // SDK idle.
        stopCallWork();
        callInfo = null;
        translatorInfo = null;
        callRequest = null;
        try {
            BaseResponse<ConversationInfo> response = ApiServices.getHtService()
                .hangupCall(ApiConstants.Holder.hangupId, flowId, reason).blockingFirst();
            // With report false, used for a replaced or timed-out order, onConversationEnd is not
            // sent.
            if (report && response.isSuccess() && response.data != null) {
                final ConversationInfo info = response.data;
                for (final CallTranslatorCallback callback : callCallbacks) {
                    main(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConversationEnd(info);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // A failure of the hang-up request reaches callbacks as onError with 60005.
            callError(60005, e.getMessage());
        }
    }

    /**
     * Stops timers and voice but does not touch callInfo or translatorInfo, so the order itself
     * stays open.
     */
    void stopCallWork() {
        cancel(answerTimer);
        cancel(heartbeatTask);
        answerTimer = null;
        heartbeatTask = null;
        switching = false;
        VoiceCallManager.getInstance().leave();
    }

    /**
     * The translator hung up: the call stops here, the order is closed by the app's disconnect.
     */
    void onPeerHangUp() {
        // Ignored before an answer, because no call is running yet.
        if (translatorInfo == null) {
            return;
        }
        // callInfo and translatorInfo are kept so that the app's disconnect can close the order
        // and report the conversation.
        stopCallWork();
        for (final CallTranslatorCallback callback : callCallbacks) {
            main(new Runnable() {
                @Override
                public void run() {
                    callback.onHungUp(1);
                }
            });
        }
    }

    /**
     * Switches an answered call between text chat and voice.
     */
    public void switchCallMode(final CallModeChangeListener listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Only an answered call can switch, and a switch in progress blocks another one.
                if (callInfo == null || translatorInfo == null || switching) {
                    return;
                }
                // Every exit below resets switching, and stopCallWork resets it as well.
                switching = true;
                // Toggles between the two modes: voice goes to text, and any other mode goes to
                // voice.
                final CallMode target = callMode == CallMode.VoiceChat ? CallMode.IM : CallMode.VoiceChat;
                try {
                    BaseResponse<String> response = ApiServices.getHtService()
                        .switchMode(AppConfig.Env.clientId, callInfo.getFlowId(), target.getCode()).blockingFirst();
                    if (!response.isSuccess()) {
                        switching = false;
                        callError(60001, response.errorMsg);
                        return;
                    }
                } catch (Exception e) {
                    switching = false;
                    callError(60001, e.getMessage());
                    return;
                }
                // The voice engine changes only after the server accepts the switch, so a failure
                // leaves both mode and engine as they were.
                if (target == CallMode.VoiceChat) {
                    VoiceCallManager.getInstance().join(callInfo, engineEventHandler);
                } else {
                    VoiceCallManager.getInstance().leave();
                }
                callMode = target;
                switching = false;
                main(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onModeChange(target);
                        }
                    }
                });
            }
        });
    }

    /**
     * String codes go to onCallFailed, while callError wraps an int code and a message in one
     * exception that all callbacks share.
     */
    void callFailed(final String code) {
        for (final CallTranslatorCallback callback : callCallbacks) {
            main(new Runnable() {
                @Override
                public void run() {
                    callback.onCallFailed(code);
                }
            });
        }
    }

    void callError(int code, String message) {
        final CallTranslatorException e = new CallTranslatorException(code, message);
        for (final CallTranslatorCallback callback : callCallbacks) {
            main(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        }
    }

    // ------------------------------------------------------------------ messages

    /**
     * Sends one message to its receiver on the order's thread. Called on the SDK thread.
     */
    void sendStanza(IolMessage message) throws Exception {
        // Throws instead of queueing, so each caller decides whether a failed send matters.
        if (!isImConnected()) {
            throw new IllegalStateException("IM not connected");
        }
        // Addresses the peer id at the XMPP domain from the token; the thread carries the flow id,
        // the subject the message type, and the stanza id the message id, which onStanza uses for
        // de-duplication on receipt.
        Message stanza = new Message(JidCreate.entityBareFrom(message.getToOrFrom() + "@" + tokenBean.getXmppDomain()),
            Message.Type.chat);
        stanza.setStanzaId(message.getMsgId());
        stanza.setThread(message.getFlowId());
        stanza.setSubject(message.getType().getValue());
        stanza.setBody(message.getBodyContent());
        connection.sendStanza(stanza);
    }

    void sendCommand(MessageCommand command, String payload) throws Exception {
        // Commands travel as TIPS messages whose body is the command value, followed by ':' and
        // the payload when there is one; translatorInfo and callInfo must be set.
        IolMessage message = new IolMessage(null, MessageType.TIPS, translatorInfo.getUserid(),
            java.util.UUID.randomUUID().toString(), callInfo.getFlowId(),
            payload == null ? command.getValue() : command.getValue() + ":" + payload, null);
        sendStanza(message);
    }

    void onStanza(Message stanza) {
        // Error stanzas and messages without a subject have no SDK type, so they are ignored.
        if (stanza.getType() == Message.Type.error || stanza.getSubject() == null) {
            return;
        }
        LogUtils.info(LogUtils.formatStanza(stanza));
        // The sender is the local part of the from JID, or null when there is none.
        String sender = stanza.getFrom() == null ? null : stanza.getFrom().getLocalpartOrNull() == null
            ? null : stanza.getFrom().getLocalpartOrNull().toString();
        // JIDs come lower-cased; the translator keeps the id the call server gave it.
        if (translatorInfo != null && translatorInfo.getUserid() != null && translatorInfo.getUserid().equalsIgnoreCase(sender)) {
            sender = translatorInfo.getUserid();
        }
        RawMessage raw = new RawMessage(stanza.getStanzaId(), stanza.getThread(), stanza.getSubject(),
            sender, userId, stanza.getBody());
        // Unknown type values are dropped.
        MessageType type = MessageType.fromValue(raw.type);
        if (type == null) {
            return;
        }
        // Commands drive call state and are never stored or delivered as chat.
        if (type == MessageType.TIPS) {
            onCommand(raw);
            return;
        }
        final ReceivedMessage received;
        IolMessage stored;
        switch (type) {
            case TEXT:
                stored = new IolMessage(raw);
                // ReceivedMessage types are 1 for text, 2 for image and 3 for voice; payment and
                // recommend messages take their type from their own content.
                received = new ReceivedMessage(raw.msgId, sender, 1, raw.body, null, null, null);
                break;
            case IMAGE:
                stored = new IolMessage(raw);
                received = new ReceivedMessage(raw.msgId, sender, 2, raw.body, null, null, null);
                break;
            case VOICE:
                VoiceMessage voice = new VoiceMessage(raw);
                stored = voice;
                received = new ReceivedMessage(raw.msgId, sender, 3, voice.getVoiceUrl(), null,
                    voice.getVoiceSize(), null);
                break;
            case PAYMENT:
                PaymentMessage payment = new PaymentMessage(raw);
                stored = payment;
                int msgType;
                try {
                    // A payment message whose type is not a number is dropped before it is stored.
                    msgType = Integer.parseInt(payment.getPaymentMessageType());
                } catch (NumberFormatException e) {
                    return;
                }
                received = new ReceivedMessage(raw.msgId, sender, msgType, payment.getSrcMessageContent(),
                    payment.getTranslateContent(), payment.getSrcVoiceTime(), payment.getTranslateVoiceTime());
                break;
            case RECOMMEND:
                // An article list (14) or a package (15) the translator pushes, as the chat rows show them
                RecommendMessageBean recommend = gson.fromJson(raw.body, RecommendMessageBean.class);
                stored = new IolMessage(raw);
                received = new ReceivedMessage(raw.msgId, sender, Integer.parseInt(recommend.getRecommendMessageType()),
                    recommend.getRecommendData(), null, null, null);
                break;
            default:
                return;
        }
        IolMessageDao dao = getMessageDao();
        if (dao != null) {
            // A message id already in the store is dropped, so a redelivered stanza reaches the
            // receiver only once; without a store every message is delivered.
            if (dao.queryBuilder().where(IolMessageDao.Properties.msgIdProperty.eq(raw.msgId)).count() > 0) {
                return;
            }
            dao.insert(stored);
        }
        // messageReceiver is read on the main thread at delivery time, so a receiver replaced in
        // the meantime gets the message.
        main(new Runnable() {
            @Override
            public void run() {
                if (messageReceiver != null) {
                    messageReceiver.onReceive(received);
                }
            }
        });
    }

    void onCommand(RawMessage raw) {
        MessageCommand command = MessageCommand.of(raw.body);
        if (command == null) {
            return;
        }
        switch (command) {
            case IolHeartBeat:
                // Any heartbeat refreshes the watchdog, whatever its flow id.
                lastHeartbeat = System.currentTimeMillis();
                break;
            case IolAnswer:
                // Skips the command value plus one separator character, leaving the translator
                // JSON that follows the ':'.
                TranslatorInfoBean bean = gson.fromJson(raw.body.substring(command.getValue().length() + 1),
                    TranslatorInfoBean.class);
                onAnswer(bean);
                break;
            case IolHangUp:
                // A hang-up for another order is ignored.
                if (callInfo != null && TextUtils.equals(callInfo.getFlowId(), raw.flowId)) {
                    onPeerHangUp();
                }
                break;
        }
    }

    /**
     * The SDK's message store, iol_message.db.
     */
    IolMessageDao getMessageDao() {
        // Opened lazily on first use; until a context is set this returns null, and messages are
        // then delivered without being stored.
        if (messageDao == null && context != null) {
            MessageDaoMaster.DevOpenHelper helper = new MessageDaoMaster.DevOpenHelper(context, "iol_message.db");
            messageDao = new MessageDaoMaster(helper.getWritableDb()).newSession().getMessageDao();
        }
        return messageDao;
    }

    void main(Runnable runnable) {
        // Posting keeps every app callback on the main thread, in the order the callbacks were
        // posted.
        mainHandler.post(runnable);
    }

    static void cancel(ScheduledFuture<?> future) {
        if (future != null) {
            // false lets a tick that is already running finish instead of interrupting it.
            future.cancel(false);
        }
    }
}
