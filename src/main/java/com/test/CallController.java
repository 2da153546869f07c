/*
 * Coordinates a translated call session from one shared instance. It obtains a session token and
 * config, sends a call request built from CallParams and resolved language ids, joins or leaves
 * the RTC flow, and runs Rx timers for call time, heartbeats and the call-start watch. Each
 * long-lived subscription is kept in a Disposable field with its own clear or reset method, and
 * isCalling and isTimerRunning only test whether those fields are non-null. Observers and
 * callbacks are constructed with this controller. init must run before anything that needs
 * context, and setCallParams before callTranslator, startCallTimer or placeCall.
 */
package com.test;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brarilin.iolht.R;
import com.brarilin.iolht.bean.CallInfoBean;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.iolht.core.IolMessageDao;
import com.brarilin.iolht.utils.LangCodeMatcher;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 通话管理类
 */
public class CallController {
    /**
     * Stays null until initMessageDao builds it, which init does once context is set.
     */
    public IolMessageDao messageDao;
    /**
     * 业务token
     */
    public Disposable sessionDisposable;
    /**
     * 信息监听
     */
    public Disposable checkDisposable;
    public LoginListener translatorListener;
    public Context context;
    public Disposable heartbeatDisposable;
    public Disposable timerDisposable;
    /**
     * onHeartbeat pushes a 1 into this subject for each heartbeat. completeHeartbeat completes it
     * and sets it to null.
     */
    public MessageSubject<Integer> heartbeatEmitter;

    public CallListener callListener;
    /**
     * 用户相关信息
     */
    public AppConfig callSession;
    /**
     * 通话参数
     */
    public CallParams callParams;
    /**
     * 是否正在切换模式
     */
    public boolean switching = false;

    /**
     * Returns true whenever timerDisposable holds a reference, including one already disposed.
     * Only clearTimer sets the field back to null.
     */
    public boolean isTimerRunning() {
        return timerDisposable != null;
    }

    /**
     * 通话相关信息
     */
    public AppEventBus callInfoManager;

    /**
     * 获取本类单例
     * @return
     */
    public static CallController getInstance() {
        // Holder is initialized only when this method first touches it, so the shared instance is
        // created lazily under the JVM's class-initialization locking.
        return Holder.get();
    }

    private static class Holder {
        public static CallController instance = new CallController();

        public static CallController get() {
            return instance;
        }
    }

    /**
     * No context is available yet, so work that needs one is deferred to init.
     */
    public CallController() {
        ApiConstants.init();
        callInfoManager = AppEventBus.getInstance();
    }

    /**
     * 初始化
     * @param context 上下文
     * @param appKey 不为空时写入ApiConstants
     * @param appSecret 不为空时写入ApiConstants
     */
    public void init(Context context, String appKey, String appSecret) {
        this.context = context;
        // TextUtils.isEmpty treats null as empty, so a null or empty key leaves the current
        // ApiConstants value in place.
        if (!TextUtils.isEmpty(appKey)) {
            ApiConstants.appKey = appKey;
        }
        if (!TextUtils.isEmpty(appSecret)) {
            ApiConstants.appSecret = appSecret;
        }
        LangCodeMatcher.init();
        // initMessageDao opens a database with context, so it must run after this.context is
        // assigned.
        initMessageDao();
    }

    /**
     * 获取业务token
     * @param sessionId
     * @param listener 登录和获取token的监听
     */
    public void fetchTwilioToken(String sessionId, final LoginListener listener) {
        //初始化AppEventBus和AppConfig
        callInfoManager.clear();
        callSession = AppConfig.getInstance();

        this.translatorListener = listener;

        // The request is sent only when sessionDisposable is null or already disposed. Otherwise
        // the call still clears callInfoManager and replaces translatorListener, but sends
        // nothing.
        if (sessionDisposable == null || sessionDisposable.isDisposed()) {
            //发起取TwilioToken请求
            ApiServices.getHtService().getTwilioToken(ApiConstants.Holder.clientId, 1, sessionId, "")
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.computation())
                .map(new TwilioTokenMapper(this))
                .flatMap(new TwilioTokenFunction(this, sessionId))
                //主线程接收信息
                .observeOn(MainThreadScheduler.get())
                .subscribe(new TokenObserver(this));
        }
    }

    /**
     * 清除业务token
     */
    public final void clearSessionDisposable() {
        if (sessionDisposable != null && !sessionDisposable.isDisposed()) {
            sessionDisposable.dispose();
        }
        // Setting the field to null lets the null-or-disposed test in fetchTwilioToken start a
        // fresh request.
        sessionDisposable = null;
    }

    /**
     * 清除信息监听
     */
    public final void clearCheckDisposable() {
        // The subscription is disposed, but the field is not set back to null.
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            checkDisposable.dispose();
        }
    }

    /**
     * 初始化session会话
     */
    public final void initSession() {
        // callSession must already be set, which fetchTwilioToken or addListener does.
        callSession.fetch(new ConfigRequest(this));
    }

    /**
     * 接单后开始通话计时
     */
    public final void startCallTimer() {
        // Any earlier timer is disposed first, so only one call timer ticks at a time.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Emits once a second and stops after callParams.getTimeout() ticks; a timeout of 60 ends
        // about 60 seconds later and then runs TimerCompleteAction.
        timerDisposable = Observable
            .interval(1, TimeUnit.SECONDS)
            .take(callParams.getTimeout())
            .doOnComplete(new TimerCompleteAction(this))
            .subscribeOn(SchedulerProvider.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new TimerObserver(this));
    }

    /**
     * 清除计时任务
     */
    public final void clearTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    /**
     * 判断当前是否有效登录
     * @return 是否登录
     */
    public boolean isSessionActive() {
        // Needs both stored user info and a callSession that reports isLogin. isSessionConnected
        // asks isTranslatable instead.
        if (callInfoManager.getUserInfo() == null) {
            return false;//获取User的信息
        }
        if (callSession == null) {
            return false;
        }
        return callSession.isLogin();
    }

    /**
     * 是否正在通话
     * @return 是否正在通话
     */
    public boolean isCalling() {
        // Being in a call is tied to the heartbeat ticker: startHeartbeat sets this field and
        // resetHeartbeat clears it. setMute, setSpeaker, switchCallMode and logout all rely on
        // this.
        return heartbeatDisposable != null;
    }

    /**
     * 判断当前是否需要登录(是否有登录信息)
     * @return 是否登录
     */
    public boolean isSessionConnected() {
        if (callInfoManager.getUserInfo() == null) {
            return false;
        }
        if (callSession == null) {
            return false;
        }
        return callSession.isTranslatable();
    }

    /**
     * 判断是否满足开启通话的条件
     * @return 是否可以发起通话
     */
    public boolean canStartCall() {
        // The network is checked before the session. Either failure returns false without any
        // callback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return false;//网络不可用
        }
        if (!isSessionConnected()) {
            return false;//没登录
        }
        return true;
    }

    public final void startHeartbeat() {
        // resetHeartbeat disposes any earlier ticker and completes the current emitter, so a
        // restart never leaves two tickers running.
        resetHeartbeat();
        heartbeatDisposable = Observable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.computation())
                .subscribe(new HeartbeatObserver(this));

        // The emitter pipeline is created only when no live emitter exists. -1 is the delay handed
        // to CallStartEmitter.
        startHeartbeatEmitter(-1);
    }

    public final void onHeartbeat() {
        // With no live emitter, a heartbeat restarts one with delay 1, but only while the
        // heartbeat ticker is running. Otherwise the heartbeat is forwarded as onNext(1).
        if (heartbeatEmitter == null || heartbeatEmitter.isDisposed()) {
            if (heartbeatDisposable != null) {
                startHeartbeatEmitter(1);
            }
        } else {
            LogUtils.info("收到一次心跳");
            heartbeatEmitter.onNext(1);
        }
    }

    public final void resetHeartbeat() {
        if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
            heartbeatDisposable.dispose();
        }
        heartbeatDisposable = null;
        // The emitter is completed after the ticker is disposed, so no further ticks follow its
        // completion.
        completeHeartbeat();
    }

    public final void completeHeartbeat() {
        // The field is set to null only when the emitter was still live. A disposed emitter keeps
        // its reference, which onHeartbeat and startHeartbeatEmitter treat like null through
        // isDisposed.
        if (heartbeatEmitter != null && !heartbeatEmitter.isDisposed()) {
            heartbeatEmitter.onComplete();
            heartbeatEmitter = null;
        }
    }

    /**
     * @param state 通话状态
     */
    public void notifyCallStatus(int state) {
        // The state goes to NotifyCallback, which is handed to leaveFlow.
        RtcManager.getInstance().leaveFlow(new NotifyCallback(this, state));
    }

    /**
     * 说明：设置通话参数
     * @param callParams 通话参数实体
     */
    public void setCallParams(CallParams callParams) {
        this.callParams = callParams;
    }

    /**
     * 说明：设置通话监听
     * @param callListener 通话监听
     */
    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    /**
     * 说明：用户相关配置
     * @param statusListener 监听状态
     */
    public void setStatusListener(StatusListener statusListener) {
        // Ignored while callSession is unset, unlike addListener, which creates it.
        if (callSession != null) {
            callSession.setStatusListener(statusListener);
        }
    }

    /**
     * 说明：外部注册登录状态
     */
    public void addListener(ConfigListener listener) {
        // Fetches the AppConfig instance on demand, so listeners can be registered before
        // fetchTwilioToken runs.
        if (callSession == null) {
            callSession = AppConfig.getInstance();
        }
        callSession.addListener(listener);
    }

    /**
     * 说明：向指定译员发起通话
     */
    public void callTranslator(CallListener callListener) {
        // The checks run in a fixed order. Missing params throw. Missing audio permissions show a
        // toast and return with no callback. Failed call conditions report onCallFailed("60008").
        if (callParams == null) {
            throw new IllegalArgumentException(
                "callParams not set,please call setCallParams before callTranslator");
        }
        //检测录音权限
        if (!PermissionChecker.hasPermission("android.permission.RECORD_AUDIO")
            || !PermissionChecker.hasPermission("android.permission.MODIFY_AUDIO_SETTINGS")) {
            com.brarilin.framework.utlis.ToastUtil.showMessage("呼单需要麦克风权限");
            return;
        }
        // The listener is stored only after the permission check passes, so a permission failure
        // keeps the previous listener.
        this.callListener = callListener;
        if (!canStartCall()) { //判断是否满足开启通话的条件(是否有登陆，网络环境)
            if (this.callListener != null) {
                this.callListener.onCallFailed("60008");
            }
            return;
        }
        //封装参数
        Map<String, String> dataMap = callParams.getExtras();
        String parameter = null;
        // Extras are serialized to JSON only when present and non-empty; otherwise parameter stays
        // null.
        if (dataMap != null && dataMap.size() != 0) {
            JSONObject jsonObject = new JSONObject(dataMap);
            parameter = jsonObject.toString();
        }
        AppEventBus.getInstance().reset();//重置AppEventBus
        String fromLangId = LangCodeMatcher.getLangId(callParams.getFromLang());
        String toLangId = LangCodeMatcher.getLangId(callParams.getToLang());
        String sourceLangId = null;
        String targetLangId = null;
        // When either id equals "1", the other id is split by LangPairParser into a source and
        // target pair. A null parse leaves both ids null.
        if (fromLangId.equals("1")) {
            //无法解析时使用原语言
            String[] langs = LangPairParser.parse(toLangId);
            if (langs != null) {
                sourceLangId = langs[0];
                targetLangId = langs[1];
            } else {
                // sourceLangId is also still null here, so both languages fall back to their
                // direct LangCodeMatcher ids in the request below.
                targetLangId = null;
            }
        } else if (toLangId.equals("1")) {
            //无法解析时使用原语言
            String[] langs = LangPairParser.parse(fromLangId);
            if (langs != null) {
                sourceLangId = langs[0];
                targetLangId = langs[1];
            } else {
                targetLangId = null;
            }
        } else {
            // Only the source is set here. targetLangId stays null and falls back to the plain id
            // of getToLang in the request, so ids "5" and "7" are sent as source "5" and target
            // "7".
            sourceLangId = fromLangId;
        }

        //请求呼单
        ApiServices.getHtService()
            .callTranslator(ApiConstants.Holder.sessionId,
                TextUtils.isEmpty(sourceLangId) ? LangCodeMatcher
                    .getLangId(callParams.getFromLang()) : sourceLangId,
                TextUtils.isEmpty(targetLangId) ? LangCodeMatcher
                    .getLangId(callParams.getToLang()) : targetLangId,
                callParams.getUserId(),
                callParams.getCallType().getValue(),
                callParams.getRoomId(),
                callParams.getDirection().getValue(),
                parameter)
            .subscribeOn(SchedulerProvider.computation())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new CallSetupObserver(this));
    }

    /**
     * 发起通话;开启心跳
     * @param infoBean 电话相关参数集合的实体类
     */
    public final void startCallWithBean(TranslatorInfoBean infoBean) {
        // The bean reaches TranslatorBeanObserver through MainThreadScheduler, while
        // startHeartbeat below runs directly on the calling thread.
        Observable.just(infoBean)
            .observeOn(MainThreadScheduler.get())
            .subscribe(new TranslatorBeanObserver(this));
        startHeartbeat();
    }

    /**
     * 加入房间
     * @param infoBean 电话相关参数集合的实体类
     */
    public final void placeCall(TranslatorInfoBean infoBean) {
        // A voice chat joins the RTC flow first and passes the bean to PlaceCallCallback. Every
        // other call type goes straight to startCallWithBean.
        if (callParams.getCallType() == CallType.VoiceChat) {
            RtcManager.getInstance().joinFlow(
                infoBean.getFlowId(),
                new PlaceCallCallback(this, infoBean));
        } else {
            startCallWithBean(infoBean);
        }
    }

    /**
     * 传呼期间的信息数据
     */
    public final void startHeartbeatEmitter(final int delay) {
        // A new emitter pipeline is built only when none is live. If 30 seconds pass without an
        // item, the stream switches to TimeoutFallback.
        if (heartbeatEmitter == null || heartbeatEmitter.isDisposed()) {
            Observable.create(new CallStartEmitter(this, delay))
                .timeout(30, TimeUnit.SECONDS, new TimeoutFallback(this))
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.computation())
                .subscribe(new CallStartObserver(this));
        }
    }

    /**
     * 说明：业务层决定挂断电话
     */
    public void stopCall() {
        // State 0 is passed on to notifyCallStatus.
        notifyCallStatus(0);//通知挂断
    }

    /**
     * 说明：挂断通话
     * @param reason 原因
     * @param code 状态码
     */
    public final void hangupCall(final String reason, int code) {
        // Codes 0 and 1 skip error reporting. Any other code goes to reportError, which ignores
        // codes outside 60002 to 60007.
        if (code != 0 && code != 1) {
            //状态码!=0 && 状态码!=1 时发起错误信息回调
            reportError(code);
        }
        final CallInfoBean callInfo = callInfoManager.getCallInfo();
        // Without stored call info there is no flow id, so no hangup request is sent. The error
        // above has still been reported.
        if (callInfo == null) {
            return;
        }
        ApiServices.getHtService()
            .hangupCall(ApiConstants.Holder.hangupId, callInfo.getFlowId(), reason)
            .subscribeOn(SchedulerProvider.computation())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new HangupObserver(this));
    }

    /**
     * 说明：发起错误信息回调
     */
    public final void reportError(int code) {
        // Without a listener nothing is reported.
        if (callListener == null) {
            return;
        }
        StringBuilder err = new StringBuilder();
        switch (code) {
        case 60002:
            err.append("订单异常结束");
            break;
        case 60003:
            err.append("30s通话未建立");
            break;
        case 60004:
            err.append("30s未接到译员发送的心跳");
            break;
        case 60005:
            err.append("网络异常");
            break;
        case 60006:
            err.append("指定时间内无人接单");
            break;
        case 60007:
            err.append("用户账号被踢下线");
            break;
        default:
            // Unknown codes, including 60008, produce no error callback.
            return;

        }

        // The error is delivered through postError, so ErrorObserver receives it on the
        // main-thread scheduler.
        postError(new TimedError(err.toString(), code));
    }

    /**
     * 说明：通话中设置静音
     */
    public void setMute(boolean mute) {
        // Ignored unless a heartbeat ticker marks a call as active.
        if (!isCalling()) {
            return;
        }
        RtcManager.getInstance().setMute(mute);
    }

    /**
     * 设置扬声器是否为播音
     */
    public void setSpeaker(boolean speaker) {
        if (!isCalling()) {
            return;
        }
        RtcManager.getInstance().setSpeaker(speaker);
    }

    /**
     * 切换模式
     */
    public void switchCallMode(final CallMode targetMode) {
        if (!isCalling()) {
            return;
        }
        if (!canStartCall()) { //判断是否满足开启通话的条件(是否有登陆，网络环境)
            return;
        }
        // While a switch is in progress, a further request only shows a toast. The flag is set to
        // true just below.
        if (switching) {
            com.brarilin.framework.utlis.ToastUtil.showMessage(context.getString(R.string.iol_ht_switch_mode_loading));
            return;
        }
        switching = true;
        // A voice chat leaves the flow. Any other type joins the flow of the stored translator
        // info, which must be non-null here.
        if (callParams.getCallType() == CallType.VoiceChat) {//chat
            RtcManager.getInstance().leaveFlow(new ModeSwitchCallback(this, targetMode));
        } else {//video
            TranslatorInfoBean data = callInfoManager.getTranslatorInfo();
            RtcManager.getInstance().joinFlow(data.getFlowId(), new SwitchModeCallback(this, targetMode));
        }
    }

    public void logout() {
        // Logging out is refused while a call is active.
        if (isCalling()) {
            com.brarilin.framework.utlis.ToastUtil.showMessage("正在通话中，无法退出登陆！");
            return;
        }

        Logger.info("sdk 登出");
        //在登陆中才执行清除
        if (isSessionActive()) {
            callSession.clearConfig();
        }
        RtcManager.getInstance().release();
        //清除业务token
        clearSessionDisposable();
        //清除信息监听
        clearCheckDisposable();
        //清除通话计时器
        clearTimer();
        //心跳相关
        resetHeartbeat();
        //日志相关
        Logger.flush();
        // The event bus is reset and then cleared, matching the clear done at the start of
        // fetchTwilioToken.
        callInfoManager.reset();
        callInfoManager.clear();
    }


    /**
     * 说明：发送消息
     */
    public void sendMessage(ChatMessage chatMessage) {
        RtcManager.getInstance().sendMessage(chatMessage);
    }

    public final void initMessageDao() {
        // The DAO is built only once. Opening a writable database on iol_message.db needs the
        // context that init stores.
        if (messageDao == null) {
            //构建连接数据库的DAO
            MessageDaoMaster.DevOpenHelper helper = new MessageDaoMaster.DevOpenHelper(context,
                "iol_message.db");
            SQLiteDatabase db = helper.getWritableDatabase();
            MessageDaoMaster daoMaster = new MessageDaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            messageDao = daoSession.getMessageDao();
        }
    }

    public final void postError(final TimedError error) {
        // Errors are observed on the main-thread scheduler, so ErrorObserver runs there whatever
        // thread reported the error.
        Observable.just(error)
            .observeOn(MainThreadScheduler.get())
            .subscribe(new ErrorObserver(this));
    }
}
