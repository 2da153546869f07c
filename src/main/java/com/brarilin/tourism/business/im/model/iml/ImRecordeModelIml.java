/*
 * Builds and sends server requests for chat-record actions on single IM messages, and reads stored
 * chat history from the local database. collectMessage and shareMessage each flatten one IMMessage
 * into ask/answer fields chosen by its message type. They add those fields to the default request
 * parameters from RetrofitUtlis and send the call through the Retrofit service, handing the result
 * to the caller's FlexObserver. getTranslatorOnlineStatus sends only the translator id the same
 * way. getChatRecordsFromDao runs synchronously on the calling thread, which is why
 * ImRecordPresenter calls it inside a background stream.
 */
package com.brarilin.tourism.business.im.model.iml;

import android.content.Context;
import android.text.Html;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.im.bean.ShareImMessageResultBean;
import com.brarilin.tourism.business.im.bean.TranslatorOnlineStatusResultBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.dao.manager.GreenDaoManager;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.SchedulerProvider;
import com.test.MainThreadScheduler;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds no fields; every method works only from its arguments and the RetrofitUtlis and
 * GreenDaoManager singletons.
 */
public class ImRecordeModelIml {

    /**
     * 收藏消息
     *
     * @param flowId    订单号
     * @param message   消息对象
     */
    public void collectMessage(Context context, String flowId, IMMessage message, FlexObserver<BaseHttpResultBean> observers) {
        //取出消息参数
        int messageType = message.getMessageType();
        // Every field starts as an empty string, so an unhandled type, or a side that a case
        // leaves unset, is still sent as an empty value rather than omitted.
        String askType = "";
        String answerType = "";
        String askText = "";
        String answerText = "";
        String askVoiceTime = "";
        String answerVoiceTime = "";
        String sendType = "";
        // Types 1–3 set only the answer (text, image URL, or voice URL plus duration) with
        // sendType TRANSLATOR. Types 4–9 pair an ask from getSrcMeesageContent with an answer.
        // Types 10–12 set only the user's own ask with sendType USER. For example, type 8 gives
        // askType VOICE with the source content and source voice time, answerType TEXT with the
        // text content, and sendType TRANSLATOR.
        switch (messageType) {
            case 1:
                answerText = message.getTextContent();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 2:
                answerText = message.getImageSercviceUrl();
                answerType = "IMAGE";
                sendType = "TRANSLATOR";
                break;
            case 3:
                answerText = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                // Voice durations are filled only for voice sides: answers use
                // getVoiceMessageTime, while the ask side of types 8 and 9 uses
                // getSrcVoiceMessageTime.
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 4:
                askText = message.getSrcMeesageContent();
                askType = "TEXT";
                answerText = message.getTextContent();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 5:
                askText = message.getSrcMeesageContent();
                askType = "TEXT";
                answerText = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 6:
                askText = message.getSrcMeesageContent();
                askType = "IMAGE";
                answerText = message.getTextContent();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 7:
                askText = message.getSrcMeesageContent();
                askType = "IMAGE";
                answerText = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 8:
                askText = message.getSrcMeesageContent();
                askType = "VOICE";
                askVoiceTime = message.getSrcVoiceMessageTime();
                answerText = message.getTextContent();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 9:
                askText = message.getSrcMeesageContent();
                askType = "VOICE";
                askVoiceTime = message.getSrcVoiceMessageTime();
                answerText = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 10:
                // The user's text ask reads getReadText, not getTextContent as the answer sides
                // do.
                askText = message.getReadText();
                askType = "TEXT";
                sendType = "USER";
                break;
            case 11:
                askText = message.getImageSercviceUrl();
                askType = "IMAGE";
                sendType = "USER";
                break;
            case 12:
                askText = message.getVoiceSercviceUrl();
                askType = "VOICE";
                askVoiceTime = message.getVoiceMessageTime();
                sendType = "USER";
                break;
        }

        //请求参数
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        // These keys are put after the defaults, so a default entry with the same key is
        // overwritten; shareMessage sends the same keys plus translatorId.
        map.put("flowId", flowId);
        map.put("askType", askType);
        map.put("answerType", answerType);
        map.put("ask", askText);
        map.put("answer", answerText);
        map.put("askVoiceTime", askVoiceTime);
        map.put("answerVoiceTime", answerVoiceTime);
        map.put("sendType", sendType);
        // The request is subscribed on the network scheduler and observed on the main-thread
        // scheduler, so the observer's callbacks can touch the UI; nothing is returned, and the
        // outcome reaches the caller only through observers.
        RetrofitUtlis
                .getInstance()
                .getTeServceRetrofit()
                .collectMessage(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observers);
    }

    /**
     * 获取聊天记录
     *
     * @param timestamp 时间戳
     */
    public ArrayList<IMMessage> getChatRecordsFromDao(Context context, String conversionId, long timestamp, int limit) {
        // Queries the database on the calling thread; the DAO takes limit before timestamp, the
        // reverse of this method's parameters, and its result must be an ArrayList for the cast to
        // succeed.
        return (ArrayList<IMMessage>) GreenDaoManager.getInstance(context).getUserMessage(conversionId, limit, timestamp);
    }

    /**
     * 获取翻译官在线状态
     *
     * @param translatorId 翻译官ID
     */
    public void getTranslatorOnlineStatus(Context context, String translatorId, FlexObserver<TranslatorOnlineStatusResultBean> observers) {
        //请求参数
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        // The translator id goes under the key trId here, whereas shareMessage uses translatorId.
        map.put("trId", translatorId);
        RetrofitUtlis
                .getInstance()
                .getTeServceRetrofit()
                .translatorOnlineStatus(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observers);
    }

    /**
     * 分享消息
     *
     * @param flowId       订单ID
     * @param translatorId 翻译官ID
     * @param message      消息对象
     */
    public void shareMessage(Context context, String flowId, String translatorId, IMMessage message, FlexObserver<ShareImMessageResultBean> observers) {
        //取出消息参数
        int messageType = message.getMessageType();
        // Same type mapping as collectMessage, except that every getTextContent value and every
        // TEXT-typed source content passes through Html.fromHtml(...).toString(), stripping markup
        // and decoding entities; URLs, voice times and the type-10 read text are sent unchanged.
        String askType = "";
        String answerType = "";
        String askText = "";
        String answerText = "";
        String askVoiceTime = "";
        String answerVoiceTime = "";
        String sendType = "";
        switch (messageType) {
            case 1:
                // For example, a stored text of "<b>Hi</b> &amp; bye" is sent as "Hi & bye".
                answerText = Html.fromHtml(message.getTextContent()).toString();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 2:
                answerText = message.getImageSercviceUrl();
                answerType = "IMAGE";
                sendType = "TRANSLATOR";
                break;
            case 3:
                answerText = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 4:
                askText = Html.fromHtml(message.getSrcMeesageContent()).toString();
                askType = "TEXT";
                answerText = Html.fromHtml(message.getTextContent()).toString();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 5:
                askText = Html.fromHtml(message.getSrcMeesageContent()).toString();
                askType = "TEXT";
                answerText = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 6:
                // Image and voice source content is passed without HTML conversion.
                askText = message.getSrcMeesageContent();
                askType = "IMAGE";
                answerText = Html.fromHtml(message.getTextContent()).toString();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 7:
                askText = message.getSrcMeesageContent();
                askType = "IMAGE";
                answerText = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 8:
                askText = message.getSrcMeesageContent();
                askType = "VOICE";
                askVoiceTime = message.getSrcVoiceMessageTime();
                answerText = Html.fromHtml(message.getTextContent()).toString();
                answerType = "TEXT";
                sendType = "TRANSLATOR";
                break;
            case 9:
                askText = message.getSrcMeesageContent();
                askType = "VOICE";
                askVoiceTime = message.getSrcVoiceMessageTime();
                answerText = message.getVoiceSercviceUrl();
                answerType = "VOICE";
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 10:
                askText = message.getReadText();
                askType = "TEXT";
                sendType = "USER";
                break;
            case 11:
                askText = message.getImageSercviceUrl();
                askType = "IMAGE";
                sendType = "USER";
                break;
            case 12:
                askText = message.getVoiceSercviceUrl();
                askType = "VOICE";
                askVoiceTime = message.getVoiceMessageTime();
                sendType = "USER";
                break;
        }

        //请求参数
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("flowId", flowId);
        // Sharing also sends translatorId, which the collect request does not.
        map.put("translatorId", translatorId);
        map.put("askType", askType);
        map.put("answerType", answerType);
        map.put("ask", askText);
        map.put("answer", answerText);
        map.put("askVoiceTime", askVoiceTime);
        map.put("answerVoiceTime", answerVoiceTime);
        map.put("sendType", sendType);
        // Same scheduler arrangement as collectMessage, but calls shareImMessage, whose result
        // carries the ShareBean the presenter hands to the view.
        RetrofitUtlis
                .getInstance()
                .getTeServceRetrofit()
                .shareImMessage(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observers);
    }
}
