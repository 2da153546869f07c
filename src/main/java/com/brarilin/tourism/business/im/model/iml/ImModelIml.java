/*
 * Implements the IM model's data operations: two methods write IMMessage records locally through
 * GreenDaoManager, and the rest each send one request to the service object from
 * RetrofitUtlis.getInstance().getTeServceRetrofit(). Every network method starts from
 * RetrofitUtlis.getDefaultParam(context), adds its own string fields, and subscribes the caller's
 * FlexObserver, so results arrive through that observer instead of a return value. Each request
 * runs on ThreadManager's network scheduler, is unsubscribed on SchedulerProvider.io(), and
 * delivers to the observer on MainThreadScheduler.mainThread(). No state is kept between calls;
 * shareMessage and collectMessage share one mapping from message type to ask and answer fields.
 */
package com.brarilin.tourism.business.im.model.iml;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.iolht.bean.ConversationInfo;
import com.brarilin.tourism.business.im.bean.CallBillingResultBean;
import com.brarilin.tourism.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.tourism.business.im.bean.HangCallResult;
import com.brarilin.tourism.business.im.bean.QueryMyCoinResultBean;
import com.brarilin.tourism.business.im.bean.ShareImMessageResultBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.dao.manager.GreenDaoManager;
import com.brarilin.tourism.business.im.model.ImModel;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.SchedulerProvider;
import com.test.MainThreadScheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so calls do not depend on one another and need no particular order.
 */
public class ImModelIml implements ImModel {

    @Override
    public void daoAddMessage(Context context, IMMessage message) {
        // Runs directly on the calling thread with no scheduler or observer, so it returns only
        // after addIMMessage returns.
        GreenDaoManager.getInstance(context).addIMMessage(message);
    }

    @Override
    public void daoUpdateMessage(Context context, IMMessage message) {
        // Like daoAddMessage, this runs on the calling thread and has no result callback; it
        // delegates to updateIMMessage instead.
        GreenDaoManager.getInstance(context).updateIMMessage(message);
    }

    @Override
    public void startCall(Context context, String flowId, String translatorId,
                          String srcLangId, String tarLangId, OrderType orderType, String ios, String
                                  freeExperienceOrder, String firstOrder, FlexObserver<CallBillingResultBean> observer) {
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("flowId", flowId);
        map.put("translatorId", translatorId);
        map.put("srcLangId", srcLangId);
        map.put("tarLangId", tarLangId);
        // Any orderType other than Voice, including null, yields IMAGE_TEXT; for example
        // OrderType.Voice with an empty ios gives callType VOICE.
        if (orderType != OrderType.Voice) {
            map.put("callType", "IMAGE_TEXT");
        } else {
            map.put("callType", "VOICE");
        }
        // an explicit call type overrides the one derived from the order type
        if (!TextUtils.isEmpty(ios)) {
            map.put("callType", ios);
        }
        // orderType and callSource are added only when non-empty; TextUtils.isEmpty treats null
        // and "" alike, so either one leaves the key out of the request.
        if (!TextUtils.isEmpty(freeExperienceOrder)) {
            map.put("orderType", freeExperienceOrder);
        }
        if (!TextUtils.isEmpty(firstOrder)) {
            map.put("callSource", firstOrder);
        }
        // Subscribing here starts the request; the CallBillingResultBean or error reaches the
        // observer on the MainThreadScheduler.mainThread() scheduler.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .sartCall(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    @Override
    public void checkPackge(Context context, OrderType orderType, String flowId, FlexObserver<QueryMyCoinResultBean> observer) {
        // Applies the same Voice versus IMAGE_TEXT rule as startCall, but sends the flow id under
        // the key callId, not flowId.
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        if (orderType != OrderType.Voice) {
            map.put("callType", "IMAGE_TEXT");
        } else {
            map.put("callType", "VOICE");
        }
        map.put("callId", flowId);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .queryMyCoin(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);

    }

    @Override
    public void requestHasCollectTransltor(Context context,
                                           String translatorId, FlexObserver<CollectTranslatorResultBean> observer) {
        // Sends only the default parameters plus translatorId; the reply arrives as a
        // CollectTranslatorResultBean.
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("translatorId", translatorId);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .checkCollectedTransaltor(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    @Override
    public void collectTranslator(Context context, String translatorId, String callId, FlexObserver<BaseHttpResultBean> observer) {
        // The callId argument is sent under the key flowId, the reverse of checkPackge, which puts
        // a flow id under callId.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("translatorId", translatorId);
        map.put("flowId", callId);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .collectTransaltor(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    @Override
    public void serviceChangeToVoice(Context context, String flowId, String srcLangId, String tarLangId, String teid, FlexObserver<CallBillingResultBean> observer) {
        // Key names differ from startCall: the flow id goes as callId, the languages as srcLang
        // and tarLang instead of srcLangId and tarLangId, and teid is sent as translatorId.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("callId", flowId);
        map.put("srcLang", srcLangId);
        map.put("tarLang", tarLangId);
        map.put("translatorId", teid);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .chageToVoice(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);

    }

    @Override
    public void teServiceHangeup(Context context, ConversationInfo mConversationInfo, FlexObserver<HangCallResult> observer) {
        // mConversationInfo is dereferenced without a check, so it must not be null. Each field is
        // copied only when non-empty, so a conversation with no endTime sends no endTime key at
        // all, not an empty one.
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        if (!TextUtils.isEmpty(mConversationInfo.getFlowId())) {
            map.put("flowId", mConversationInfo.getFlowId());
        }
        if (!TextUtils.isEmpty(mConversationInfo.getClientCallerId())) {
            map.put("clientCallerId", mConversationInfo.getClientCallerId());
        }
        if (!TextUtils.isEmpty(mConversationInfo.getTranslatorId())) {
            map.put("translatorId", mConversationInfo.getTranslatorId());
        }
        if (!TextUtils.isEmpty(mConversationInfo.sourceLanguageId)) {
            map.put("sourceLanguageId", mConversationInfo.sourceLanguageId);
        }
        if (!TextUtils.isEmpty(mConversationInfo.targetLanguageId)) {
            map.put("targetLanguageId", mConversationInfo.targetLanguageId);
        }
        if (!TextUtils.isEmpty(mConversationInfo.duration)) {
            map.put("duration", mConversationInfo.duration);
        }
        if (!TextUtils.isEmpty(mConversationInfo.createTime)) {
            map.put("createTime", mConversationInfo.createTime);
        }
        if (!TextUtils.isEmpty(mConversationInfo.startTime)) {
            map.put("startTime", mConversationInfo.startTime);
        }
        if (!TextUtils.isEmpty(mConversationInfo.endTime)) {
            map.put("endTime", mConversationInfo.endTime);
        }
        if (!TextUtils.isEmpty(mConversationInfo.extraParams)) {
            map.put("extraParams", mConversationInfo.extraParams);
        }
        // callbackType is always FinishCall, whichever optional fields were present.
        map.put("callbackType", "FinishCall");
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .teServiceHangeup(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    /**
     * 分享IMMessage消息
     */
    public void shareMessage(Context context, String flowId, String translatorId, IMMessage message, FlexObserver<ShareImMessageResultBean> observer) {
        // All seven fields start empty, so a side the message type does not use is still sent, as
        // an empty string; a type outside 1 to 12 matches no case and sends every field empty.
        String askType = "";
        String answerType = "";
        String sendType = "";
        String ask = "";
        String answer = "";
        String askVoiceTime = "";
        String answerVoiceTime = "";
        // Types 1 to 3 fill only the answer side and 10 to 12 only the ask side; 4 to 9 fill both.
        // sendType is TRANSLATOR for 1 to 9 and USER for 10 to 12. For example, type 8 sends
        // askType VOICE with askVoiceTime from getSrcVoiceMessageTime, and answerType TEXT.
        switch (message.getMessageType()) {
            case 1:
                // Html.fromHtml(...).toString() turns HTML-marked text content into plain text
                // before sharing; image and voice values go out as the stored URL unchanged.
                answer = Html.fromHtml(message.getTextContent()).toString();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 2:
                answer = message.getImageSercviceUrl();
                answerType = "IMAGE";
                sendType = "TRANSLATOR";
                break;
            case 3:
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                answerType = "VOICE";
                sendType = "TRANSLATOR";
                break;
            case 4:
                // Text asks in cases 4 and 5 are also converted from HTML, so both sides of a
                // text-to-text pair are plain text.
                ask = Html.fromHtml(message.getSrcMeesageContent()).toString();
                askType = "TEXT";
                answer = Html.fromHtml(message.getTextContent()).toString();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 5:
                ask = Html.fromHtml(message.getSrcMeesageContent()).toString();
                askType = "TEXT";
                answer = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 6:
                // For image and voice asks the source content is passed on as is, with no HTML
                // conversion.
                ask = message.getSrcMeesageContent();
                askType = "IMAGE";
                answer = Html.fromHtml(message.getTextContent()).toString();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 7:
                ask = message.getSrcMeesageContent();
                askType = "IMAGE";
                answer = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 8:
                ask = message.getSrcMeesageContent();
                askType = "VOICE";
                // Voice asks take their duration from getSrcVoiceMessageTime, while voice answers
                // use getVoiceMessageTime.
                askVoiceTime = message.getSrcVoiceMessageTime();
                answer = Html.fromHtml(message.getTextContent()).toString();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 9:
                ask = message.getSrcMeesageContent();
                askType = "VOICE";
                askVoiceTime = message.getSrcVoiceMessageTime();
                answer = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 10:
                // User text messages take the ask from getReadText, not from getTextContent.
                ask = message.getReadText();
                askType = "TEXT";
                sendType = "USER";
                break;
            case 11:
                ask = message.getImageSercviceUrl();
                askType = "IMAGE";
                sendType = "USER";
                break;
            case 12:
                ask = message.getVoiceSercviceUrl();
                askType = "VOICE";
                askVoiceTime = message.getVoiceMessageTime();
                sendType = "USER";
                break;
        }
        // Unlike collectMessage, this request also carries translatorId.
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("flowId", flowId);
        map.put("askType", askType);
        map.put("answerType", answerType);
        map.put("ask", ask);
        map.put("answer", answer);
        map.put("askVoiceTime", askVoiceTime);
        map.put("answerVoiceTime", answerVoiceTime);
        map.put("sendType", sendType);
        map.put("translatorId", translatorId);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .shareImMessage(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    @Override
    public void itemBilling(Context context, String flowId, String sourceLanguage, String targetLanguage, OrderType orderType, String askType, String answerType, String ask, String answer, String askImageURL, String answerImageURL, String askVoiceURL, String answerVoiceURL, String askVoiceTime,
                            String answerVoiceTime, FlexObserver<CallBillingResultBean> observer) {
        // Every field is put unconditionally, so empty or null arguments still become map entries;
        // the ask and answer names turn into src and tar keys, for example askVoiceURL becomes
        // srcVoiceUrl.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("callId", flowId);
        // Same Voice versus IMAGE_TEXT rule as startCall, with the flow id sent under callId.
        if (orderType != OrderType.Voice) {
            map.put("callType", "IMAGE_TEXT");
        } else {
            map.put("callType", "VOICE");
        }
        map.put("srcLangId", sourceLanguage);
        map.put("tarLangId", targetLanguage);

        map.put("srcType", askType);
        map.put("tarType", answerType);

        map.put("srcText", ask);
        map.put("tarText", answer);

        map.put("srcImageUrl", askImageURL);
        map.put("tarImageUrl", answerImageURL);
        map.put("srcVoiceUrl", askVoiceURL);
        map.put("tarVoiceUrl", answerVoiceURL);
        map.put("srcVoiceTime", askVoiceTime);
        map.put("tarVoiceTime", answerVoiceTime);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .itemBilling(map).subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    @Override
    public void commitFristContent(Context context, String flowId, String firstContent, FlexObserver<BaseHttpResultBean> observer) {
        // firstContent is sent under the key content, together with flowId.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("flowId", flowId);
        map.put("content", firstContent);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .saveFirstContent(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);

    }

    @Override
    public void collectMessage(Context context, String flowId, IMMessage message, FlexObserver<BaseHttpResultBean> observer) {
        String askType = "";
        String answerType = "";
        String sendType = "";
        String ask = "";
        String answer = "";
        String askVoiceTime = "";
        String answerVoiceTime = "";
        // Uses the same type table as shareMessage, but text fields are sent as stored, with no
        // Html.fromHtml conversion, so any markup in getTextContent or getSrcMeesageContent
        // reaches the server unchanged.
        switch (message.getMessageType()) {
            case 1:
                answer = message.getTextContent();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 2:
                answer = message.getImageSercviceUrl();
                answerType = "IMAGE";
                sendType = "TRANSLATOR";
                break;
            case 3:
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                answerType = "VOICE";
                sendType = "TRANSLATOR";
                break;
            case 4:
                ask = message.getSrcMeesageContent();
                askType = "TEXT";
                answer = message.getTextContent();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 5:
                ask = message.getSrcMeesageContent();
                askType = "TEXT";
                answer = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 6:
                ask = message.getSrcMeesageContent();
                askType = "IMAGE";
                answer = message.getTextContent();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 7:
                ask = message.getSrcMeesageContent();
                askType = "IMAGE";
                answer = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 8:
                ask = message.getSrcMeesageContent();
                askType = "VOICE";
                askVoiceTime = message.getSrcVoiceMessageTime();
                answer = message.getTextContent();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 9:
                ask = message.getSrcMeesageContent();
                askType = "VOICE";
                askVoiceTime = message.getSrcVoiceMessageTime();
                answer = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 10:
                ask = message.getReadText();
                askType = "TEXT";
                sendType = "USER";
                break;

            case 11:
                ask = message.getImageSercviceUrl();
                askType = "IMAGE";
                sendType = "USER";
                break;
            case 12:
                ask = message.getVoiceSercviceUrl();
                // As in shareMessage, a user voice message sends its URL and duration on the ask
                // side and leaves the answer fields empty.
                askVoiceTime = message.getVoiceMessageTime();
                askType = "VOICE";
                sendType = "USER";
                break;
        }
        // No translatorId is added here, unlike shareMessage.
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("flowId", flowId);
        map.put("askType", askType);
        map.put("answerType", answerType);
        map.put("ask", ask);
        map.put("answer", answer);
        map.put("askVoiceTime", askVoiceTime);
        map.put("answerVoiceTime", answerVoiceTime);
        map.put("sendType", sendType);
        RetrofitUtlis.getInstance().getTeServceRetrofit().collectMessage(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    @Override
    public void addShakeTime(Context context, FlexObserver<BaseHttpResultBean> observer) {
        // Sends only the default parameters; nothing besides the context comes from the caller.
        RetrofitUtlis.getInstance().getTeServceRetrofit().addShakeTime(RetrofitUtlis.getDefaultParam(context))
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

}
