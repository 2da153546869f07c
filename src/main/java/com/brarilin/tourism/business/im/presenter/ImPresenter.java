/*
 * Drives an in-app chat and voice session between the user and a human translator: it places calls
 * through AppContextHolder2, bills the session and each translated message through ImModelIml, and
 * feeds every result to the IMView. After initData and initIOLIM, callTranslator starts a call.
 * The answer callback stores mTranslatorInfoBean and runs startCall. When that billing succeeds it
 * saves mCallId and starts a 10-second balance check loop. Incoming messages are moved to the main
 * thread by mHandler and routed by type in dealMessageData; types 4 to 9 appear only after
 * itemBilling settles. Hang-ups go through analysisHangupTelephoneType, a delayed close and a
 * server hang-up. cancelTimerTask and cancleListener undo the timers and registrations.
 */
package com.brarilin.tourism.business.im.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.iolht.bean.ConversationInfo;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.collection.data.model.ShareBean;
import com.brarilin.tourism.business.im.bean.CallBillingBean;
import com.brarilin.tourism.business.im.bean.CallBillingResultBean;
import com.brarilin.tourism.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.tourism.business.im.bean.HangCallResult;
import com.brarilin.tourism.business.im.bean.PackageBean;
import com.brarilin.tourism.business.im.bean.QueryMyCoinResultBean;
import com.brarilin.tourism.business.im.bean.ShareImMessageResultBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.dao.manager.GreenDaoManager;
import com.brarilin.tourism.business.im.model.iml.ImModelIml;
import com.brarilin.tourism.business.im.view.IMActivity;
import com.brarilin.tourism.business.im.view.ImNotification;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.basecall.bean.HangUpType;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.inter.UserStaticsDataListener;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.brarilin.tourism.common.manager.ImManager;
import com.test.SchedulerProvider;
import io.reactivex.functions.Consumer;
import com.test.CallTranslatorException;
import com.test.MessageEmitter;
import com.test.CallEngineEventHandler;
import com.test.CallModeChangeListener;
import com.google.gson.reflect.TypeToken;
import com.test.CallType;
import com.test.CallRequest;
import com.test.CallMode;
import com.test.MessageType;
import com.test.ReceivedMessage;
import com.test.AppInitializer;
import com.test.AppHelper;
import com.test.CallTranslatorCallback;
import io.reactivex.Observable;
import com.test.MessageReceiver;
import com.test.MessageBuilder;
import com.test.MainThreadScheduler;
import io.reactivex.disposables.Disposable;
import com.test.AppContextHolder2;
import com.test.MessageSendResult;
import com.test.EventTracker;
import com.google.gson.Gson;
import com.test.TranslateManager;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The presenter keeps all session state in public fields that its callbacks share. initData must
 * run before any method that reads mTeApplication or mGson, and initIOLIM must run before incoming
 * messages and send results can reach it.
 */
public class ImPresenter {

    /**
     * Created in initData. Used there to parse the stored package lists, so it is null until
     * initData runs.
     */
    public Gson mGson;

    /**
     * Holds the 5-second timer that onCallFailed schedules before asking the view to call again.
     * cancelTimerTask disposes it.
     */
    public Disposable mRecallCountDown;

    /**
     * Every UI change goes through this view. So does every read of the current order type,
     * language ids, call type and the shown message list.
     */
    public final IMView mIMView;

    //会话
    public ConversationInfo mConversationInfo;

    //翻译官
    public TranslatorInfoBean mTranslatorInfoBean;

    /**
     * Used for resources, preferences, toasts and every model and DAO call.
     */
    public final Context mContext;

    //attempt time
    public int mAttempTimes;

    public boolean isDestroy;

    /**
     * Set in initData. Supplies the user bean (id, image, nickname), the logged-in flag and user
     * statistics, so methods that read it fail before initData.
     */
    public TeApplication mTeApplication;

    /**
     * Becomes true the first time onAnswerSuc adds the "translator is serving you" system line.
     * Later answers on the same presenter do not repeat it.
     */
    public boolean isShowTranslatorInfo;

    /**
     * Loaded from preferences in initData and written back as true by addAcceptSystemMessage. The
     * first-accept tip therefore appears once per install, not once per session.
     */
    public boolean mFirstAcceptMessage;

    /**
     * Bound to the main looper. SDK callbacks post UI work here, and the delayed first-content
     * prompt and balance check runnables are queued here, so cancelTimerTask can remove them.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    //业务错误尝试次数
    public int mServiceAttemptTime;

    //语音包数据
    public ArrayList<PackageBean> mPackageBeanArrayListZh, mPackageBeanArrayListEn;


    //当前通话Id
    public String mCallId;

    /**
     * Makes sure the "newOrder_" system message to the translator is sent at most once for each
     * presenter instance.
     */
    public boolean isSendNewOrder;

    /**
     * The delayed-close timer that cancleOrder starts. Both its own callback and cancleListener
     * dispose it and set it to null.
     */
    public Disposable mCancelOrderDelayClose;

    //计费失败的消息不显示，仅仅存储
    public ArrayList<IMMessage> mItemBilingFailMessages = new ArrayList<>();
    /**
     * Created in the constructor. Every HTTP request and local message insert or update in this
     * presenter goes through it.
     */
    public final ImModelIml mImModelIml;

    /**
     * Created on first use by machineTextTranslate and kept for later translations.
     */
    public TranslateManager mMachineTranslateUtil;
    /**
     * Read from string resources in initData.
     */
    public String mSensitiveCommonModel;
    /**
     * Set once the low-balance system message has been shown, so the 10-second check loop adds it
     * only once.
     */
    public boolean mShowTimeinsufficient;
    /**
     * Set once the buy-package dialog has been shown, so the check loop opens it only once.
     */
    public boolean mShowGoBuyPackage;
    /**
     * Makes sure the view's call countdown starts once per calling round. onCallFailed clears it
     * when retries run out, so a later round can start it again.
     */
    public boolean mStartCallCountDown;
    //是否已经收藏该翻译官
    public boolean mIsCollectedTranslator;
    //收藏消息是否已经显示
    public boolean mIsShowCollecetMessage;

    /**
     * Only stores its arguments and creates the model. No preference, SDK or network work happens
     * until initData and initIOLIM.
     */
    public ImPresenter(Context context, IMView imView) {
        mContext = context;
        mIMView = imView;
        mImModelIml = new ImModelIml();

    }


    /**
     * Resets the call retry counter and loads the preferences and resources the session needs.
     * Call it again to restore these defaults, except for flags such as mShowTimeinsufficient,
     * which it does not touch.
     */
    public void initData() {
        mAttempTimes = 0;
        mGson = new Gson();
        // Defaults to false, so on a fresh install addAcceptSystemMessage shows its tip the first
        // time a message is accepted.
        mFirstAcceptMessage = PreferenceHelper.readBoolean(mContext, "sp_app_config_gd", "first_accept_message", false);
        // Every later read of user data depends on this assignment.
        mTeApplication = AppHelper.getTeApplication(mContext);

        mSensitiveCommonModel = mContext.getResources().getString(R.string.im_sensitive_common_model);

        //取出数据包
        Type type = new TypeToken<ArrayList<PackageBean>>() {
        }.getType();
        // Both lists are stored as JSON arrays of PackageBean. They are parsed with the TypeToken
        // type built above, because a plain class literal cannot carry the element type of the
        // ArrayList.
        String packgeListZh = PreferenceHelper.readString(mContext, "service_config", "package_list_zh", "");
        String packgeListEn = PreferenceHelper.readString(mContext, "service_config", "package_list_en", "");
        mPackageBeanArrayListZh = mGson.fromJson(packgeListZh, type);
        mPackageBeanArrayListEn = mGson.fromJson(packgeListEn, type);
    }

    /**
     * 初始化IM
     */

    public void initIOLIM() {
        // Registers the engine handler first. The message receiver then posts each incoming
        // message to mHandler, so dealMessageData, which updates the view, always runs on the main
        // thread.
        AppContextHolder2.getInstance().setEngineEventHandler(mCallEngineEventHandler);
        AppContextHolder2.getInstance().setMessageReceiver(new MessageReceiver() {
            @Override
            public synchronized void onReceive(final ReceivedMessage message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dealMessageData(message);
                    }
                });
            }
        });
        // The result callback is added here and removed by reference in cancleListener, so the
        // same field instance must stay in place. The progress callback is replaced instead, and
        // cancleListener clears it by setting null.
        MessageEmitter.addResultCallback(mMsgEmitterCallback);
        MessageEmitter.setProgressCallback(mMsgProgressCallback);
    }

    /**
     * 电话呼叫IM服务器获取翻译机
     *
     * @param callType     呼叫翻译机类型
     * @param orderType    IM类型
     * @param sourceLan    源语言
     * @param targetLan    目标语言
     * @param translatorId the chosen translator's id; empty lets the call server match one
     */
    public void callTranslator(CallType callType, OrderType orderType, String sourceLan, String targetLan, String translatorId, boolean isFristLeave) {
        // A TranslatorCall places a new call to the translator of the existing flow and does
        // nothing if there is no translator or no flow id. Every other call type builds a fresh
        // request.
        if (callType == CallType.TranslatorCall) {
            if (mTranslatorInfoBean != null && !TextUtils.isEmpty(mTranslatorInfoBean.getFlowId())) {
                transaltorReCall(mTranslatorInfoBean.getFlowId());
            }
        } else {
            // For non-call-back types a fresh request is built from the given languages, the
            // current user's image and nickname, and a call mode taken from the order type.
            CallRequest.Builder builder = new CallRequest.Builder();
            // The view's language ids are converted to the SDK's language codes before they go
            // into the request.
            builder.setSrcLang(LangCodeMatcher.getLangCode(sourceLan));
            builder.setTarLang(LangCodeMatcher.getLangCode(targetLan));
            builder.setCallType(callType);
            builder.setAppType(85);
            // Needs mTeApplication from initData. Without it this line throws before any request
            // is made.
            String userImage = mTeApplication.getUserBean().getImage();
            builder.setUserImage(userImage);
            builder.setNickName(mTeApplication.getUserBean().getNickName());
            // FirstContent, Text and Picture all use IM mode, and Voice uses voice chat. Any other
            // order type leaves the builder's call mode as it was.
            switch (orderType) {
                case FirstContent:
                case Text:
                case Picture:
                    builder.setCallMode(CallMode.IM);
                    break;
                case Voice:
                    builder.setCallMode(CallMode.VoiceChat);
                    break;
            }
            // The translator is named only when the id is non-empty, so null and "" both let the
            // call server match one.
            if (!TextUtils.isEmpty(translatorId))
                builder.setTranslatorId(translatorId);
            CallRequest request = builder.build();
            // The request goes out right away. The answer, failure and hang-up outcomes come back
            // later through mIolCallTranslatorCallback on an SDK thread.
            AppContextHolder2.getInstance().call(request);
            // The callback is set after call() is made. Setting it replaces any earlier one, so
            // repeated calls keep a single registration.
            AppContextHolder2.getInstance().setCallCallback(mIolCallTranslatorCallback);
        }
    }

    /**
     * 翻译机重新匹配
     */
    private void transaltorReCall(String orderFlowId) {
        // The flow's translator, who offered the call-back, is called as a chosen translator is.
        callTranslator(CallType.SPECIFIES, mIMView.getOrderType(), mIMView.getSrcLanId(), mIMView.getTarLanId(), mTranslatorInfoBean.getUserid(), false);
    }

    /**
     * 电话建立成功，发送通话信息
     */
    private void startCall() {
        // When AppInitializer.enabled is false, the whole start-of-call step is skipped: no system
        // message, no shake report, no billing and no balance loop.
        if (!AppInitializer.enabled)
            return;
        // Captured before the async work starts, so the call method reported below matches the
        // type that was active when the call was answered.
        final CallType callType = mIMView.getCallType();
        // Waits one second, then sends the view's call-local text to the translator as a system
        // message. sendSystemMessage drops it if that text is empty or the translator has been
        // cleared.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendSystemMessage(mTranslatorInfoBean.getUserid(), mIMView.getCallLocal());
            }
        }, 1000);
        // Reports a shake time only while the app's logged-in flag is set. A result of 1 clears
        // the flag, so later startCall runs skip this report until something sets the flag again.
        if (mTeApplication.isLoggedIn()) {
            mImModelIml.addShakeTime(mContext, new FlexObserver<BaseHttpResultBean>() {
                @Override
                public boolean doInBackground(BaseHttpResultBean intiteAppStatisticsBean) {
                    return false;
                }

                @Override
                public void onNext(BaseHttpResultBean intiteAppStatisticsBean) {
                    if (1 == intiteAppStatisticsBean.getResult()) {
                        mTeApplication.setLoggedIn(false);
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }

        //发送通话信息
        String mOrderStyle = "";
        // Maps the order type to the style string the billing server expects: Text to TEXT, Voice
        // to VOICE, Picture to IMAGE. Any other order type sends an empty style.
        switch (mIMView.getOrderType()) {
            case Text:
                mOrderStyle = "TEXT";
                break;
            case Voice:
                mOrderStyle = "VOICE";
                break;
            case Picture:
                mOrderStyle = "IMAGE";
                break;
        }
        String mCallMethod = "";
        // SPECIFIES (a chosen or recalled translator) maps to DIRECT and All_Translator_Match_P10F
        // maps to RANDOM. TranslatorCall and every other call type send an empty method.
        switch (callType) {
            case SPECIFIES:
                mCallMethod = "DIRECT";
                break;
            case All_Translator_Match_P10F:
                mCallMethod = "RANDOM";
                break;
            case TranslatorCall:
                break;
            default:
                break;
        }
        // Reads the flow id and translator id from mTranslatorInfoBean. onAnswerSuc sets that
        // field before it posts the runnable that calls startCall, so the field is set here.
        mImModelIml.startCall(mContext, mTranslatorInfoBean.getFlowId(), mTranslatorInfoBean.getUserid(), mIMView.getSrcLanId(), mIMView.getTarLanId(), mIMView.getOrderType(), mOrderStyle, mCallMethod, mIMView.getCallSource(), new FlexObserver<CallBillingResultBean>() {
            @Override
            public boolean doInBackground(CallBillingResultBean intiteAppStatisticsBean) {
                return false;
            }

            @Override
            public void onNext(CallBillingResultBean callBillingResultBean) {
                // The outer result code tells whether the request was handled. The inner isSuccess
                // tells whether the user's package could pay for the call.
                if (1 == callBillingResultBean.getResult()) {
                    //更新已经拨打次数
                    int callTime = PreferenceHelper.readInt(mContext, "sp_app_config_gd", "total_call_time", 0);
                    // Counts billed calls in preferences until the count passes 10, then writes -1
                    // so counting stops. For example, a stored 10 becomes 11, which is over 10, so
                    // -1 is written; on the next call -1 fails the check and nothing is written.
                    if (callTime >= 0) {
                        //+1
                        int totalCallTime = callTime + 1;
                        PreferenceHelper.write(mContext, "sp_app_config_gd", "total_call_time", totalCallTime);
                        if (totalCallTime > 10) {
                            PreferenceHelper.write(mContext, "sp_app_config_gd", "total_call_time", -1);
                        }
                    }
                    // The retry counter is shared with itemBilling, so a success here also resets
                    // any retry budget a message billing had used.
                    mServiceAttemptTime = 0;
                    // On success the call id is saved for itemBilling, serviceChangeToVoice and
                    // the balance loop, and the first check is queued 10 seconds later. If the
                    // package cannot pay, the call is force-closed.
                    if (callBillingResultBean.getData().isSuccess()) {
                        packgeUserTime(callBillingResultBean.getData());
                        //保存当前的通话id
                        mCallId = callBillingResultBean.getData().getCallId();
                        //开启计费
                        checkPakcage();
                    } else {
                        analysisHangupTelephoneType(HangUpType.FORCE_HANGUPTYPE);
                    }
                } else {
                    // A non-1 result reruns the whole of startCall. The counter goes 0 to 1 to 2
                    // to 3, so there are at most three retries after the first attempt. After that
                    // the counter is reset and the call goes on without billing or the balance
                    // loop.
                    if (mServiceAttemptTime < 3) {
                        mServiceAttemptTime++;
                        startCall();
                    } else {
                        mServiceAttemptTime = 0;
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // A network error uses the same three-retry budget as a non-1 result and gives up
                // the same way.
                if (mServiceAttemptTime < 3) {
                    mServiceAttemptTime++;
                    startCall();
                } else {
                    mServiceAttemptTime = 0;
                }
            }

        });
    }

    /**
     * 计费
     */
    private void itemBilling(final IMMessage message) {
        // With billing off, the message is shown and stored at once, with none of the
        // notifications, guides or system messages that the billed path adds.
        if (!AppInitializer.enabled) {
            mIMView.addMessageItem(message);
            mImModelIml.daoAddMessage(mContext, message);
            return;
        }

        // Every field starts empty, and each message type fills only the source and target fields
        // it has. No case fills mTarImgeUrl, so the target image URL always goes out empty.
        String mSourceType = "";
        String mTarType = "";
        String mSrcMeesageContent = "";
        String mTarMeesageContent = "";
        String mSrcImageUrl = "";
        String mTarImgeUrl = "";
        String mSrcVoiceUrl = "";
        String mTarVoiceUrl = "";
        String mSrcVoiceTime = "";
        String mTarVoiceTime = "";
        // The source message content holds the source text, image URL or voice URL, depending on
        // type. 4 and 5 have a text source, 6 and 7 an image source, 8 and 9 a voice source. Even
        // types translate to text and odd types to voice. Any other type sends only empty fields.
        switch (message.getMessageType()) {
            case 4:
                //源文本
                mSourceType = "TEXT";
                mSrcMeesageContent = message.getSrcMeesageContent();
                //目标文本
                mTarType = "TEXT";
                mTarMeesageContent = message.getTextContent();
                break;
            case 5:
                //源文本
                mSourceType = "TEXT";
                mSrcMeesageContent = message.getSrcMeesageContent();

                //目标语音
                mTarType = "VOICE";
                mTarVoiceUrl = message.getVoiceSercviceUrl();
                mTarVoiceTime = message.getVoiceMessageTime();
                break;
            case 6:
                //源图片
                mSourceType = "IMAGE";
                mSrcImageUrl = message.getSrcMeesageContent();
                //目标文本
                mTarType = "TEXT";
                mTarMeesageContent = message.getTextContent();
                break;
            case 7:
                //源图片
                mSourceType = "IMAGE";
                mSrcImageUrl = message.getSrcMeesageContent();
                //目标语音
                mTarType = "VOICE";
                mTarVoiceUrl = message.getVoiceSercviceUrl();
                mTarVoiceTime = message.getVoiceMessageTime();
                break;
            case 8:
                //源音频
                mSourceType = "VOICE";
                mSrcVoiceUrl = message.getSrcMeesageContent();
                mSrcVoiceTime = message.getSrcVoiceMessageTime();
                //目标文本
                mTarType = "TEXT";
                mTarMeesageContent = message.getTextContent();
                break;
            case 9:
                //源音频
                mSourceType = "VOICE";
                mSrcVoiceUrl = message.getSrcMeesageContent();
                mSrcVoiceTime = message.getSrcVoiceMessageTime();
                //目标语音
                mTarType = "VOICE";
                mTarVoiceUrl = message.getVoiceSercviceUrl();
                mTarVoiceTime = message.getVoiceMessageTime();
                break;
        }
        // Bills against mCallId, which is saved by startCall's successful billing. Until that
        // happens, the id passed is whatever the field already holds.
        mImModelIml.itemBilling(mContext, mCallId, mIMView.getSrcLanId(), mIMView.getTarLanId(), mIMView.getOrderType(), mSourceType, mTarType, mSrcMeesageContent, mTarMeesageContent, mSrcImageUrl, mTarImgeUrl, mSrcVoiceUrl, mTarVoiceUrl, mSrcVoiceTime, mTarVoiceTime, new FlexObserver<CallBillingResultBean>() {
            // Holds the list index that addMessageItem returns, so checkSensitiveWord gets the row
            // of the message just shown.
            public int position;

            @Override
            public boolean doInBackground(CallBillingResultBean intiteAppStatisticsBean) {
                return false;
            }

            @Override
            public void onNext(CallBillingResultBean callBillingResultBean) {
                // A handled request resets the shared retry counter whether or not the package
                // could pay.
                if (1 == callBillingResultBean.getResult()) {
                    mServiceAttemptTime = 0;
                    if (callBillingResultBean.getData().isSuccess()) {
                        // A message that failed billing earlier and is now paid for leaves the
                        // held list, so sendItemBilingMessages will not submit it again.
                        if (mItemBilingFailMessages.contains(message)) {
                            mItemBilingFailMessages.remove(message);
                        }

                        // A paid message is shown, stored, may trigger the collect-translator
                        // guide and the first-accept tips, and then alerts the user. Types 4, 6
                        // and 8 alert as text and 5, 7 and 9 as voice. The alert is a system
                        // notification when the app is in the background, otherwise an in-app
                        // banner.
                        position = mIMView.addMessageItem(message);
                        mImModelIml.daoAddMessage(mContext, message);
                        checkCollectedTranslator(true);
                        addAcceptSystemMessage();
                        switch (message.getMessageType()) {
                            case 4:
                            case 6:
                            case 8:
                                if (mIMView.getAPPisBackgroup()) {
                                    ImNotification.creatMessageNotification(mContext, IMActivity.class, "", MessageType.TEXT);
                                } else {
                                    mIMView.showNewMessage(MessageType.TEXT, message.getReadText());
                                }
                                break;
                            case 5:
                            case 7:
                            case 9:
                                if (mIMView.getAPPisBackgroup()) {
                                    ImNotification.creatMessageNotification(mContext, IMActivity.class, "", MessageType.VOICE);
                                } else {
                                    mIMView.showNewMessage(MessageType.VOICE, "");
                                }
                                break;
                        }
                        checkSensitiveWord(position, message);
                    } else {
                        //没有次数提示用户购买语音包
                        if (!mItemBilingFailMessages.contains(message)) {
                            // An unpaid message is not shown or stored. It is held for
                            // sendItemBilingMessages, and the contains check keeps a resubmitted
                            // message from being added twice. The view then offers to buy a
                            // package and hang up.
                            mItemBilingFailMessages.add(message);
                        }
                        mIMView.showGoBuyPackageAndHangup(mContext.getString(R.string.im_translate_message_package_insufficient), mContext.getString(R.string.im_translate_message_package_insufficient_content));
                    }
                } else {
                    // After three failed retries on a non-1 result, the message is shown anyway
                    // unless the database already has it. In the foreground no banner is shown on
                    // this path; only a background notification is posted.
                    if (mServiceAttemptTime < 3) {
                        mServiceAttemptTime++;
                        itemBilling(message);
                    } else {
                        mServiceAttemptTime = 0;
                        if (GreenDaoManager.getInstance(mContext).queryHasIMMessage(message)) {
                            return;
                        }
                        position = mIMView.addMessageItem(message);
                        mImModelIml.daoAddMessage(mContext, message);
                        checkCollectedTranslator(true);
                        addAcceptSystemMessage();
                        switch (message.getMessageType()) {
                            case 4:
                            case 6:
                            case 8:
                                if (mIMView.getAPPisBackgroup()) {
                                    ImNotification.creatMessageNotification(mContext, IMActivity.class, "", MessageType.TEXT);
                                }
                                break;
                            case 5:
                            case 7:
                            case 9:
                                if (mIMView.getAPPisBackgroup()) {
                                    ImNotification.creatMessageNotification(mContext, IMActivity.class, "", MessageType.VOICE);
                                }
                                break;
                        }
                        checkSensitiveWord(position, message);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // After three network-error retries, the message is shown and stored without the
                // database duplicate check that the non-1 path does. Only the background
                // notification is posted.
                if (mServiceAttemptTime < 3) {
                    mServiceAttemptTime++;
                    itemBilling(message);
                } else {
                    mServiceAttemptTime = 0;
                    position = mIMView.addMessageItem(message);
                    mImModelIml.daoAddMessage(mContext, message);
                    checkCollectedTranslator(true);
                    addAcceptSystemMessage();
                    switch (message.getMessageType()) {
                        case 4:
                        case 6:
                        case 8:
                            if (mIMView.getAPPisBackgroup()) {
                                ImNotification.creatMessageNotification(mContext, IMActivity.class, "", MessageType.TEXT);
                            }
                            break;
                        case 5:
                        case 7:
                        case 9:
                            if (mIMView.getAPPisBackgroup()) {
                                ImNotification.creatMessageNotification(mContext, IMActivity.class, "", MessageType.VOICE);
                            }
                            break;
                    }
                    checkSensitiveWord(position, message);
                }
            }
        });
    }

    /**
     * 重新提交计费失败的消息
     */
    public void sendItemBilingMessages() {
        // Resubmits every held message through itemBilling. Each one that is paid is removed in
        // its callback, and an empty list does nothing.
        if (mItemBilingFailMessages.size() > 0) {
            for (IMMessage message : mItemBilingFailMessages) {
                itemBilling(message);
            }
        }
    }

    //计数器检查语言包

    private void checkPakcage() {
        // Queues a single check 10 seconds ahead. The runnable calls this method again after each
        // non-negative result, which makes a loop that stops on a negative count, a non-1 result,
        // a network error or cancelTimerTask.
        mHandler.postDelayed(checkPakcageRunnable, 10000);
    }

    // 计费检查

    public Runnable checkPakcageRunnable = new Runnable() {
        @Override
        public void run() {
            mImModelIml.checkPackge(mContext, mIMView.getOrderType(), mCallId, new FlexObserver<QueryMyCoinResultBean>() {
                @Override
                public boolean doInBackground(QueryMyCoinResultBean intiteAppStatisticsBean) {
                    return false;
                }

                @Override
                public void onNext(QueryMyCoinResultBean queryMyCoinResultBean) {
                    if (1 == queryMyCoinResultBean.getResult()) {
                        // The count the server returns decides the next step. Zero or more keeps
                        // the loop going; a negative value force-closes the call.
                        int data = queryMyCoinResultBean.getData();
                        if (data >= 0) {
                            checkPakcage();
                            // Both warnings fire at most once, guarded by their flags. For
                            // example, a count of 5 adds the low-balance system line and tells the
                            // translator; a later 3 opens the buy dialog. A first count of 2 fires
                            // both in the same run.
                            if (data <= 5 && !mShowTimeinsufficient) {
                                mShowTimeinsufficient = true;
                                IMMessage imMessage = new IMMessage();
                                imMessage.setMessageType(0);
                                imMessage.setTextContent(mContext.getString(R.string.im_package_insufficient_system));
                                mIMView.addSystemMessage(imMessage);
                                sendSystemMessage(mTranslatorInfoBean.getUserid(), mContext.getString(R.string.im_package_insufficient_system_totr));
                            }
                            if (data <= 3 && !mShowGoBuyPackage) {
                                mShowGoBuyPackage = true;
                                mIMView.showGoBuyPackage(mContext.getString(R.string.im_package_insufficient), mContext.getString(R.string.im_package_insufficient_content));
                            }
                        } else {
                            // A negative count ends the call through the force path, which has the
                            // shortest close delay, 500 ms.
                            analysisHangupTelephoneType(HangUpType.FORCE_HANGUPTYPE);
                        }
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

            });

        }
    };

    //解析挂断类型
    public void analysisHangupTelephoneType(HangUpType type) {
        // Each hang-up type only sets the delay before the close: 500 ms for forced, 1000 ms for
        // normal or passive, 1500 ms for exception and 2000 ms for a cancelled order. Any other
        // type does nothing.
        switch (type) {
            case NORMAL_HANGUPTYPE:
                cancleOrder(1000);
                break;
            case PASSIVE_HANGUPTYPE:
                cancleOrder(1000);
                break;
            case FORCE_HANGUPTYPE:
                cancleOrder(500);
                break;
            case EXCEPTION_HANGUPTYPE:
                cancleOrder(1500);
                break;
            case NORMAL_CANCLE_ORDER:
                cancleOrder(2000);
                break;
        }
    }

    /**
     * Shows loading and disconnects the SDK at once, then waits the given delay on the main
     * thread. The wait leaves room for onConversationEnd to set mConversationInfo. If it has not
     * arrived, the screen just closes; otherwise the server hang-up runs with it.
     */
    private void cancleOrder(final long duration) {
        mIMView.creadLoading();
        // 需要立即断开连接
        AppContextHolder2.getInstance().disconnect();
        mCancelOrderDelayClose = Observable.timer(duration, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Observable.timer emits once. Disposing here only clears the field, so
                        // cancleListener later finds no pending close.
                        if (mCancelOrderDelayClose != null && !mCancelOrderDelayClose.isDisposed()) {
                            mCancelOrderDelayClose.dispose();
                            mCancelOrderDelayClose = null;
                        }
                        if (mConversationInfo == null) {
                            mIMView.dismissLoading();
                            mIMView.finishActivity();
                        } else {
                            teServiceHangupTeletephone(mConversationInfo);
                        }
                    }
                });
    }

    /**
     * 挂断电话
     */
    private void teServiceHangupTeletephone(final ConversationInfo conversationInfo) {
        // Loading is dismissed on every outcome. A result of 1 opens the service-end screen with
        // the server's data, and any other result or a network error simply closes the screen.
        mImModelIml.teServiceHangeup(mContext, conversationInfo, new FlexObserver<HangCallResult>() {
            @Override
            public boolean doInBackground(HangCallResult intiteAppStatisticsBean) {
                return false;
            }

            @Override
            public void onNext(HangCallResult hangCallResult) {
                mIMView.dismissLoading();
                if (1 == hangCallResult.getResult()) {
                    mIMView.gotoServiceEndUi(hangCallResult.data);
                } else {
                    mIMView.finishActivity();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                mIMView.dismissLoading();
                mIMView.finishActivity();
            }
        });
    }


    /**
     * 发送文字信息
     */
    public void sendTextMessage(String message, boolean isCreatImMessage) {
        // Each sent message gets a fresh UUID. The same id is given to the emitter, so
        // mMsgEmitterCallback can find the row again by id when the send result arrives.
        String messageId = UUID.randomUUID().toString();
        IMMessage mIMMessageBean = new IMMessage();
        mIMMessageBean.setMessageID(messageId);
        mIMMessageBean.setMsgDirict(1);
        mIMMessageBean.setMessageType(10);
        mIMMessageBean.setTextContent(message);
        mIMMessageBean.setMyUserId(mTeApplication.getUserBean().getUserId());
        mIMMessageBean.setReadText(message);
        mIMMessageBean.setCreatTime(System.currentTimeMillis());
        // State 0 marks a message still waiting for a send result. Messages not meant for the
        // translator are marked 1 (done) right away.
        if (isCreatImMessage) {
            if (mTranslatorInfoBean != null) {
                // The chat id is the MD5 of the user's id followed by the translator's id.
                // dealMessageData builds it from the user's id and the sender's id, so both
                // directions of one conversation share a chat id.
                mIMMessageBean.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mTranslatorInfoBean.getUserid()));
            }

            mIMMessageBean.setSendState(0);
        } else {
            mIMMessageBean.setSendState(1);
        }
        mImModelIml.daoAddMessage(mContext, mIMMessageBean);
        mIMView.addMessageItem(mIMMessageBean);
        // With no translator yet, or with isCreatImMessage false, nothing is emitted. Instead the
        // 3-second first-content prompt is restarted, and removing it first means only the last
        // such message triggers the prompt.
        if (isCreatImMessage && mTranslatorInfoBean != null) {
            MessageBuilder builder = MessageBuilder.create();
            builder.setFlowId(mTranslatorInfoBean.getFlowId());
            builder.setMsgId(messageId);
            builder.setText(message);
            builder.setType(MessageType.TEXT);
            builder.setReceiverId(mTranslatorInfoBean.getUserid());
            MessageEmitter.send(builder.build());
        } else {
            mHandler.removeCallbacks(mFristContentSystemMessageRunnable);
            mHandler.postDelayed(mFristContentSystemMessageRunnable, 3000);
        }
    }

    /**
     * 重新发送文字
     */
    public void sendTextMessage(int position, IMMessage messageBean) {
        // Fills in a chat id only when the stored message has none, and saves that change. Without
        // a translator the message is not sent again and keeps its state.
        if (TextUtils.isEmpty(messageBean.getChatId()) && mTranslatorInfoBean != null) {
            messageBean.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mTranslatorInfoBean.getUserid()));
            mImModelIml.daoUpdateMessage(mContext, messageBean);
        }
        if (mTranslatorInfoBean != null) {
            MessageBuilder builder = MessageBuilder.create();
            builder.setFlowId(mTranslatorInfoBean.getFlowId());
            builder.setMsgId(messageBean.getMessageID());
            builder.setText(messageBean.getTextContent());
            builder.setType(MessageType.TEXT);
            builder.setReceiverId(mTranslatorInfoBean.getUserid());
            MessageEmitter.send(builder.build());
        }
    }

    /**
     * 首次文字
     */
    public Runnable mFristContentSystemMessageRunnable = new Runnable() {
        @Override
        public void run() {
            addSystemMessage(mContext.getString(R.string.im_frist_content_3s_system_message));
        }
    };

    /**
     * 提交首次文字
     */
    public void commitFristContent(final String message) {
        // Before an answer the flow id is the waiting order's.
        String flowId = mTranslatorInfoBean != null ? mTranslatorInfoBean.getFlowId() : AppContextHolder2.getInstance().callInfo.getFlowId();
        // On a result of 1 the session is handed to coreKeepLive, which leaves the loading
        // indicator alone. A non-1 result or a network error dismisses loading and shows a toast.
        mImModelIml.commitFristContent(mContext, flowId, message, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean teServiceCommitFirstContentBean) {
                return false;
            }

            @Override
            public void onNext(BaseHttpResultBean teServiceCommitFirstContentBean) {
                if (1 == teServiceCommitFirstContentBean.getResult()) {
                    coreKeepLive();
                } else {
                    mIMView.dismissLoading();
                    ToastUtil.showMessage(teServiceCommitFirstContentBean.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                mIMView.dismissLoading();
                ToastUtil.showMessage(R.string.common_net_busy);
            }

        });
    }

    /**
     * 核心包活
     */
    public void coreKeepLive() {
        // Outside telephone mode the pending SDK call is cleared and the screen closes. In
        // telephone mode nothing happens, so the call stays active.
        if (!mIMView.getIsTelePhone()) {
            AppContextHolder2.getInstance().clearCall();
            mIMView.finishActivity();
        }
    }

    /**
     * 接收消息
     */
    private void dealMessageData(ReceivedMessage message) {
        // Every incoming message is logged with both contents and both voice times before it is
        // handled.
        TLog.d("MsgType" + message.getMsgType() + "        SrcContent" + message.getSrcContent() + "   TarContent" + message.getTarContent() + "  SrcVoiceTime " + message.getSrcVoiceTime() + "  TarVoiceTime" + message.getTarVoiceTime());
        // The incoming message gets direction 2, keeps the server's message id for duplicate
        // checks, stores the sender as its user id and is stamped with the local time it arrived.
        final IMMessage mIMMessageBean = new IMMessage();
        mIMMessageBean.setMsgDirict(2);
        mIMMessageBean.setMessageID(message.getMsgId());
        mIMMessageBean.setMyUserId(message.getSenderId());
        String chatId = Utils.getMD5String(mTeApplication.getUserBean().getUserId() + message.getSenderId());
        mIMMessageBean.setChatId(chatId);
        mIMMessageBean.setCreatTime(System.currentTimeMillis());
        // Types 1 to 3 are shown directly and checked against the database for duplicates. Types 4
        // to 9 go through itemBilling before they appear. Types 14 and 15 (pushed articles and
        // packages) are shown as they come. Other types are dropped.
        switch (message.getMsgType()) {
            case 1://文本翻译
                mIMMessageBean.setMessageType(1);
                mIMMessageBean.setTextContent(message.getSrcContent());
                mIMMessageBean.setReadText(message.getSrcContent());
                mIMMessageBean.setSendState(1);
                // A message the database already holds is dropped, so a repeated delivery does not
                // add a second row or a second alert.
                if (GreenDaoManager.getInstance(mContext).queryHasIMMessage(mIMMessageBean)) {
                    return;
                }
                mIMView.addMessageItem(mIMMessageBean);
                mImModelIml.daoAddMessage(mContext, mIMMessageBean);
                // 如果收到为此条消息，则发送系统消息
                addAcceptSystemMessage();
                if (mIMView.getAPPisBackgroup()) {
                    ImNotification.creatMessageNotification(mContext, IMActivity.class, mIMMessageBean.getReadText(), MessageType.TEXT);
                } else {
                    mIMView.showNewMessage(MessageType.TEXT, mIMMessageBean.getReadText());
                }
                break;
            case 2://图片翻译
                String mImageContent = message.getSrcContent();
                // The local file name is the last path segment of the server path, put under the
                // compressed-image directory. For example, a/b/c.jpg becomes that directory plus
                // c.jpg. A path with no slash is used whole, because lastIndexOf returns -1.
                String mLocalImageUrl = AppInitializer.compressImageDir + mImageContent.substring(mImageContent.lastIndexOf("/") + 1, mImageContent.length());
                mIMMessageBean.setMessageType(2);
                mIMMessageBean.setImageSercviceUrl(mImageContent);
                mIMMessageBean.setImageLocalUrl(mLocalImageUrl);
                // The percent starts at 0 for a received picture of this type, unlike types 6 and
                // 7 below, which are set to 100.
                mIMMessageBean.setImageSendPercent(0);
                mIMMessageBean.setSendState(1);
                if (GreenDaoManager.getInstance(mContext).queryHasIMMessage(mIMMessageBean)) {
                    return;
                }
                mIMView.addMessageItem(mIMMessageBean);
                mImModelIml.daoAddMessage(mContext, mIMMessageBean);
                // 如果收到为此条消息，则发送系统消息
                addAcceptSystemMessage();
                if (mIMView.getAPPisBackgroup()) {
                    ImNotification.creatMessageNotification(mContext, IMActivity.class, "", MessageType.IMAGE);
                } else {
                    mIMView.showNewMessage(MessageType.IMAGE, "");
                }
                break;
            case 3://语音翻译
                String mContent = message.getSrcContent();
                // The voice file is named the same way but stored under the audio directory. The
                // download starts after the row is shown and stored.
                String mLocalVoiceUrl = AppInitializer.audioDir + mContent.substring(mContent.lastIndexOf("/") + 1, mContent.length());
                String mVoiceDuration = message.getSrcVoiceTime();
                mIMMessageBean.setMessageType(3);
                mIMMessageBean.setVoiceSercviceUrl(mContent);
                mIMMessageBean.setVoiceLocalUrl(mLocalVoiceUrl);
                mIMMessageBean.setVoiceMessageTime(mVoiceDuration);
                mIMMessageBean.setSendState(1);
                if (GreenDaoManager.getInstance(mContext).queryHasIMMessage(mIMMessageBean)) {
                    return;
                }
                mIMView.addMessageItem(mIMMessageBean);
                mImModelIml.daoAddMessage(mContext, mIMMessageBean);
                // 下载语音

                AppHelper.downloadFile(mContent, mLocalVoiceUrl);
                // 如果收到为此条消息，则发送系统消息
                addAcceptSystemMessage();
                if (mIMView.getAPPisBackgroup()) {
                    ImNotification.creatMessageNotification(mContext, IMActivity.class, "", MessageType.VOICE);
                } else {

                    mIMView.showNewMessage(MessageType.VOICE, "");
                }
                break;
            case 4://文本翻译文字
                // The translated text is both the shown and the read-aloud text. Whether the
                // message appears at all is decided by itemBilling.
                mIMMessageBean.setMessageType(4);
                //译文
                mIMMessageBean.setTextContent(message.getTarContent());
                mIMMessageBean.setReadText(message.getTarContent());
                //原文
                mIMMessageBean.setSrcMeesageContent(message.getSrcContent());
                itemBilling(mIMMessageBean);
                break;
            case 5://文本翻译语音
                // The target voice download starts before billing, so the file is fetched even if
                // itemBilling later holds the message back.
                String voiceUrl = message.getTarContent();
                mIMMessageBean.setMessageType(5);
                mIMMessageBean.setVoiceSercviceUrl(voiceUrl);
                String mLocalVoiceUrl1 = AppInitializer.audioDir + voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1, voiceUrl.length());
                AppHelper.downloadFile(voiceUrl, mLocalVoiceUrl1);
                mIMMessageBean.setVoiceLocalUrl(mLocalVoiceUrl1);
                mIMMessageBean.setVoiceMessageTime(message.getTarVoiceTime());
                //原文
                mIMMessageBean.setSrcMeesageContent(message.getSrcContent());
                itemBilling(mIMMessageBean);
                break;
            case 6://图片翻译文本
                mIMMessageBean.setMessageType(6);
                mIMMessageBean.setTextContent(message.getTarContent());
                mIMMessageBean.setReadText(message.getTarContent());

                String imageUrl = message.getSrcContent();
                //源
                mIMMessageBean.setSrcMeesageContent(imageUrl);
                // Source images of types 6 and 7 go under imageDir, unlike type 2, which uses
                // compressImageDir. The percent is 100 because the picture is already on the
                // server.
                String mLocalImageUrl1 = AppInitializer.imageDir + imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
                AppHelper.downloadFile(imageUrl, mLocalImageUrl1);
                mIMMessageBean.setSrcMeesageLocalContent(mLocalImageUrl1);
                mIMMessageBean.setImageSendPercent(100);
                itemBilling(mIMMessageBean);
                break;
            case 7://图片翻译语音
                mIMMessageBean.setMessageType(7);
                String voiceUrl3 = message.getTarContent();
                mIMMessageBean.setVoiceSercviceUrl(voiceUrl3);
                mIMMessageBean.setVoiceMessageTime(message.getTarVoiceTime());
                String mLocalVoiceUrl3 = AppInitializer.audioDir + voiceUrl3.substring(voiceUrl3.lastIndexOf("/") + 1, voiceUrl3.length());
                AppHelper.downloadFile(voiceUrl3, mLocalVoiceUrl3);
                mIMMessageBean.setVoiceLocalUrl(mLocalVoiceUrl3);

                //源
                String imageUrl1 = message.getSrcContent();
                mIMMessageBean.setSrcMeesageContent(imageUrl1);
                String mLocalImageUrl2 = AppInitializer.imageDir + imageUrl1.substring(imageUrl1.lastIndexOf("/") + 1, imageUrl1.length());
                AppHelper.downloadFile(imageUrl1, mLocalImageUrl2);
                mIMMessageBean.setSrcMeesageLocalContent(mLocalImageUrl2);
                mIMMessageBean.setImageSendPercent(100);
                itemBilling(mIMMessageBean);
                break;
            case 8://语音翻译文字
                mIMMessageBean.setMessageType(8);
                //译文
                mIMMessageBean.setTextContent(message.getTarContent());
                mIMMessageBean.setReadText(message.getTarContent());
                //原文
                String voiceUrl2 = message.getSrcContent();
                mIMMessageBean.setSrcMeesageContent(voiceUrl2);
                // For voice-to-text, the source audio is downloaded and its duration kept in the
                // source voice time, while the target stays plain text.
                String mLocalVoiceUrl2 = AppInitializer.audioDir + voiceUrl2.substring(voiceUrl2.lastIndexOf("/") + 1, voiceUrl2.length());
                AppHelper.downloadFile(voiceUrl2, mLocalVoiceUrl2);
                mIMMessageBean.setSrcMeesageLocalContent(mLocalVoiceUrl2);
                mIMMessageBean.setSrcVoiceMessageTime(message.getSrcVoiceTime());
                itemBilling(mIMMessageBean);
                break;
            case 9://语音翻译语音
                mIMMessageBean.setMessageType(9);
                //译文
                String voiceUrl1 = message.getTarContent();
                mIMMessageBean.setVoiceSercviceUrl(voiceUrl1);
                mIMMessageBean.setVoiceMessageTime(message.getTarVoiceTime());
                // Voice-to-voice downloads two files, the target into the voice fields and the
                // source into the source fields, both under the audio directory.
                String mLocalVoiceUrl11 = AppInitializer.audioDir + voiceUrl1.substring(voiceUrl1.lastIndexOf("/") + 1, voiceUrl1.length());
                AppHelper.downloadFile(voiceUrl1, mLocalVoiceUrl11);
                mIMMessageBean.setVoiceLocalUrl(mLocalVoiceUrl11);
                //原文
                String voiceUrl22 = message.getSrcContent();
                mIMMessageBean.setSrcMeesageContent(voiceUrl22);
                String mLocalVoiceUrl22 = AppInitializer.audioDir + voiceUrl22.substring(voiceUrl22.lastIndexOf("/") + 1, voiceUrl22.length());
                AppHelper.downloadFile(voiceUrl22, mLocalVoiceUrl22);
                mIMMessageBean.setSrcMeesageLocalContent(mLocalVoiceUrl22);
                mIMMessageBean.setSrcVoiceMessageTime(message.getSrcVoiceTime());
                itemBilling(mIMMessageBean);
                break;
            case 14://攻略
            case 15://套餐
                // Types 14 and 15 keep their own number as the message type. They are shown and
                // stored with no duplicate check, no billing and no notification.
                mIMMessageBean.setMessageType(message.getMsgType());
                mIMMessageBean.setTextContent(message.getSrcContent());
                mIMMessageBean.setSendState(1);
                mIMView.addMessageItem(mIMMessageBean);
                mImModelIml.daoAddMessage(mContext, mIMMessageBean);
                break;
        }
    }


    /**
     * 发送图片消息，区分是否创建消息
     */
    public void sendPictureMessage(String path, boolean isCreatImMessage) {
        // Type 11 is an outgoing picture. Its server URL stays empty until a SEND_SUC result fills
        // it in mMsgEmitterCallback.
        String mImageMessageID = UUID.randomUUID().toString();
        IMMessage mIMMessageBean = new IMMessage();
        mIMMessageBean.setMessageID(mImageMessageID);
        mIMMessageBean.setMsgDirict(1);
        mIMMessageBean.setMessageType(11);
        mIMMessageBean.setImageLocalUrl(path);
        mIMMessageBean.setImageSercviceUrl("");
        mIMMessageBean.setCreatTime(System.currentTimeMillis());
        mIMMessageBean.setMyUserId(mTeApplication.getUserBean().getUserId());
        if (isCreatImMessage) {
            if (mTranslatorInfoBean != null) {
                mIMMessageBean.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mTranslatorInfoBean.getUserid()));
            }
            mIMMessageBean.setSendState(0);
        } else {
            mIMMessageBean.setSendState(1);
        }
        mImModelIml.daoAddMessage(mContext, mIMMessageBean);
        // The view starts the picture at 0 percent. mMsgProgressCallback then moves it up, and the
        // final result sets 100.
        mIMMessageBean.setImageSendPercent(0);
        mIMView.addMessageItem(mIMMessageBean);
        if (isCreatImMessage && mTranslatorInfoBean != null) {
            MessageBuilder builder = MessageBuilder.create();
            builder.setFlowId(mTranslatorInfoBean.getFlowId());
            builder.setMsgId(mIMMessageBean.getMessageID());
            builder.setImagePath(path);
            builder.setType(MessageType.IMAGE);
            builder.setReceiverId(mTranslatorInfoBean.getUserid());
            MessageEmitter.send(builder.build());
        }
    }


    public void sendInputStatus() {
        if (mIMView.getOrderType() == OrderType.Machine) {
        }
    }

    /**
     * 停止输入状态
     */
    public void sendPauseInputStatus() {
        if (mIMView.getOrderType() == OrderType.Machine) {
        }

    }

    /**
     * 机器翻译文字
     */
    private void machineTextTranslate(int position, String text, boolean isAudio, boolean isLeftVoice) {
        // Fetches the shared translator once and reuses it. The listener carries the text and
        // flags, so the result can be shown as a new incoming message.
        if (mMachineTranslateUtil == null) {
            mMachineTranslateUtil = TranslateManager.getInstance();
        }
        mMachineTranslateUtil.translate(mContext, mIMView.getSrcLanId(), mIMView.getTarLanId(), text, new MyOnMachineTranlateListener(position, text, isAudio, isLeftVoice));
    }

    /**
     * 发送语音消息
     *
     * @param duration 发送到翻译官使用
     */
    public void sendVoiceMessage(String path, long duration, boolean isCreatImMessage) {
        // A zero duration is raised to 1, so neither the stored message nor the emitted voice ever
        // carries a duration of 0.
        if (duration == 0) {
            duration = 1;
        }
        String mVoiceMessageID = UUID.randomUUID().toString();
        IMMessage mChatMessageBean = new IMMessage();
        mChatMessageBean.setMessageID(mVoiceMessageID);
        mChatMessageBean.setMsgDirict(1);
        mChatMessageBean.setMessageType(12);
        mChatMessageBean.setVoiceLocalUrl(path);
        mChatMessageBean.setVoiceSercviceUrl("");
        // The duration is stored and sent as a string, which is why it is concatenated with an
        // empty string here and again when the message is built.
        mChatMessageBean.setVoiceMessageTime("" + duration);
        mChatMessageBean.setCreatTime(System.currentTimeMillis());
        mChatMessageBean.setMyUserId(mTeApplication.getUserBean().getUserId());
        if (isCreatImMessage) {
            if (mTranslatorInfoBean != null) {
                mChatMessageBean.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mTranslatorInfoBean.getUserid()));
            }
            mChatMessageBean.setSendState(0);
        } else {
            mChatMessageBean.setSendState(1);
        }
        mImModelIml.daoAddMessage(mContext, mChatMessageBean);
        mIMView.addMessageItem(mChatMessageBean);
        if (isCreatImMessage && mTranslatorInfoBean != null) {
            MessageBuilder builder = MessageBuilder.create();
            builder.setFlowId(mTranslatorInfoBean.getFlowId());
            builder.setMsgId(mChatMessageBean.getMessageID());
            builder.setVoice(path, "" + duration);
            builder.setType(MessageType.VOICE);
            builder.setReceiverId(mTranslatorInfoBean.getUserid());
            MessageEmitter.send(builder.build());
        }
    }

    /**
     * 添加文字机器聊天
     */
    public void addTextMachineMessage(String message, boolean isMachineTranlate, boolean isLeftVoice) {
        IMMessage textMachineMessageBean = new IMMessage();
        textMachineMessageBean.setMessageID(UUID.randomUUID().toString());
        textMachineMessageBean.setMsgDirict(2);
        textMachineMessageBean.setSendState(1);
        // Machine-translated lines are type 16 (left) or 17 (right); anything else is shown as a
        // plain incoming text, type 1. These lines are shown and alerted but never written to the
        // database.
        if (isMachineTranlate) {
            if (isLeftVoice) {
                textMachineMessageBean.setMessageType(16);
            } else {
                textMachineMessageBean.setMessageType(17);
            }
        } else {
            textMachineMessageBean.setMessageType(1);
        }
        textMachineMessageBean.setSendState(1);
        textMachineMessageBean.setTextContent(message);
        textMachineMessageBean.setReadText(message);
        textMachineMessageBean.setCreatTime(System.currentTimeMillis());
        mIMView.addMessageItem(textMachineMessageBean);
        if (mIMView.getAPPisBackgroup()) {
            ImNotification.creatMessageNotification(mContext, IMActivity.class, textMachineMessageBean.getReadText(), MessageType.TEXT);
        } else {
            mIMView.showNewMessage(MessageType.TEXT, textMachineMessageBean.getReadText());
        }
    }


    /**
     * 发送系统消息
     */

    public void sendSystemMessage(String userId, String message) {
        // Nothing is sent without a translator or with an empty text. Each system message gets a
        // fresh UUID, so its send result matches no row in the view's list.
        if (mTranslatorInfoBean == null || TextUtils.isEmpty(message)) {
            return;
        }
        MessageBuilder builder = MessageBuilder.create();

        builder.setFlowId(mTranslatorInfoBean.getFlowId());
        builder.setMsgId(UUID.randomUUID().toString());
        builder.setType(MessageType.TIPS);
        // The text goes out as a TIPS message with the "SystemMessage:" prefix in front. The
        // receiver is the given user id, not necessarily the stored translator.
        builder.setTipContent("SystemMessage:" + message);
        builder.setReceiverId(userId);
        MessageEmitter.send(builder.build());
    }

    /**
     * 异常挂断时保存翻译官信息
     */
    public void setExceptionHangupTranslatorInfo() {
        // Copies only the name, image, id and remark of the current translator into a new bean on
        // the application. The language direction is built from the view's two ids joined by a
        // dash; for example, ids 3 and 7 give "3-7".
        if (mTranslatorInfoBean != null) {
            TranslatorInfoBean mTranslatorInfoBean1 = new TranslatorInfoBean();
            mTranslatorInfoBean1.setUserName(mTranslatorInfoBean.getUserName());
            mTranslatorInfoBean1.setImage(mTranslatorInfoBean.getImage());
            mTranslatorInfoBean1.setUserid(mTranslatorInfoBean.getUserid());
            mTranslatorInfoBean1.setLangDirection(mIMView.getSrcLanId() + "-" + mIMView.getTarLanId());
            mTranslatorInfoBean1.setTranslatorRemark(mTranslatorInfoBean.getTranslatorRemark());
            mTeApplication.setTranslatorInfo(mTranslatorInfoBean1);
        }
    }


    /**
     * 取消定时器
     */
    public void cancelTimerTask() {
        // Stops the first-content prompt, ends the 10-second balance loop by removing its pending
        // run, and disposes the recall timer. The delayed close is handled by cancleListener
        // instead.
        mHandler.removeCallbacks(mFristContentSystemMessageRunnable);
        mHandler.removeCallbacks(checkPakcageRunnable);
        if (mRecallCountDown != null && !mRecallCountDown.isDisposed()) {
            mRecallCountDown.dispose();
        }
    }

    /**
     * 取消监听
     */
    public void cancleListener() {
        // Cancels a pending delayed close, then clears every SDK registration made in initIOLIM
        // and callTranslator. The null casts choose the right overload of each setter.
        if (mCancelOrderDelayClose != null && !mCancelOrderDelayClose.isDisposed()) {
            mCancelOrderDelayClose.dispose();
            mCancelOrderDelayClose = null;
        }
        AppContextHolder2.getInstance().setCallCallback((CallTranslatorCallback) null);
        AppContextHolder2.getInstance().setEngineEventHandler((CallEngineEventHandler) null);
        AppContextHolder2.getInstance().setMessageReceiver((MessageReceiver) null);
        MessageEmitter.removeResultCallback(mMsgEmitterCallback);
        MessageEmitter.setProgressCallback((MessageEmitter.ProgressCallback) null);
    }

    /**
     * 服务器切换到语音
     */

    public void serviceChangeToVoice() {
        // With billing on, the switch is paid for first. Success switches to voice; an unpaid
        // switch offers the buy dialog; a failure or network error adds a build-failed line. In
        // both of those last cases the view restores its text-and-voice toggle.
        if (AppInitializer.enabled) {
            mImModelIml.serviceChangeToVoice(mContext, mCallId, mIMView.getSrcLanId(), mIMView.getTarLanId(), mTranslatorInfoBean.getUserid(), new FlexObserver<CallBillingResultBean>() {
                @Override
                public boolean doInBackground(CallBillingResultBean intiteAppStatisticsBean) {
                    return false;
                }

                @Override
                public void onNext(CallBillingResultBean callBillingResultBean) {
                    if (1 == callBillingResultBean.getResult()) {
                        if (callBillingResultBean.getData().isSuccess()) {
                            changeToVoice(callBillingResultBean.getData());
                        } else {
                            mIMView.showGoBuyPackageAndHangup(mContext.getString(R.string.im_change_voice_message_package_insufficient), mContext.getString(R.string.im_translate_message_package_insufficient_content));
                            mIMView.showTextAndVoiceChangeUi();
                        }
                    } else {
                        addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                        mIMView.showTextAndVoiceChangeUi();
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                    mIMView.showTextAndVoiceChangeUi();
                }

            });
        } else {
            // With billing off, the switch happens at once with no billing data.
            changeToVoice(null);
        }

    }

    /**
     * 切换到语音
     */

    public void changeToVoice(final CallBillingBean callBillingBean) {
        // An order that is already voice does nothing. Otherwise the SDK switches mode, and its
        // listener adds the success line, updates the view and records the tracking event.
        if (OrderType.Voice != mIMView.getOrderType()) {
            AppContextHolder2.getInstance().switchCallMode(new CallModeChangeListener() {
                @Override
                public void onModeChange( CallMode mode) {
                    addSystemMessage(mContext.getString(R.string.im_system_message_build_success));
                    packgeUserTime(callBillingBean);
                    mIMView.changToVoice();
                    EventTracker.trackEvent(mContext, "A_im_tbar_voice_success", "图文转语音成功接通");
                }
            });

        }
    }

    /**
     * 检查是否可以发起呼叫
     */
    public void checkCanCall() {
        // The app login decides the first branch and the SDK connection and login the second. When
        // the SDK is not ready, a new IM login starts and a busy toast asks the user to try again;
        // the call popup does not open.
        if (AppHelper.isLoggedIn(mContext)) {
            if (AppContextHolder2.getInstance().isConnected() && AppContextHolder2.getInstance().isLoggedIn()) {
                mIMView.showImCallPopuwindow();
            } else {
                ImManager.getIntance().imLogin(mContext, AppHelper.getTeApplication(mContext).getUserBean().getUserId());
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        } else {
            mIMView.goLogin();
        }
    }

    /**
     * 呼叫翻译机回调
     */
    public CallTranslatorCallback mIolCallTranslatorCallback = new CallTranslatorCallback() {
        @Override
        public void onAnswerSuc(TranslatorInfoBean mTranslatorInfoBean1) {
            // The answering translator is stored before the UI work is posted, so startCall and
            // the billing requests read it. The pending first-content prompt is dropped because a
            // translator has answered.
            TLog.d("onAnswerSuc" + mTranslatorInfoBean1.toString());
            mTranslatorInfoBean = mTranslatorInfoBean1;
            mHandler.removeCallbacks(mFristContentSystemMessageRunnable);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mIMView.setTranslaotInfo(mTranslatorInfoBean);
                    // Any non-voice order, pictures included, switches the view to text IM. Both
                    // branches start billing and may add the "serving you" line once.
                    if (mIMView.getOrderType() != OrderType.Voice) {
                        mIMView.changeToIM(OrderType.Text);
                        startCall();
                        //开始计费

                        if (!TextUtils.isEmpty(mTranslatorInfoBean.getUserName()) && isShowTranslatorInfo == false) {
                            isShowTranslatorInfo = true;
                            addSystemMessage(String.format(mContext.getString(R.string.im_translator_for_service), mTranslatorInfoBean.getUserName()));
                        }

                    } else {
                        mIMView.changeToIM(OrderType.Voice);
                        startCall();
                        if (mTranslatorInfoBean != null && !TextUtils.isEmpty(mTranslatorInfoBean.getUserName()) && isShowTranslatorInfo == false) {
                            isShowTranslatorInfo = true;
                            addSystemMessage(String.format(mContext.getString(R.string.im_translator_for_service), mTranslatorInfoBean.getUserName()));
                        }
                    }
                    //判断是否收藏翻译官
                    checkCollectedTranslator(false);
                }
            });
        }

        @Override
        public void onAnswerWaiting(long l) {
            TLog.d("onAnswerWaiting" + l);
        }

        @Override
        public void onCallFailed(final String s) {
            TLog.d("onCallFailed" + s);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // For error code 300002 the countdown starts once and the view calls again
                    // after 5 seconds. The counter runs 0 to 6, so there are six recalls; the
                    // seventh failure shows the no-translator error and resets both the counter
                    // and the countdown flag.
                    if ("300002".equals(s)) {
                        if (!mStartCallCountDown) {
                            mIMView.sartCountDown();
                            mStartCallCountDown = true;
                        }

                        if (mAttempTimes < 6) {
                            mAttempTimes++;
                            mRecallCountDown = Observable.timer(5L, TimeUnit.SECONDS)
                                    .subscribeOn(SchedulerProvider.io())
                                    .observeOn(MainThreadScheduler.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            mIMView.recallTraslator();
                                        }
                                    });
                        } else {
                            mIMView.showCallTranslatorError(mContext.getString(R.string.no_translator));
                            mAttempTimes = 0;
                            mStartCallCountDown = false;
                        }
                    } else {
                        // Any other failure code only shows the generic error and leaves the retry
                        // counter as it is.
                        mIMView.showCallTranslatorError(mContext.getResources().getString(R.string.im_call_translator_error));
                    }

                }
            });
        }

        @Override
        public void onCallSuc() {
            TLog.d("onCallSuc");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A call that is placed without an answer yet starts the same one-time
                    // countdown as code 300002.
                    if (!mStartCallCountDown) {
                        mIMView.sartCountDown();
                        mStartCallCountDown = true;
                    }
                }
            });
        }

        @Override
        public void onConversationEnd(ConversationInfo conversationInfo) {
            TLog.d("onConversationEnd" + conversationInfo.toString());
            // Stored directly, not posted to mHandler. cancleOrder's timer reads it to choose
            // between a server hang-up and a plain close.
            mConversationInfo = conversationInfo;
        }

        @Override
        public void onError(final CallTranslatorException e) {
            TLog.d("CallTranslatorException" + e.toString());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Codes 60000 and 60003 to 60005 open the passive hang-up dialog, with 60003
                    // and 60004 sharing one text. 60006 asks the view to call again, and 60001,
                    // -2, -3 and -5 add the build-failed line. Any other code is ignored.
                    if (e != null) {
                        switch (e.getCode()) {
                            case 60000:
                                mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup_net_error), false);
                                break;
                            case 60001:
                                addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                                break;
                            case 60003:
                                mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup_error_1), false);
                                break;
                            case 60004:
                                mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup_error_1), false);
                                break;
                            case 60005:
                                mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup_error_0), false);
                                break;
                            case 60006:
                                mIMView.recallTraslator();
                                break;
                            case -5:
                                addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                                break;
                            case -2:
                                addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                                break;
                            case -3:
                                addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                                break;
                        }
                    }
                }
            });
        }

        @Override
        public void onHungUp(final int i) {
            TLog.d("onHungUp" + i);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only a hang-up value of 1 opens the passive hang-up dialog, and it is the
                    // only caller here that passes true. Other values are logged and ignored.
                    if (1 == i) {
                        mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup), true);
                    }
                }
            });
        }
    };

    /**
     * Every engine event is a no-op except network quality, which is the only one that reaches the
     * view.
     */
    public CallEngineEventHandler mCallEngineEventHandler = new CallEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String s, int i, int i1) {

        }

        @Override
        public void onRejoinChannelSuccess(String s, int i, int i1) {

        }

        @Override
        public void onWarning(int i) {

        }

        @Override
        public void onError(int i) {

        }

        @Override
        public void onAudioRouteChanged(int i) {

        }

        @Override
        public void onUserMuteAudio(int i, boolean b) {

        }

        @Override
        public void onUserJoined(int i, int i1) {

        }

        @Override
        public void onUserOffline(int i, int i1) {

        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {

        }

        public void onConnectionStateChanged(int state, int reason) {

        }

        @Override
        public void onConnectionLost() {
        }

        @Override
        public void onNetworkQuality(int i, final int i1, int i2) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The engine's value is shifted up by one before it reaches the view. For
                    // example, a reported 2 arrives as 3.
                    mIMView.changNetQuality(i1 + 1);
                }
            });

        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {

        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfo, int i) {

        }

        @Override
        public void onMicrophoneEnabled(boolean b) {
        }
    };


    /**
     * IM消息回调
     */
    public MessageEmitter.ResultCallback mMsgEmitterCallback = new MessageEmitter.ResultCallback() {
        @Override
        public void onResult( MessageSendResult result) {
            // 从后往前
            ArrayList<IMMessage> list = mIMView.getIMMessages();
            // The list is scanned from the end, where recent sends are. The loop does not stop at
            // the first match, so every row with that id is updated.
            for (int i = list.size() - 1; i >= 0; i--) {
                IMMessage message = list.get(i);
                if (result.getMsgId().equals(message.getMessageID())) {
                    // Any result for a picture, success or failure, sets its percent to 100.
                    if (result.getType() == MessageType.IMAGE) {
                        message.setImageSendPercent(100);
                    }
                    // SEND_SUC marks the row as 1 and SEND_FAIL as -1, and any other state leaves
                    // the send state unchanged. Only pictures are written back to the database
                    // here, so the stored state of a text or voice message stays as it was
                    // inserted.
                    switch (result.getSendState()) {
                        case SEND_SUC:
                            message.setSendState(1);
                            // An uploaded picture keeps its server URL, in the list and the history
                            if (result.getType() == MessageType.IMAGE) {
                                message.setImageSercviceUrl(result.getBodyContent());
                                mImModelIml.daoUpdateMessage(mContext, message);
                            }
                            mIMView.notifyItemChange(i);
                            break;
                        case SEND_FAIL:
                            message.setSendState(-1);
                            mIMView.notifyItemChange(i);
                            break;
                    }
                }
            }

        }

        @Override
        public void onError(Throwable e) {
        }
    };

    public MessageEmitter.ProgressCallback mMsgProgressCallback = new MessageEmitter.ProgressCallback() {
        @Override
        public synchronized void onProgress( MessageSendResult result, double percentage) {
            // Only picture sends report progress to the view. The percentage is cut to an int, so
            // 42.7 shows as 42, and every row with a matching id is refreshed.
            if (result.getType() == MessageType.IMAGE) {
                // 从后往前
                ArrayList<IMMessage> list = mIMView.getIMMessages();
                for (int i = list.size() - 1; i >= 0; i--) {
                    IMMessage message = list.get(i);
                    if (result.getMsgId().equals(message.getMessageID())) {
                        message.setImageSendPercent((int) percentage);
                        mIMView.notifyItemChange(i);
                    }
                }
            }
        }
    };

    /**
     * 机器翻译回调
     */

    private class MyOnMachineTranlateListener implements TranslateManager.TranslateCallback {
        public int mPosition;
        public boolean misMachineVoice;
        public boolean misLeftVoice;
        public final String mtextContent;

        public MyOnMachineTranlateListener(int position, String textContent, boolean isMachineVoice, boolean isLeftVoice) {
            this.mPosition = position;
            this.misMachineVoice = isMachineVoice;
            this.mtextContent = textContent;
            this.misLeftVoice = isLeftVoice;
        }

        @Override
        public void onFail() {
            // A failed translation still adds a line: the original text, then "--", then a fixed
            // failure text.
            addTextMachineMessage(mtextContent + "--" + "翻译失败", misMachineVoice, misLeftVoice);

        }

        @Override
        public void onSuccess(String s) {
            // The line shows the original and the translation joined by "--". For example, "hello"
            // translated as "你好" becomes "hello--你好".
            addTextMachineMessage(mtextContent + "--" + s, misMachineVoice, misLeftVoice);
        }
    }

    /**
     * 添加第一条用户消息
     */
    private void addAcceptSystemMessage() {
        // The first-accept tip is saved to preferences, so it appears once per install.
        if (!mFirstAcceptMessage) {
            mFirstAcceptMessage = true;
            addSystemMessage(mContext.getString(R.string.im_first_accept_message_tips));
            PreferenceHelper.write(mContext, "sp_app_config_gd", "first_accept_message", true);
        }

        // A user whose statistics show zero calls causes one "newOrder_" prefixed message to the
        // translator per presenter, guarded by isSendNewOrder.
        if (mTeApplication.getUserStatics().getCallTimes() == 0 && !isSendNewOrder) {
            // 如果收到为此条消息，则发送系统消息
            isSendNewOrder = true;
            sendSystemMessage(mTranslatorInfoBean.getUserid(), "newOrder_" + mContext.getString(R.string.im_new_user_order));
        }


    }


    /**
     * 添加占位引导消息
     */
    public void addGuideMessage(String message) {
        // Type 13 marks a guide line. Like the system lines below, it goes to the view's
        // addSystemMessage and not to the database.
        IMMessage imMessageBean = new IMMessage();
        imMessageBean.setMessageType(13);
        imMessageBean.setTextContent(message);
        mIMView.addSystemMessage(imMessageBean);
    }

    /**
     * 添加系统消息
     */
    public void addSystemMessage(String message) {
        // Type 0 is a plain system line. It is only shown in the view and never stored or sent.
        IMMessage imMessageBean = new IMMessage();
        imMessageBean.setMessageType(0);
        imMessageBean.setTextContent(message);
        mIMView.addSystemMessage(imMessageBean);
    }






    /**
     * Returns true at the first match. An empty first list gives false, and the membership test
     * uses IMMessage's equals.
     */
    public boolean judgeHasMessage(ArrayList<IMMessage> imMessageBeanList1, ArrayList<IMMessage> imMessageBeanList2) {
        // Content counts when the chat holds a text, picture or voice message the user left that
        // is not machine history (the ones fristContentCommit sends).
        for (IMMessage imMessage : imMessageBeanList1) {
            int type = imMessage.getMessageType();
            if ((type == 10 || type == 11 || type == 12) && !imMessageBeanList2.contains(imMessage)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 发送机器文本消息
     *
     * @param position     消息索引
     * @param text         待翻译文本
     * @param messageAdded 消息是否已经添加
     */
    public void sendMachineTextMessage(int position, String text, boolean messageAdded) {
        // When the message is not shown yet, it is added as an outgoing text marked 0, and the
        // index the view returns replaces the given position.
        if (!messageAdded) {
            String messageId = UUID.randomUUID().toString();
            IMMessage message = new IMMessage();
            message.setMessageID(messageId);
            message.setMsgDirict(1);
            message.setMessageType(10);
            message.setTextContent(text);
            message.setReadText(text);
            message.setCreatTime(System.currentTimeMillis());
            message.setSendState(0);
            position = mIMView.addMessageItem(message);
        }
        machineTextTranslate(position, text, false, false);
    }

    /**
     * 发送机器文本消息,机器人语音，区分左右
     *
     * @param position     消息索引
     * @param text         待翻译文本
     * @param isAudio      是否是机器人语音
     * @param messageAdded 消息是否已经添加
     * @param leftVoice    是否是左朗普
     */
    public void sendMachineTextMessage(int position, String text, boolean isAudio, boolean messageAdded, boolean leftVoice) {
        // Translation is requested only when messageAdded is false. The audio flag passed on is
        // true in both branches, and leftVoice is kept only when isAudio is true.
        if (!messageAdded) {
            String messageId = UUID.randomUUID().toString();
            IMMessage message = new IMMessage();
            message.setMessageID(messageId);
            message.setMsgDirict(1);
            message.setMessageType(10);
            message.setTextContent(text);
            message.setReadText(text);
            message.setCreatTime(System.currentTimeMillis());
            message.setSendState(0);
            if (isAudio) {
                machineTextTranslate(position, text, true, leftVoice);
            } else {
                machineTextTranslate(position, text, true, false);
            }
        }
    }


    /**
     * 重新发送图片消息
     */
    public void sendPictureMessage(int position, IMMessage imMessage) {
        // Unlike the text resend, this always recomputes and saves the chat id, then sends the
        // local picture path again under the same message id.
        if (mTranslatorInfoBean != null) {
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mTranslatorInfoBean.getUserid()));
            mImModelIml.daoUpdateMessage(mContext, imMessage);
            MessageBuilder builder = MessageBuilder.create();
            builder.setFlowId(mTranslatorInfoBean.getFlowId());
            builder.setMsgId(imMessage.getMessageID());
            builder.setImagePath(imMessage.getImageLocalUrl());
            builder.setType(MessageType.IMAGE);
            builder.setReceiverId(mTranslatorInfoBean.getUserid());
            MessageEmitter.send(builder.build());
        }
    }

    /**
     * 重新发送语音消息
     */
    public void sendVoiceMessage(int position, IMMessage imMessage) {
        // Resends the stored local voice file and its stored duration string under the original
        // message id, after refreshing and saving the chat id.
        if (mTranslatorInfoBean != null) {
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mTranslatorInfoBean.getUserid()));
            mImModelIml.daoUpdateMessage(mContext, imMessage);
            MessageBuilder builder = MessageBuilder.create();
            builder.setFlowId(mTranslatorInfoBean.getFlowId());
            builder.setMsgId(imMessage.getMessageID());
            builder.setVoice(imMessage.getVoiceLocalUrl(), "" + imMessage.getVoiceMessageTime());
            builder.setType(MessageType.VOICE);
            builder.setReceiverId(mTranslatorInfoBean.getUserid());
            MessageEmitter.send(builder.build());
        }
    }

    /**
     * 设置语言包信息
     */
    private void packgeUserTime(CallBillingBean parseObject) {
    }

    private void checkSensitiveWord(final int position, final IMMessage mChatMessageBean) {
    }

    /**
     * 检查是否已收藏翻译官
     */
    public void checkCollectedTranslator(boolean showMessageInfo) {
        // The guide already shown and the translator already collected each end the check before
        // any request.
        if (mIsShowCollecetMessage) {
            return;
        }
        if (mIsCollectedTranslator) {
            return;
        }
        mImModelIml.requestHasCollectTransltor(mContext, mTranslatorInfoBean.getUserid(), new FlexObserver<CollectTranslatorResultBean>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onNext(CollectTranslatorResultBean collectTranslatorResultBean) {
                if (1 == collectTranslatorResultBean.getResult()) {
                    // An id of "0" shows the collect control, and any other id hides it. With
                    // showMessageInfo true, "0" also adds the guide and system lines and sets
                    // mIsShowCollecetMessage, and any other id sets mIsCollectedTranslator, so
                    // later calls return early. With false, only the control changes.
                    if ("0".equals(collectTranslatorResultBean.getData().getId())) {
                        if (showMessageInfo) {
                            EventTracker.trackEvent(mContext, "A_im_collect_tr", "收藏翻译官引导");
                            addGuideMessage(mContext.getResources().getString(R.string.im_collect_translator));
                            addSystemMessage(mContext.getResources().getString(R.string.im_collect_translator_system_message));
                            mIsShowCollecetMessage = true;
                            mIMView.showAndHideCollectTranslator(true);
                        } else {
                            mIMView.showAndHideCollectTranslator(true);
                        }
                    } else {
                        if (showMessageInfo) {
                            mIsCollectedTranslator = true;
                            mIMView.showAndHideCollectTranslator(false);
                        } else {
                            mIMView.showAndHideCollectTranslator(false);
                        }
                    }

                } else {
                    ToastUtil.showMessage(collectTranslatorResultBean.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean doInBackground(CollectTranslatorResultBean collectTranslatorResultBean) {
                return false;
            }
        });
    }

    /**
     * 收藏翻译官
     */
    public void colleteTransaltor(final int position, final IMMessage message) {
        // Returns at once once collected. On success the flag is set, the control is hidden, the
        // red point is updated and the translator is told.
        if (mIsCollectedTranslator) {
            return;
        }
        EventTracker.trackEvent(mContext, "A_collect_tr_total", "收藏译员");
        mImModelIml.collectTranslator(mContext, mTranslatorInfoBean.getUserid(), mTranslatorInfoBean.getFlowId(), new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                return false;
            }

            @Override
            public void onNext(BaseHttpResultBean baseHttpResultBean) {
                if (1 == baseHttpResultBean.getResult()) {
                    mIsCollectedTranslator = true;
                    ToastUtil.showMessage(R.string.im_collect_translator_success);
                    mIMView.showAndHideCollectTranslator(false);
                    // When the guide message and its row are given, the guide text is rewritten in
                    // place and that row is refreshed. A negative position skips the rewrite.
                    if (message != null && position >= 0) {
                        message.setTextContent(mContext.getResources().getString(R.string.im_collect_translator_no_html));
                        mIMView.notifyItemChange(position);
                    }
                    RedPointLogic.getInstance().hasCollect(mContext);
                    sendSystemMessage(mTranslatorInfoBean.getUserid(), mContext.getString(R.string.im_send_collect_translator_message));
                } else {
                    ToastUtil.showMessage(baseHttpResultBean.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }

    /**
     * 收藏翻译
     */
    public void collectMessage(IMMessage collectMessageInfo) {
        // Nothing is sent without a translator. Network errors and non-1 results are silent; only
        // success shows a toast and sets the red point.
        if (mTranslatorInfoBean == null)
            return;
        mImModelIml.collectMessage(mContext, mTranslatorInfoBean.getFlowId(), collectMessageInfo, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                return false;
            }

            @Override
            public void onNext(BaseHttpResultBean baseHttpResultBean) {
                if (1 == baseHttpResultBean.getResult()) {
                    ToastUtil.showMessage(R.string.im_collect_success);
                    RedPointLogic.getInstance().hasCollect(mContext);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 分享消息
     */
    public void shareMessage(IMMessage shareMessageInfo) {
        // On success the server's share data goes to the view to build the share. A non-1 result
        // shows the server message and an error shows the busy toast.
        mImModelIml.shareMessage(mContext, mTranslatorInfoBean.getFlowId(), mTranslatorInfoBean.getUserid(), shareMessageInfo, new FlexObserver<ShareImMessageResultBean>() {
            @Override
            public boolean doInBackground(ShareImMessageResultBean shareImMessageResultBean) {
                return false;
            }

            @Override
            public void onNext(ShareImMessageResultBean shareImMessageResultBean) {
                if (1 == shareImMessageResultBean.getResult()) {
                    ShareBean shareBean = shareImMessageResultBean.getData();
                    mIMView.shareImMessage(shareBean);
                } else {
                    ToastUtil.showMessage(shareImMessageResultBean.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }

    /**
     * Checks the balance before a call. Voice orders read the voice time and every other order
     * type reads the text time. A value of 0 or less opens the no-package dialog; for example,
     * textTime 0 on a text order shows the dialog instead of initCallData.
     */
    public void getUserPackageInfo(final OrderType orderType) {
        mIMView.creadLoading();
        AppHelper.fetchUserStatics(mContext, new UserStaticsDataListener() {

            @Override
            public void onFail(int errorCode, String message) {
                // On failure only loading is dismissed, so neither the no-package dialog nor the
                // call setup opens.
                mIMView.dismissLoading();
            }

            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                mIMView.dismissLoading();
                if (orderType != OrderType.Voice) {
                    int textTime = userStaticsInfo.getTextTime();
                    if (textTime <= 0) {
                        mIMView.showNoPackageDialog(orderType);
                    } else {
                        mIMView.initCallData(orderType);
                    }
                } else {
                    int voiceTime = userStaticsInfo.getTime();
                    if (voiceTime <= 0) {
                        mIMView.showNoPackageDialog(orderType);
                    } else {
                        mIMView.initCallData(orderType);
                    }
                }
            }
        });
    }
}
