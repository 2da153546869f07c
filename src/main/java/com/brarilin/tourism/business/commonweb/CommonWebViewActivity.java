/*
 * Hosts a web page for the tourism app and exposes @JavascriptInterface methods that the page
 * calls to navigate, share, play spoken text, start translator calls and start payments. A payment
 * begins in startPay, which asks the server for order data through startAliPay, startWXPay or
 * starPaypalPay; each response is passed to mHandler, which launches the matching payment SDK. The
 * result comes back through the Alipay listener, the WeChat broadcast to
 * mCommonWebBroadcastReceiver, or onActivityResult for PayPal. Each result path then either
 * finishes the activity (when mPayScuccessIsFinish is set) or loads mPayResultUrl with result=1 or
 * result=0. The fields mPayResultUrl, mOrderCode and mPayPalBean are written when a payment is
 * launched and read when its result arrives, so that order has to hold.
 */
package com.brarilin.tourism.business.commonweb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.mypackage.view.activity.DrivingEditActivity;
import com.brarilin.tourism.business.shake.model.ShakeModel;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseWebCallTransltorActivity;
import com.brarilin.tourism.common.bean.AliPayBean;
import com.brarilin.tourism.common.bean.CallTranslatorDatabean;
import com.brarilin.tourism.common.bean.CommonShareBean;
import com.brarilin.tourism.common.bean.PayPalBean;
import com.brarilin.tourism.common.bean.WXPayBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.logic.AliPayLogic;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.brarilin.tourism.common.logic.WXPayLogic;
import com.brarilin.tourism.common.microsoft.TTSManager;
import com.brarilin.tourism.common.microsoft.inter.OnTextToVoiceListener;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.test.AppHelper;
import com.test.AppInitializer;
import com.test.CallType;
import com.test.MainThreadScheduler;
import com.test.JsonParser;
import com.test.SchedulerProvider;
import com.test.ShareHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonWebViewActivity extends BaseWebCallTransltorActivity {


    /**
     * Values for Message.what on mHandler, one per payment channel; startWXPay, startAliPay and
     * starPaypalPay each post with one of them.
     */
    public static final int WX_PAY = 10000;
    public static final int ALI_PAY = 10001;
    public static final int PAYPLE_PAY = 10002;
    /**
     * Set in onCreate; the login branch of the receiver reads the current user id from it.
     */
    public TeApplication mTeApplication;

    /**
     * Raw share JSON last received through setShareMsg, kept as the page sent it.
     */
    public String mShareData;
    /**
     * Set by the finish() override; the payment-success paths check it so finish() is not called
     * twice.
     */
    public boolean isFinish;

    private void getPayInfo(String type, String couponId, String orderNum) {
    }


    /**
     * Runs after a share whose formType is "turnTable". A result of 1 reloads the page, calls
     * clearPreviousRecords and shows the share-completed toast. Any other result shows the
     * server's message, and a transport error shows the busy-network toast.
     */
    private void addShakeTime() {
        ShakeModel shakeModel = new ShakeModel();
        shakeModel.addShakeTime(getApplicationContext(), new FlexObserver<BaseHttpResultBean>() {

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {

                return false;
            }

            @Override
            public void onNext(BaseHttpResultBean baseHttpResultBean) {
                if (1 == baseHttpResultBean.getResult()) {
                    //添加成功
                    reLoadUrl();
                    clearPreviousRecords();
                    ToastUtil.showMessage(R.string.ssdk_oks_share_completed);

                } else {
                    ToastUtil.showMessage(baseHttpResultBean.getMsg());
                }


            }
        });
    }

    /**
     * Reports a "travelIndex" share to the server by sending purId and type=SHARE on top of the
     * default request parameters. The request runs on the network scheduler and is observed on the
     * main thread, so the toasts and reLoadUrl in the callbacks run on the UI thread.
     */
    private void signShareSuccess(String id) {
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(getApplicationContext());
        map.put("purId", id);
        map.put("type", "SHARE");
        RetrofitUtlis.getInstance().getTeServceRetrofit().getAddShareSuccess(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new FlexObserver<BaseHttpResultBean>() {

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {

                        return false;
                    }

                    @Override
                    public void onNext(BaseHttpResultBean baseHttpResultBean) {
                        // Only a result of exactly 1 counts as success; the toast comes before the
                        // reload here, which is the reverse of addShakeTime.
                        if (1 == baseHttpResultBean.getResult()) {
                            ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                            reLoadUrl();

                        } else {
                            ToastUtil.showMessage(baseHttpResultBean.getMsg());
                        }


                    }
                });

    }

    /**
     * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
     * that builds the activity, which is the main thread. The network callbacks reach the payment
     * SDKs through obtainMessage here, and the login branch of the receiver uses it only for
     * postDelayed.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Starts WeChat Pay and stores the success URL and order code. The result does not
                // come back here; it arrives later as the "iol8_te_wx_pay_result" broadcast, whose
                // handler reads these two fields.
                case WX_PAY:
                    final WXPayBean.WXPayInfo data = (WXPayBean.WXPayInfo) msg.obj;
                    Context applicationContext = getApplicationContext();
                    WXPayLogic payLogic = new WXPayLogic(applicationContext);
                    payLogic.WxPay(data);
                    mPayResultUrl = data.getSuccessUrl();
                    mOrderCode = data.getOrderCode();

                    break;
                case ALI_PAY:
                    AliPayBean.AliPayInfo orderId = (AliPayBean.AliPayInfo) msg.obj;
                    // mPayResultUrl is set before paying so that onFail can still build the
                    // failure page from it.
                    mPayResultUrl = orderId.getSuccessUrl();
                    AliPayLogic aliPayLogic = new AliPayLogic(CommonWebViewActivity.this);

                    aliPayLogic.aliPay(orderId, new AliPayLogic.AliPayListener() {
                        @Override
                        public void onSuccess(String result, String AlipayOrderNumber) {
                            ToastUtil.showMessage(R.string.common_pay_success);
                            sendBuySuccessEvenBusMessage();
                            // With mPayScuccessIsFinish set, success closes the activity and no
                            // result page loads; otherwise the result page loads only when the
                            // order carries a non-empty success URL.
                            if (mPayScuccessIsFinish) {
                                if (!isFinish) {
                                    finish();
                                }

                            } else {
                                if (!TextUtils.isEmpty(orderId.getSuccessUrl())) {
                                    aliPayResult(result, AlipayOrderNumber);
                                    // For example, a success URL "page?id=5" is passed to
                                    // AppHelper.buildRequestUrl with result=1, and the URL it
                                    // returns is loaded before clearPreviousRecords is called.
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("result", "1");
                                    String urlString = AppHelper.buildRequestUrl(getApplicationContext(), orderId.getSuccessUrl(), params, true);
                                    loadUrl(urlString);
                                    clearPreviousRecords();
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode) {

                            // Only code 0 loads the result page, with result=0. Codes 8000, 6001
                            // and 6002 only show their toast, and any other code does nothing
                            // visible.
                            switch (errorCode) {
                                case 0:
                                    ToastUtil.showMessage(R.string.common_pay_fail);
                                    if (!TextUtils.isEmpty(mPayResultUrl)) {
                                        HashMap<String, String> params = new HashMap<String, String>();
                                        params.put("result", "0");
                                        String urlString = AppHelper.buildRequestUrl(getApplicationContext(), mPayResultUrl, params, true);

                                        loadUrl(urlString);
                                        clearPreviousRecords();

                                    }
                                    break;
                                case 8000:
                                    ToastUtil.showMessage(R.string.common_aliapy_result_confirming);
                                    break;
                                case 6001:
                                    ToastUtil.showMessage(R.string.common_order_cancle);
                                    break;
                                case 6002:
                                    ToastUtil.showMessage(R.string.common_aliapy_net_exception);
                                    break;
                            }
                        }
                    });
                    break;
                case PAYPLE_PAY:
                    // The bean is kept in mPayPalBean because onActivityResult reads its order id
                    // once PayPal returns.
                    mPayPalBean = (PayPalBean) msg.obj;
                    mPayResultUrl = mPayPalBean.getData().getSuccessUrl();
                    // The price string is parsed exactly by BigDecimal; for example "12.50"
                    // becomes 12.50 with scale 2. A non-numeric string throws
                    // NumberFormatException, and nothing in this handler catches it.
                    String price = mPayPalBean.getData().getPrice();
                    PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(price), mPayPalBean.getData().getCurrencyCode(), mPayPalBean.getData().getSummaryTitle(), PayPalPayment.PAYMENT_INTENT_SALE);

                    Intent intent = new Intent(CommonWebViewActivity.this, PaymentActivity.class);

                    intent.putExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION, config);

                    intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
                    // Request code 1 equals REQUEST_CODE_PAYMENT, which is how onActivityResult
                    // recognises this result.
                    startActivityForResult(intent, 1);
                    break;

            }
        }
    };
    /**
     * Result page for the payment in progress; each payment path overwrites it when it launches,
     * and every result path reads it.
     */
    public String mPayResultUrl;
    /**
     * WeChat order code, which the receiver sends to wxPayResult after a successful payment.
     */
    public String mOrderCode;
    /**
     * When true, a successful payment closes this screen instead of loading mPayResultUrl.
     */
    public boolean mPayScuccessIsFinish;
    public PayPalBean mPayPalBean;
    /**
     * Reports a finished WeChat order to the server; both callbacks are empty, so the reply and
     * any failure are ignored.
     */
    private void wxPayResult(String orderCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderCode", orderCode);
        RetrofitUtlis.getInstance().getTeServceRetrofit().wxPayResult(RetrofitUtlis.getDefaultParam(getApplicationContext()), map).enqueue(new Callback<BaseHttpResultBean>() {
            @Override
            public void onResponse(Call<BaseHttpResultBean> call, Response<BaseHttpResultBean> response) {
            }

            @Override
            public void onFailure(Call<BaseHttpResultBean> call, Throwable t) {
            }
        });
    }

    /**
     * Reports an Alipay result to the server with orderId and result; the reply is ignored.
     */
    private void aliPayResult(String orderId, String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("result", result);
        RetrofitUtlis.getInstance().getTeServceRetrofit().aliPayResult(RetrofitUtlis.getDefaultParam(getApplicationContext()), map).enqueue(new Callback<BaseHttpResultBean>() {
            @Override
            public void onResponse(Call<BaseHttpResultBean> call, Response<BaseHttpResultBean> response) {
            }

            @Override
            public void onFailure(Call<BaseHttpResultBean> call, Throwable t) {
            }
        });
    }
    /**
     * The second parameter is sent under the key "orderId". Callers pass the order id from the
     * page's JSON into it.
     */
    private void starPaypalPay(String couponId, String orderType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userCouponId", couponId);
        map.put("orderId", orderType);
        RetrofitUtlis.getInstance().getTeServceRetrofit().startPaypalPay(RetrofitUtlis.getDefaultParam(getApplicationContext()), map).enqueue(new Callback<PayPalBean>() {
            @Override
            public void onResponse(Call<PayPalBean> call, Response<PayPalBean> response) {

                // javascript:addPay() is called at the top of both onResponse and onFailure, so
                // the page hears back whatever the outcome.
                mBasewebWv.loadUrl("javascript:addPay()");
                PayPalBean payPalBean = response.body();
                // The handler is reached only when all of these hold: HTTP 200, a non-null body,
                // result 1 and non-null data. A result other than 1 shows the server's message;
                // every other failure shows the busy-network toast.
                if (response.code() == 200 && payPalBean != null) {
                    if (1 == payPalBean.getResult()) {
                        if (payPalBean.getData() != null) {
                            mHandler.obtainMessage(PAYPLE_PAY, payPalBean).sendToTarget();
                        } else {
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }
                    } else {
                        ToastUtil.showMessage(payPalBean.getMsg());
                    }
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }

            @Override
            public void onFailure(Call<PayPalBean> call, Throwable t) {
                mBasewebWv.loadUrl("javascript:addPay()");
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }
    /**
     * Same request-and-dispatch pattern as starPaypalPay, but only the data part of the bean is
     * posted with ALI_PAY.
     */
    private void startAliPay(String couponId, String orderType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userCouponId", couponId);
        map.put("orderId", orderType);
        RetrofitUtlis.getInstance().getTeServceRetrofit().startAliPay(RetrofitUtlis.getDefaultParam(getApplicationContext()), map).enqueue(new Callback<AliPayBean>() {
            @Override
            public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {

                mBasewebWv.loadUrl("javascript:addPay()");
                AliPayBean aliPayBean = response.body();
                if (response.code() == 200 && aliPayBean != null) {
                    if (1 == aliPayBean.getResult()) {
                        if (aliPayBean.getData() != null) {
                            mHandler.obtainMessage(ALI_PAY, aliPayBean.getData()).sendToTarget();

                        } else {
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }
                    } else {
                        ToastUtil.showMessage(aliPayBean.getMsg());
                    }
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }

            @Override
            public void onFailure(Call<AliPayBean> call, Throwable t) {
                mBasewebWv.loadUrl("javascript:addPay()");
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }

    /**
     * Same pattern again for WeChat; the posted WX_PAY data carries the success URL and order code
     * that the handler stores.
     */
    private void startWXPay(String couponId, String orderType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userCouponId", couponId);
        map.put("orderId", orderType);
        RetrofitUtlis.getInstance().getTeServceRetrofit().startWXPay(RetrofitUtlis.getDefaultParam(getApplicationContext()), map).enqueue(new Callback<WXPayBean>() {
            @Override
            public void onResponse(Call<WXPayBean> call, Response<WXPayBean> response) {

                mBasewebWv.loadUrl("javascript:addPay()");
                WXPayBean wxPayBean = response.body();
                if (response.code() == 200 && wxPayBean != null) {
                    if (1 == wxPayBean.getResult()) {
                        if (wxPayBean.getData() != null) {
                            mHandler.obtainMessage(WX_PAY, wxPayBean.getData()).sendToTarget();
                        } else {
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }
                    } else {
                        ToastUtil.showMessage(wxPayBean.getMsg());
                    }
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }

            @Override
            public void onFailure(Call<WXPayBean> call, Throwable t) {
                mBasewebWv.loadUrl("javascript:addPay()");
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry a bundle under BaseActivity.BUNDLE; without one,
        // getString runs on null. mUrl here is a local variable, while the login branch of the
        // receiver reads the field named mUrl instead.
        Bundle bundleExtra = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        String mUrl = bundleExtra.getString("web_url");
        TLog.e("onCreate" + mUrl);
        // mIsAutoLoadUrl is true unless set to false before this check, for example by a subclass
        // before it calls super.onCreate.
        if (mIsAutoLoadUrl) {
            loadUrl(mUrl);
        }

        mTeApplication = ((TeApplication) getApplicationContext());
        // One receiver handles both the WeChat result and login success. It is registered here and
        // unregistered in onDestroy, so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("iol8_te_wx_pay_result");
        intentFilter.addAction("iol8_user_login_success");
        registerReceiver(mCommonWebBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCommonWebBroadcastReceiver);
    }

    /**
     * Loads the class named by the page through reflection. An unknown name only prints a stack
     * trace, and finish() runs in both cases, so this screen closes even when nothing new opens.
     */
    @JavascriptInterface
    public void gotOtherActivity(String className) {
        try {
            startActivity(new Intent(this, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Does nothing when the JSON cannot be turned into a bean. An empty translatorId selects
     * All_Translator_Match_P10F with an empty id; otherwise SPECIFIES is used with the given id.
     */
    @JavascriptInterface
    public void gotoCall(final String messageJson) {
        TLog.d(messageJson);
        JsonParser jsonParser = new JsonParser();
        CallTranslatorDatabean bean = jsonParser.fromJson(messageJson, CallTranslatorDatabean.class);
        String callLocal = "";
        if (bean != null) {
            final String srcLanId = bean.getSrcLangId();
            final String tarLanId = bean.getTarLangId();
            final OrderType orderType = OrderType.Voice;
            CallType callType;
            final String translatorId;
            if (TextUtils.isEmpty(bean.getTranslatorId())) {
                callType = CallType.All_Translator_Match_P10F;
                translatorId = "";
            } else {
                callType = CallType.SPECIFIES;
                translatorId = bean.getTranslatorId();
            }
            if (!TextUtils.isEmpty(bean.getArticleTitle())) {
                // With an article title such as "Old Town", that title is substituted into the
                // im_system_message_article_local format and becomes the call's local text.
                callLocal = String.format(getString(R.string.im_system_message_article_local), bean.getArticleTitle());
            }

            final String finalCallType = "ARTICLE";
            final CallType finalCallType1 = callType;
            final String finalCallLocal = callLocal;
            // Bridge methods are called on a WebView background thread rather than the main
            // thread, so prepareCall is posted to the UI thread.
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prepareCall(srcLanId, tarLanId, orderType, finalCallType1, translatorId, finalCallLocal, finalCallType);
            }
            });
        }
    }

    /**
     * Needs the keys articleUrl, articleTitle and articleImage. If any is missing, a JSONException
     * is caught and nothing opens.
     */
    @JavascriptInterface
    public void gotoFindDes(String statu) {
        try {
            JSONObject jsonObject = new JSONObject(statu);
            String articleUrl = jsonObject.getString("articleUrl");
            // web_url is built with the last argument true, while article_url and article_image
            // are built with false from the same inputs. The title fills both article_title and
            // article_text.
            String urlString = AppHelper.buildRequestUrl(getApplicationContext(), articleUrl, null, true);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", urlString);
            bundle.putString("article_title", jsonObject.getString("articleTitle"));
            bundle.putString("article_url", AppHelper.buildRequestUrl(getApplicationContext(), jsonObject.getString("articleUrl"), null, false));
            bundle.putString("article_text", jsonObject.getString("articleTitle"));
            bundle.putString("article_image", AppHelper.buildRequestUrl(getApplicationContext(),jsonObject.getString("articleImage"),null,false));
            bundle.putString("src_local", "turntable");
            goActivity(ArticleWebViewActivity.class, bundle, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The data argument is ignored. All activities except MainActivity and the top one are closed,
     * then MainActivity is opened.
     */
    @JavascriptInterface
    public void gotoFindindex(String data){
        AppManager.getInstance().finishAllActivityExceptOneAndTop(MainActivity.class);
        goActivity(MainActivity.class, true);
    }

    /**
     * Bad JSON only skips the login flag; the code after the catch still closes the stack, posts
     * "goto_translate_and_call" and opens MainActivity.
     */
    @JavascriptInterface
    public void gotoCallCard(String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            String formType = jsonObject.getString("formType");
            if ("turnTable".equals(formType)) {
                AppHelper.getTeApplication(getApplicationContext()).setLoggedIn(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppManager.getInstance().finishAllActivityExceptOneAndTop(MainActivity.class);
        EventBus.getDefault().post("goto_translate_and_call");
        goActivity(MainActivity.class, true);
    }

    /**
     * The share sheet runs on the UI thread. On completion, formType chooses the follow-up:
     * "turnTable" calls addShakeTime, "travelIndex" calls signShareSuccess with purId, and
     * anything else only shows the completed toast.
     */
    @JavascriptInterface
    public void gotoShare(String json) {
        JsonParser jsonParser = new JsonParser();
        final CommonShareBean jpushInfoBean = jsonParser.fromJson(json, CommonShareBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.share(CommonWebViewActivity.this, jpushInfoBean.shareTitle, jpushInfoBean.shareUrl, jpushInfoBean.shareText, jpushInfoBean.sharePic, true, null,
                        ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                if ("turnTable".equals(jpushInfoBean.getFormType())){
                                    addShakeTime();
                                }else if ("travelIndex".equals(jpushInfoBean.getFormType())){
                                    signShareSuccess(jpushInfoBean.getPurId());
                                }else {
                                    ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                                }

                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                // A share error is shown to the user with the please_install_app
                                // message.
                                ToastUtil.showMessage(R.string.please_install_app);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);

                            }
                        }, "commonweb", 0);
            }
        });
    }


    /**
     * Two gotoLogin overloads exist so the page can call it with or without an argument; both open
     * LoginActivity and ignore any data.
     */
    @JavascriptInterface
    public void gotoLogin(String data) {
        goActivity(LoginActivity.class, false);
    }


    @JavascriptInterface
    public void gotoShareNum(String data) {


    }

    @JavascriptInterface
    public void gotoSetPV(String data) {

    }

    @JavascriptInterface
    public void gotoLogin() {
        goActivity(LoginActivity.class, false);
    }

    /**
     * The JSON argument is ignored; this only asks RedPointLogic to refresh the collect state.
     */
    @JavascriptInterface
    public void hasFollow(String hasFllowJson) {
        RedPointLogic.getInstance().hasCollect(getApplicationContext());
    }

    @JavascriptInterface
    public void showMessage(String message) {
        ToastUtil.showMessage(message);
    }

    /**
     * Needs the keys type, couponId and orderId; a missing key is caught and logged. type is
     * compared case-sensitively with "aliPay", "wxPay" and "payPal", and any other value starts
     * nothing. For example, {"type":"wxPay","couponId":"","orderId":"A1"} leads to startWXPay("",
     * "A1").
     */
    @JavascriptInterface
    public void startPay(String data) {
        TLog.e("startPay:" + data);
        try {
            JSONObject object = new JSONObject(data);
            String type = object.getString("type");
            String couponId = object.getString("couponId");
            String orderId = object.getString("orderId");
            if (type.equals("aliPay")){
                startAliPay(couponId, orderId);
            }
            if (type.equals("wxPay")){
                startWXPay(couponId, orderId);
            }
            if (type.equals("payPal")){
                starPaypalPay(couponId, orderId);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            TLog.i("后台支付数据有误");
        }
    }

    /**
     * Audio is cached under AppInitializer.audioDir, named by the MD5 of the text plus ".mp3", so
     * the same text always maps to the same file. A JSONException from bad input is thrown back to
     * the bridge instead of being caught.
     */
    @JavascriptInterface
    public void gotoPlayAuadio(String text) throws JSONException {
        JSONObject jsonObject = new JSONObject(text);
        String textString = jsonObject.getString("text");
        final String filePath = AppInitializer.audioDir + Utils.getMD5String(textString) + ".mp3";
        File file = new File(filePath);
        // An existing file of length 0 counts as missing and is synthesized again. A non-empty
        // file is played on the UI thread.
        if (file.exists() && file.length() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), filePath, false);
                }
            });
        } else {
            // On success, the player is given the path handed back by the listener, not filePath.
            TTSManager.getInstance().textToVoice(LangCodeMatcher.getLangCode("1"), textString, new OnTextToVoiceListener() {
                @Override
                public void onSuccess(String mMp3Path) {
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), mMp3Path, false);

                }

                @Override
                public void onFail(Throwable e) {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            });
        }

    }

    /**
     * Stops playback, then records that article audio has been played. The preference is written
     * only while it still reads false.
     */
    @JavascriptInterface
    public void gotoStopAudio() {
        MediaUtils.getInstance().stopPalyer();
        boolean artical_has_paly_audio = PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config_gd", "artical_has_paly_audio", false);
        if (!artical_has_paly_audio){
            PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "artical_has_paly_audio", true);
        }
    }

    /**
     * Opens DrivingEditActivity with the id taken from the JSON; if the id is missing, the
     * JSONException is caught and nothing opens.
     */
    @JavascriptInterface
    public void gotoUpdataDrivers(String text) {
        TLog.e(text);
        try {
            JSONObject jsonObject = new JSONObject(text);
            String id = jsonObject.getString("id");
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            goActivity(DrivingEditActivity.class, bundle, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showDialog(String url, String message, String positive, String nagitive) {
    }

    /**
     * Stores the raw JSON, then shows the share count in the right-hand title view. The view is
     * changed on the UI thread, and only when the count is non-empty.
     */
    @JavascriptInterface
    public void setShareMsg(String msg) {
        mShareData = msg;
        JsonParser jsonParser = new JsonParser();
        final CommonShareBean jpushInfoBean = jsonParser.fromJson(mShareData, CommonShareBean.class);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(jpushInfoBean.getShareNum())) {
                    mCommonWebTitleTvRight.setText(jpushInfoBean.getShareNum() + "");
                }
            }
        });

    }

    /**
     * Parsing happens inside the UI-thread runnable. Any exception, such as a missing "title" key,
     * is caught, and the current title stays.
     */
    @JavascriptInterface
    public void writeTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(title);
                    mCommonWebTitleTvTitle.setText((jsonObject.getString("title")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports whether onCreate loads web_url automatically.
     */
    public boolean isAutoLoadUrl() {
        return mIsAutoLoadUrl;
    }

    public void setAutoLoadUrl(boolean autoLoadUrl) {
        mIsAutoLoadUrl = autoLoadUrl;
    }

    /**
     * Defaults to true; it is read once, in onCreate.
     */
    public boolean mIsAutoLoadUrl = true;

    // 处理微信支付结果和登录成功的广播，并刷新网页
    public BroadcastReceiver mCommonWebBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When the "wx_pay_result" extra is missing, it defaults to 1, which matches no case,
            // so nothing happens.
            if ("iol8_te_wx_pay_result".equals(action)) {
                // 微信支付

                int wxPayResult = intent.getIntExtra("wx_pay_result", 1);
                switch (wxPayResult) {
                    // On success, the buy-success event is always posted. Then the activity either
                    // finishes, or reports mOrderCode to the server and loads the result page with
                    // result=1.
                    case 0:
                        TLog.e("onSuccess" + Thread.currentThread());
                        ToastUtil.showMessage(R.string.common_pay_success);
                        sendBuySuccessEvenBusMessage();
                        if (mPayScuccessIsFinish) {
                            if (!isFinish) {
                                finish();
                            }
                        } else {

                            if (!TextUtils.isEmpty(mPayResultUrl)) {
                                wxPayResult(mOrderCode);
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("result", "1");
                                String urlString = AppHelper.buildRequestUrl(getApplicationContext(), mPayResultUrl, params, true);
                                loadUrl(urlString);
                                clearPreviousRecords();

                            }
                        }


                        break;
                    // On failure, a toast is shown, and the result page loads with result=0 when a
                    // result URL exists.
                    case -1:
                        ToastUtil.showMessage(R.string.common_pay_fail);
                        if (!TextUtils.isEmpty(mPayResultUrl)) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("result", "0");
                            String urlString = AppHelper.buildRequestUrl(getApplicationContext(), mPayResultUrl, params, true);

                            loadUrl(urlString);
                            clearPreviousRecords();

                        }
                        break;
                    // On cancel, the cancel toast is shown in every build; the result=0 page also
                    // loads only outside the Product build.
                    case -2:
                        if (AppInitializer.BuildEnvironment.Product != AppInitializer.buildEnv) {// 正式环境下不执行
                            if (!TextUtils.isEmpty(mPayResultUrl)) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("result", "0");
                                String urlString = AppHelper.buildRequestUrl(getApplicationContext(), mPayResultUrl, params, true);

                                loadUrl(urlString);
                                clearPreviousRecords();

                            }
                        }
                        ToastUtil.showMessage(R.string.common_order_cancle);
                        break;
                }

            } else if ("iol8_user_login_success".equals(action)) {

                // Adds the logged-in user's id to the page URL. For example, with user id 42,
                // "page?userId=&a=1" becomes "page?userId=42&a=1", and "page?a=1" becomes
                // "page?a=1&userId=42". replace() acts on every occurrence of "userId=".
                String urlString = mUrl;
                if (!TextUtils.isEmpty(urlString)){
                    if (mUrl.contains("userId=")){
                        urlString = mUrl.replace("userId=","userId="+mTeApplication.getUserBean().getUserId());
                    }else {
                        urlString = mUrl+"&userId="+mTeApplication.getUserBean().getUserId();
                    }

                }
                loadUrl(urlString);





                // After 200 ms, reLoadUrl and clearPreviousRecords run. The Runnable is posted
                // directly, so handleMessage is not involved.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reLoadUrl();
                        clearPreviousRecords();

                    }
                },200);

            }
        }
    };
    
    /**
     * Posts the plain string event "buy_package_success" on the default EventBus for any
     * subscriber in the app.
     */
    private void sendBuySuccessEvenBusMessage() {
        EventBus.getDefault().post("buy_package_success");
    }

    /**
     * isFinish is set after super.finish(), so later payment callbacks can tell that this screen
     * is already closing.
     */
    @Override
    public void finish() {
        super.finish();
        isFinish = true;
    }

    /**
     * Lets the page close this screen; it goes through the finish() override, so isFinish is set.
     */
    @JavascriptInterface
    public void finishCurrentActivity() {
        finish();
    }
    /**
     * Must equal the literal 1 passed to startActivityForResult in the PAYPLE_PAY case.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * The PayPal configuration sent with every payment: production environment, credit cards off,
     * en_US locale, and the client id taken from AppInitializer.appKeyPrimary.
     */
    public PayPalConfiguration config = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)

            .acceptCreditCards(false)
            .languageOrLocale("en_US")
            .merchantUserAgreementUri(Uri.parse("https://www.paypal.com/webapps/mpp/ua/useragreement-full"))
            .merchantPrivacyPolicyUri(Uri.parse("https://www.paypal.com/webapps/mpp/ua/privacy-full"))
            .merchantName("Sample Merchant Ltd").clientId(AppInitializer.appKeyPrimary);
    /**
     * Only RESULT_OK with request code 1 and a non-null confirmation reaches the server. The
     * confirmation JSON, indented by 4, is logged and then sent with the order id from
     * mPayPalBean, so PAYPLE_PAY must have run first. Cancel and invalid-extras results are only
     * logged, and the page is not updated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PAYMENT) {
            PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));

paypalResult(mPayPalBean.getData().getOrderId(), confirm.toJSONObject().toString(4));

                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
        }
    }
    /**
     * Success needs HTTP 200 and a result of 1; because && evaluates left to right, the body is
     * read only after the 200 check. On success, the event and the close-or-load step happen only
     * when mPayResultUrl is non-empty.
     */
    private void paypalResult(String orderId, String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("result", result);
        RetrofitUtlis.getInstance().getTeServceRetrofit().paypalPayResult(RetrofitUtlis.getDefaultParam(getApplicationContext()), map).enqueue(new Callback<BaseHttpResultBean>() {
            @Override
            public void onResponse(Call<BaseHttpResultBean> call, Response<BaseHttpResultBean> response) {
                if (response.code() == 200 && 1 == response.body().getResult()){
                    if (!TextUtils.isEmpty(mPayResultUrl)) {
                        sendBuySuccessEvenBusMessage();
                        if (mPayScuccessIsFinish) {
                            if (!isFinish) {
                                finish();
                            }
                        } else {

                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("result", "1");
                            String urlString = AppHelper.buildRequestUrl(getApplicationContext(), mPayResultUrl, params, true);

                            loadUrl(urlString);
                            clearPreviousRecords();

                        }
                    }
                }else {
                    ToastUtil.showMessage(R.string.common_pay_fail);
                    if (!TextUtils.isEmpty(mPayResultUrl)) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("result", "0");
                        String urlString = AppHelper.buildRequestUrl(getApplicationContext(), mPayResultUrl, params, true);

                        loadUrl(urlString);
                        clearPreviousRecords();

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseHttpResultBean> call, Throwable t) {
                ToastUtil.showMessage(R.string.common_pay_fail);
                if (!TextUtils.isEmpty(mPayResultUrl)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("result", "0");
                    String urlString = AppHelper.buildRequestUrl(getApplicationContext(), mPayResultUrl, params, true);

                    loadUrl(urlString);
                    clearPreviousRecords();

                }
            }
        });
    }
}
