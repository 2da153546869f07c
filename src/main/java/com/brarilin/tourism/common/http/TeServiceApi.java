/*
 * Declares the app's HTTP endpoints for Retrofit, which generates an implementation from these
 * annotations when RetrofitUtlis.getTeServceRetrofit calls create. Methods with @Url take their
 * address from the caller; the rest use a fixed relative path resolved against the base URL. All
 * of them run on the shared client, so the interceptor's headers and token capture apply to each
 * call. Observable methods send on subscription through the RxJava 2 adapter, while Call methods
 * are run by the caller. Bodies are form-encoded from @Field and @FieldMap values, and responses
 * are parsed by Gson.
 */
package com.brarilin.tourism.common.http;

import com.brarilin.tourism.business.account.login.bean.NewIdentifyResultBean;
import com.brarilin.tourism.business.account.login.bean.OldIdentifyResultBean;
import com.brarilin.tourism.business.account.login.bean.UserResultBean;
import com.brarilin.tourism.business.callrecord.data.model.TranslatorEntity;
import com.brarilin.tourism.business.city.data.CityEntity;
import com.brarilin.tourism.business.collection.data.model.ChatEntity;
import com.brarilin.tourism.business.discovery.data.model.ArticleEntity;
import com.brarilin.tourism.business.discovery.data.model.CommenedTranslatorInfoResultBean;
import com.brarilin.tourism.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.tourism.business.im.bean.CallBillingResultBean;
import com.brarilin.tourism.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.tourism.business.im.bean.FristContentRestultBean;
import com.brarilin.tourism.business.im.bean.HangCallResult;
import com.brarilin.tourism.business.im.bean.PackageListResultBean;
import com.brarilin.tourism.business.im.bean.QueryMyCoinResultBean;
import com.brarilin.tourism.business.im.bean.ShareImMessageResultBean;
import com.brarilin.tourism.business.im.bean.TranslatorOnlineStatusResultBean;
import com.brarilin.tourism.business.main.bean.CommendedTranslatorResultBean;
import com.brarilin.tourism.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.tourism.business.main.bean.MainFgArticleListResultBean;
import com.brarilin.tourism.business.main.bean.NewUserStatiscticsReslutBean;
import com.brarilin.tourism.business.mypackage.data.model.DrivingEntity;
import com.brarilin.tourism.business.mypackage.data.model.DrivingItemInfo;
import com.brarilin.tourism.business.mypackage.data.model.InsuranceEntity;
import com.brarilin.tourism.business.mypackage.data.model.InsuranceItemInfo;
import com.brarilin.tourism.business.mypackage.data.model.TravelEntity;
import com.brarilin.tourism.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.tourism.business.scenery.data.SceneryEntity;
import com.brarilin.tourism.business.shake.bean.ReceivePrizeResultBean;
import com.brarilin.tourism.business.shake.bean.ShakeGiftResultBean;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.common.BaseHttpGetResultBean;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.ServiceConfigBean.ServiceConfigResultBean;
import com.brarilin.tourism.common.bean.ADContentResultBean;
import com.brarilin.tourism.common.bean.AliLocalBean;
import com.brarilin.tourism.common.bean.AliPayBean;
import com.brarilin.tourism.common.bean.CheckUpdataApkReusltBean;
import com.brarilin.tourism.common.bean.LanguageAbleResultBean;
import com.brarilin.tourism.common.bean.OrderCouponResultBean;
import com.brarilin.tourism.common.bean.PayPalBean;
import com.brarilin.tourism.common.bean.PushRecommendAritcalReusltBean;
import com.brarilin.tourism.common.bean.QiNiuToken;
import com.brarilin.tourism.common.bean.TextBelongLanguageResult;
import com.brarilin.tourism.common.bean.TextMachineResultBean;
import com.brarilin.tourism.common.bean.WXPayBean;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * service层的接口全部放这里，简单封装
 */
public interface TeServiceApi {
    @GET
    Observable<BaseHttpGetResultBean> getFoundBannerData(@Url String urlku);

    /**
     * Map entries become form fields. A null map, or a null key or value inside it, makes Retrofit
     * throw IllegalArgumentException before anything is sent.
     */
    @FormUrlEncoded
    @POST
    Observable<DiscoveryEntity> getDiscoveryData(@Url String url, @FieldMap Map<String, String> token);

    @GET
    Observable<SceneryEntity> getSceneryListData(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<RedPacketEntity> getRedPacket(@Url String url, @FieldMap Map<String, String> token, @Field("flowId") String flowId);

    @FormUrlEncoded
    @POST
    Observable<ArticleEntity> getArticles(@Url String url, @Field("page") String page);

    @GET
    Observable<CityEntity> getCityData(@Url String url);

    /**
     * The int is sent as its decimal text, for example 20 becomes startCount=20.
     */
    @FormUrlEncoded
    @POST
    Observable<DrivingEntity> getDrivingList(@Url String url, @FieldMap Map<String, String> token, @Field("startCount") int startCount);

    @FormUrlEncoded
    @POST
    Observable<TravelEntity> getTravelList(@Url String url, @FieldMap Map<String, String> token, @Field("startCount") int startCount);

    /**
     * Same shape as getDrivingList and getTravelList; only the URL and result type differ.
     */
    @FormUrlEncoded
    @POST
    Observable<InsuranceEntity> getInsuranceList(@Url String url, @FieldMap Map<String, String> token, @Field("startCount") int startCount);

    @FormUrlEncoded
    @POST
    Observable<DrivingItemInfo> getDrivingItemInfo(@Url String url, @FieldMap Map<String, String> token, @Field("id") String id);

    /**
     * The id field is named packageId here, not id as in getDrivingItemInfo.
     */
    @FormUrlEncoded
    @POST
    Observable<InsuranceItemInfo> getnsuranceItemInfo(@Url String url, @FieldMap Map<String, String> token, @Field("packageId") String packageId);

    /**
     * Unlike the other list calls, startCount here is a String, so the caller must format it.
     */
    @FormUrlEncoded
    @POST
    Observable<ChatEntity> getChatList(@Url String url, @FieldMap Map<String, String> token, @Field("startCount") String startCount);

    @FormUrlEncoded
    @POST
    Observable<TranslatorEntity> getCallRecords(@Url String url, @FieldMap Map<String, String> token, @Field("startCount") int startCount);

    /**
     * Returns the collection package's ArticleEntity, written fully qualified because the
     * discovery ArticleEntity is imported under the same simple name.
     */
    @FormUrlEncoded
    @POST
    Observable<com.brarilin.tourism.business.collection.data.model.ArticleEntity> getCollectionArticles(@Url String url, @FieldMap Map<String, String> token, @Field("page") int page);

    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> addFeedback(@Url String url, @FieldMap Map<String, String> token, @Field("content") String content, @Field("contact") String contact);

    /**
     * Map entries and the named fields share one form body, so a key present in both is sent
     * twice.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> bindMail(@Url String path, @FieldMap Map<String, String> bindMailMap, @Field("email") String email, @Field("identifyingCode") String identifyingCode);

    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> bindPhone(@Url String path, @FieldMap Map<String, String> sendPwdMap, @Field("phone") String phone, @Field("identifyingCode") String identifyingCode, @Field("password") String password);

    /**
     * Returns the collection package's TranslatorEntity, not the imported call-record
     * TranslatorEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<com.brarilin.tourism.business.collection.data.model.TranslatorEntity> getCollectionTranslators(@Url String url, @FieldMap Map<String, String> token, @Field("createTime") String createTime);

    @FormUrlEncoded
    @POST
    Observable<UserStaticsEntity> getUserStatics(@Url String url, @FieldMap Map<String, String> token);

    /**
     * Overload of getArticles that also sends dest. Retrofit keys its handlers by method, so both
     * overloads can coexist.
     */
    @FormUrlEncoded
    @POST
    Observable<ArticleEntity> getArticles(@Url String url, @Field("page") String page, @Field("dest") String dest);

    /**
     * collectStatus is a boxed Boolean sent as true or false; null leaves the field out.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> cancleCollectionArticles(@Url String url, @FieldMap Map<String, String> token, @Field("articleId") String id, @Field("collectStatus") Boolean collectStatus);

    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> cancleCollectionTranslators(@Url String url, @FieldMap Map<String, String> token, @Field("favoriteId") String id);

    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> modUserInfo(@Url String url, @FieldMap Map<String, String> modUserInfoMap, @Field("imageUrl") String imageUrl, @Field("nickName") String nickName);

    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> cancelChatList(@Url String url, @FieldMap Map<String, String> token, @Field("messageId") String messageId);

    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> modPwd(@Url String path, @FieldMap Map<String, String> modfyPwdMap, @Field("phone") String phone, @Field("identifyingCode") String identifyingCode, @Field("password") String password);

    /**
     * Returns a Call, not an Observable, so the caller runs it. A Call executes only once, so a
     * retry needs clone().
     */
    @FormUrlEncoded
    @POST
    Call<UserResultBean> userLogin(@Url String url, @FieldMap Map<String, String> userLoginMap);

    /**
     * A fixed path without a leading slash is appended to the base URL's path. For example, a base
     * ending in /api/ gives /api/v6/favoriteTr/checkFavorite.
     */
    @FormUrlEncoded
    @POST("v6/favoriteTr/checkFavorite")
    Observable<CollectTranslatorResultBean> checkCollectedTransaltor(@FieldMap Map<String, String> tranAndUserIdMap);

    @FormUrlEncoded
    @POST("v6/favoriteTr/favoriteTranslator")
    Observable<BaseHttpResultBean> collectTransaltor(@FieldMap Map<String, String> tranSlatorIdMap);

    @FormUrlEncoded
    @POST("v6/favoriteChart/favoriteChart")
    Observable<BaseHttpResultBean> collectMessage(@FieldMap Map<String, String> tranSlatorIdMap);

    /**
     * The fields sent are entirely whatever the caller puts into params.
     */
    @FormUrlEncoded
    @POST
    Observable<QiNiuToken> getQiNiuToken(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> inShareTimes(@Url String url, @FieldMap Map<String, String> params, @Field("articleId") String articleId);

    @FormUrlEncoded
    @POST("v6/shareApp/shareSuccess")
    Observable<BaseHttpResultBean> shareAppSuccess(@FieldMap Map<String, String> params);

    /**
     * translatorIds is one string field, so any list must be joined by the caller.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> updateCallRecords(@Url String url, @FieldMap Map<String, String> params, @Field("translatorIds") String translatorIds);

    @FormUrlEncoded
    @POST("v6/favoriteChart/shareChart")
    Observable<ShareImMessageResultBean> shareImMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ShareImMessageResultBean> shareChat(@Url String url, @FieldMap Map<String, String> params, @Field("id") String id);

    /**
     * A non-2xx status still yields a Response here; the caller checks isSuccessful rather than
     * catching an exception.
     */
    @FormUrlEncoded
    @POST("v6/im/textCount")
    Call<TextBelongLanguageResult> textBelongLanguage(@FieldMap Map<String, String> params);

    /**
     * Runs through the same client, so a token in this response is captured like any other.
     */
    @FormUrlEncoded
    @POST("v6/app/ping")
    Call<BaseHttpResultBean> pingService(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/call/queryMyTime")
    Observable<QueryMyCoinResultBean> queryMyCoin(@FieldMap Map<String, String> params);

    /**
     * The leading slash makes this path resolve from the host root and drop any path in the base
     * URL, unlike the v6/ paths without a slash.
     */
    @FormUrlEncoded
    @POST("/v6/translator/translateCount")
    Observable<BaseHttpResultBean> translteCount(@FieldMap Map<String, String> params);

    /**
     * For Observable methods, nothing is sent until something subscribes, and a non-2xx status
     * reaches onError as an HttpException.
     */
    @FormUrlEncoded
    @POST("v6/call/startCall")
    Observable<CallBillingResultBean> sartCall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/call/billing")
    Observable<CallBillingResultBean> itemBilling(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/call/change")
    Observable<CallBillingResultBean> chageToVoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/call/stopCall")
    Observable<HangCallResult> teServiceHangeup(@FieldMap Map<String, String> params);

    /**
     * Also starts with a slash, so it resolves from the host root like translteCount.
     */
    @FormUrlEncoded
    @POST("/v6/translator/translateText")
    Observable<TextMachineResultBean> machineTextTranslate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/translator/getIndexTrIds")
    Observable<CommendedTranslatorResultBean> commendedTranslator(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/cfg/getConfig")
    Observable<ServiceConfigResultBean> getServiceConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/orderCoupon/getAllOrderCoupon")
    Observable<OrderCouponResultBean> getOrderCoupon(@FieldMap Map<String, String> params);

    /**
     * The response body is parsed into PackageListResultBean by the Gson converter set in
     * RetrofitUtlis.
     */
    @FormUrlEncoded
    @POST("v6/goods/getAllGoodsList")
    Observable<PackageListResultBean> getPackageList(@FieldMap Map<String, String> params);

    //版本查询
    @FormUrlEncoded
    @POST("v6/app/checkVersion")
    Observable<CheckUpdataApkReusltBean> getApkUpdataData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/app/addPing")
    Observable<BaseHttpResultBean> putPingData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/teLanguage/getTeLanguageList")
    Observable<LanguageAbleResultBean> getLanguageAble(@FieldMap Map<String, String> params);

    /**
     * Plain GET to the caller's URL. An absolute URL can point at another host, since it ignores
     * the base URL.
     */
    @GET
    Observable<AliLocalBean> getLocalFromAli(@Url String url);

    @FormUrlEncoded
    @POST("v6/imBeforeCall/saveContent")
    Observable<BaseHttpResultBean> saveFirstContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/imBeforeCall/getContentList")
    Observable<FristContentRestultBean> questFirstContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/userCoinShare/share")
    Observable<BaseHttpResultBean> shareBabi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/lottery/wheelOneMore")
    Observable<BaseHttpResultBean> addShakeTime(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/activity/getAllContent")
    Observable<ADContentResultBean> getADContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/activity/addCount")
    Observable<BaseHttpResultBean> getAddShareSuccess(@FieldMap Map<String, String> params);

    /**
     * Both lottery calls return Call, so the caller picks the thread; execute() blocks the thread
     * it runs on.
     */
    @FormUrlEncoded
    @POST("v6/lottery/shake")
    Call<ShakeGiftResultBean> shakeGift(@FieldMap Map<String, String> shakeGiftParams);

    @FormUrlEncoded
    @POST("v6/lottery/shakeReceive")
    Call<ReceivePrizeResultBean> ShakeReceivePrize(@FieldMap Map<String, String> shakeGiftParams);

    @FormUrlEncoded
    @POST("v6/cms/content/getArticleToPush")
    Observable<PushRecommendAritcalReusltBean> getPushRecommendArticals(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/cms/content/listArticleInFavPage")
    Observable<ArticleEntity> getRecommendArticals(@FieldMap Map<String, String> pushCollectionParams);

    /**
     * This path has no v6 prefix, so it resolves to a different branch under the same base URL.
     */
    @FormUrlEncoded
    @POST("cms/api/discovery/callArticleList")
    Call<MainFgArticleListResultBean> getArticleList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v6/account/identifyingCode/send/noImage")
    Call<OldIdentifyResultBean> oldGetIdentify(@FieldMap Map<String, String> identiParams, @FieldMap Map<String, String> headerMap);

    @FormUrlEncoded
    @POST("v6/account/identifyingCode/send")
    Call<NewIdentifyResultBean> newGetIdentify(@FieldMap Map<String, String> identiParams, @FieldMap Map<String, String> headerMap);

    @FormUrlEncoded
    @POST("v6/old/account/register")
    Call<UserResultBean> registerAccount(@FieldMap Map<String, String> registerParams, @FieldMap Map<String, String> headerMap);

    /**
     * Any of phone, email or imageCode left null is dropped from the body, so one method can serve
     * requests that need only some of them.
     */
    @FormUrlEncoded
    @POST
    Observable<NewIdentifyResultBean> getIdentify(@Url String identiUrl, @FieldMap Map<String, String> identiParams, @Field("phone") String phone, @Field("email") String email, @Field("imageCode") String imageCode, @Field("type") String type);

    @FormUrlEncoded
    @POST("v6/old/account/findPassword")
    Call<UserResultBean> findAccount(@FieldMap Map<String, String> findPasswordParams, @FieldMap Map<String, String> headParams);

    /**
     * Both maps merge into one form body, which is posted to the caller's URL.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> commitDriving(@Url String commitUrl,@FieldMap Map<String, String> commitParams, @FieldMap Map<String, String> urlParams);

    @FormUrlEncoded
    @POST("v6/translator/getTranslatorState")
    Observable<TranslatorOnlineStatusResultBean> translatorOnlineStatus(@FieldMap Map<String, String> params);

    /**
     * Both maps are sent as form fields in the order given; the result comes back through the Call
     * the caller runs.
     */
    @FormUrlEncoded
    @POST("v6/wxPay/startPay")
    Call<WXPayBean> startWXPay(@FieldMap Map<String, String> params, @FieldMap Map<String, String> headerMap);

    @FormUrlEncoded
    @POST("v6/wxPay/paySuccess")
    Call<BaseHttpResultBean> wxPayResult(@FieldMap Map<String, String> params, @FieldMap Map<String, String> headerMap);

    @FormUrlEncoded
    @POST("v6/alipay/startPay")
    Call<AliPayBean> startAliPay(@FieldMap Map<String, String> params, @FieldMap Map<String, String> headerMap);

    @FormUrlEncoded
    @POST("v6/alipay/callbackFromClient")
    Call<BaseHttpResultBean> aliPayResult(@FieldMap Map<String, String> params, @FieldMap Map<String, String> headerMap);

    /**
     * Same two-map form body as the other payment calls.
     */
    @FormUrlEncoded
    @POST("v6/paypal/toPay")
    Call<PayPalBean> startPaypalPay(@FieldMap Map<String, String> params, @FieldMap Map<String, String> headerMap);

    @FormUrlEncoded
    @POST("v6/paypal/pay")
    Call<BaseHttpResultBean> paypalPayResult(@FieldMap Map<String, String> params, @FieldMap Map<String, String> headerMap);

    @FormUrlEncoded
    @POST("v6/app/getUserStatistics")
    Observable<NewUserStatiscticsReslutBean> getNewUserStatistics(@FieldMap Map<String, String> newUserStatiscticsParams);

    /**
     * The parameter type is HashMap rather than Map, so a caller holding only a Map must copy it
     * into one.
     */
    @FormUrlEncoded
    @POST("v6/translator/getCateTrIds")
    Observable<CommenedTranslatorInfoResultBean> getCommendedTranstor(@FieldMap HashMap<String,String> commendParams);

    /**
     * As with every Observable here, a Gson parsing failure reaches onError instead of returning a
     * partial bean.
     */
    @FormUrlEncoded
    @POST("v6/order/createOrder")
    Observable<GoodsOrderIdResultBean> getGoodsOrderId(@FieldMap Map<String, String> params);
}
