/*
 * Retrofit declarations whose target URL is passed per call through @Url instead of a fixed path.
 * All but the last send form-encoded POST fields and parse the reply into a BaseResponse whose
 * data type differs per call. loadConversationTextFile instead issues a GET and returns the raw
 * ResponseBody. Int fields go out as decimal text, and Retrofit leaves a null String field out of
 * the form.
 */
package com.brarilin.iolht.http.api;

import com.brarilin.iolht.bean.CallInfoBean;
import com.brarilin.iolht.bean.ChatBean;
import com.brarilin.iolht.bean.ConversationInfo;
import com.brarilin.iolht.bean.RecommendationBean;
import com.brarilin.iolht.bean.TranslatorStatusBean;
import com.brarilin.iolht.bean.TwilioTokenBean;
import com.brarilin.iolht.http.BaseResponse;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IolHtService {

    /**
     * 获取七牛token
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<String>> getQiNiuToken(@Url String url,@Field("clientId") String clientId);


    /**
     * 拉取翻译官在线状态
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<TranslatorStatusBean>> getTranslatorsStatus(@Url String url, @Field("translatorIdStr") String translatorIdStr);

    /**
     * 获取推荐翻译官
     *
     * @param srcLang 源语言
     * @param tarLang 目标语言
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<RecommendationBean>> getCommendTranslators(@Url String url, @Field("srcLang") String srcLang, @Field("tarLang") String tarLang);


    /**
     * 呼叫远程同传
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CallInfoBean>> callTranslator(@Url String url, @Field("sourceLanguageId") String sourceLanguageId,
                                                          @Field("targetLanguageId") String targetLanguageId,
                                                          @Field("translatorId") String translatorId,
                                                          @Field("conversationMode") int conversationMode,
                                                          @Field("judgeTransId") String judgeTransId,
                                                          @Field("serviceType") String serviceType,
                                                          @Field("extraParams") String extraParams);


    /**
     * 获取Twilio token
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<TwilioTokenBean>> getTwilioToken(@Url String url, @Field("isInit") int isInit,@Field("clientId") String clientId,@Field("coreHost") String coreHost);

    /**
     * 挂断通话
     *
     * @param flowId           本次会话标识
     * @param finishReasonType 结束原因类型
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ConversationInfo>> hangupCall(@Url String url, @Field("flowId") String flowId,@Field("finishReasonType")String finishReasonType);

    /**
     * Sends the new mode under the same conversationMode field name and int encoding used by
     * callTranslator, for the session named by flowId.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<String>> switchMode(@Url String url, @Field("flowId") String flowId, @Field("conversationMode") int conversationMode);

    /**
     * star is sent as a decimal int field together with the free-text content, flowId and
     * translatorId.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<String>> evaluateOrder(@Url String url, @Field("flowId") String flowId, @Field("evaluateContent") String evaluateContent,
                                                   @Field("star") int star, @Field("translatorId") String translatorId);



    @FormUrlEncoded
    @POST
    Observable<BaseResponse<String>> uploadLog(@Url String url, @Field("flowId") String flowId,
                                                   @Field("userId") String userId,@Field("expTitle") String expTitle,@Field("expContent") String expContent);



    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ChatBean>> getConversationTextList(@Url String url, @Field("flowId") String flowId);


    /**
     * Plain GET with no form body; the consumer must read or close the ResponseBody so the
     * connection is released.
     */
    @GET
    Observable<ResponseBody> loadConversationTextFile(@Url String url);

}
