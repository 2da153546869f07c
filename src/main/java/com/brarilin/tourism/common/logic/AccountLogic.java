/*
 * Sends account requests through the shared Retrofit service: password, verification-code and
 * third-party logins, a silent auto-login from saved identifiers, and verification-code fetches.
 * Each login builder method only adds its own fields to RetrofitUtlis.getDefaultParam and hands
 * the map to serviceLogin. serviceLogin posts the map and reads the reply; on success it writes
 * the user to the "sp_app_config_gd" preferences, signs in analytics and the IM manager, then
 * calls back. autoLogin posts its own request and handles its own reply. The routers login and
 * newLogin choose the builder and endpoint from the login type string, and the in-flight requests
 * sit in two static fields so the cancel methods can abort them.
 */
package com.brarilin.tourism.common.logic;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.business.account.login.bean.AutoLoginBean;
import com.brarilin.tourism.business.account.login.bean.LoginDataBean;
import com.brarilin.tourism.business.account.login.bean.NewIdentifyBean;
import com.brarilin.tourism.business.account.login.bean.NewIdentifyResultBean;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.login.bean.UserResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.manager.ImManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.test.AppHelper;
import com.test.AppInitializer;
import com.test.AppInitializer2;
import com.test.CouponHelper;
import com.test.JsonParser;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLogic {

    /**
     * Holds the latest login request, written by both autoLogin and serviceLogin; each new login
     * replaces it, so cancelLogin can only reach the most recent one.
     */
    public static Call<UserResultBean> sLoginResultBeanCall;
    /**
     * Holds the latest verification-code request so cancelGetIdentify can abort it.
     */
    public static Call<NewIdentifyResultBean> sNewIdentifyResultBeanCall;

    /**
     * 账号密码登录
     */
    public static void accountLogin(Context context,String url, LoginDataBean bean,String currentCountry,LoginListener loginListener) {
        // Sends the older parameter names loginType, loginName and password; login passes an empty
        // url, so serviceLogin falls back to its default endpoint and skips its user-ID and phone
        // checks.
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        params.put("loginType", bean.getLoginType());
        params.put("loginName", bean.getUserAccount());
        params.put("password",bean.getPassword());
        serviceLogin(context,url,params,bean,currentCountry,loginListener);
    }

    /**
     * Only non-empty identifiers are added, so the server receives whichever of userId, phone,
     * email and thirdPartyId the bean carries.
     */
    public static void autoLogin(Context context,AutoLoginBean bean, LoginListener loginListener) {
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        if (!TextUtils.isEmpty(bean.getUserId())){
            params.put("userId",bean.getUserId());
        }
        if (!TextUtils.isEmpty(bean.getPhone())){
            params.put("phone",bean.getPhone());
        }
        if (!TextUtils.isEmpty(bean.getEmail())){
            params.put("email",bean.getEmail());
        }
        if (!TextUtils.isEmpty(bean.getThirdPartyId())){
            params.put("thirdPartyId",bean.getThirdPartyId());
        }
        // Uses a fixed endpoint and bypasses serviceLogin, so onIdentifyLogin and onBindPhone are
        // never called from this path.
        sLoginResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().userLogin("v6/account/autoLogin", params);
        sLoginResultBeanCall.enqueue(new Callback<UserResultBean>() {
            @Override
            public void onResponse(Call<UserResultBean> call, Response<UserResultBean> response) {
                // A non-200 status is reported as -1, like a transport failure, while a result
                // other than 1 is a server rejection reported as 0 with the server's message.
                if (response.code() == 200) {
                    UserResultBean userResultBean = response.body();
                    if (1 == userResultBean.getResult()) {
                        UserBean userBean = userResultBean.data;
                        TLog.e(String.valueOf(userBean));
                        if (userBean != null) {
                            JsonParser jsonParser = new JsonParser();
                            // Auto-login refreshes user_data and restores the user and the IM
                            // login; analytics and the is_logined flag are not touched here.
                            PreferenceHelper.write(context, "sp_app_config_gd", "user_data",
                                    jsonParser.toJson(userBean));
                            AppHelper.getTeApplication(context).setUser(userBean);
                            ImManager.getIntance().imLogin(context, userBean.getUserId());
                            loginListener.onSuccess(userBean);
                        } else {
                            loginListener.onFail(0, userResultBean.getMsg(),"");
                        }
                    } else {
                        loginListener.onFail(0, userResultBean.getMsg(),"");
                    }
                } else {
                    loginListener.onFail(-1, "","");
                }
            }

            @Override
            public void onFailure(Call<UserResultBean> call, Throwable t) {
                loginListener.onFail(-1, "","");
            }
        });
    }

    /**
     * 取消登录
     */
    public static void cancelLogin(){
        // Clearing the field makes a second call a no-op; a cancelled enqueued Retrofit call
        // reports through onFailure, so the listener still gets onFail(-1, "", "").
        if (sLoginResultBeanCall != null){
            sLoginResultBeanCall.cancel();
            sLoginResultBeanCall = null;
        }
    }

    /**
     * 获取验证码
     */
    public static void getIdentify(Context context,String loginType, String theNumber, String imageCode,String type, final IdentifyListener identifyListener) {
        // Both phone login types send the number as phone and every other type, including the two
        // email types, sends it as email; for example "logintypephonesms" gives phone and
        // "logintypeemailsms" gives email.
        Map<String, String> params = new HashMap<>();
        if ("logintypephone".equals(loginType) || "logintypephonesms".equals(loginType)) {
            params.put("phone", theNumber);
        } else {
            params.put("email", theNumber);
        }
        //图形验证码
        if (!TextUtils.isEmpty(imageCode)) {
            params.put("imageCode", imageCode);
        }
        if (!TextUtils.isEmpty(type)){
            params.put("type",type);
        }

        // Here the default parameters and the request fields go as two separate maps, unlike the
        // login calls, which merge them into one.
        sNewIdentifyResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().newGetIdentify(RetrofitUtlis.getDefaultParam(context), params);
        sNewIdentifyResultBeanCall.enqueue(new Callback<NewIdentifyResultBean>() {
            @Override
            public void onResponse(Call<NewIdentifyResultBean> call, Response<NewIdentifyResultBean> response) {
                if (response.code() == 200) {
                    NewIdentifyResultBean identifyResultBean = response.body();
                    // The listener is told first; only outside the Product build environment is
                    // the returned code also shown through ToastUtil.showLog.
                    if (1 == identifyResultBean.getResult()) {
                        identifyListener.onSuccess(identifyResultBean.data);
                        if (AppInitializer.buildEnv != AppInitializer.BuildEnvironment.Product) {
                            ToastUtil.showLog(identifyResultBean.data.getIdentifyingCode());
                        }
                    } else {
                        // Server code "1012" is surfaced as errorCode -105 so the caller can tell
                        // it apart; any other rejection uses 0.
                        if ("1012".equals(identifyResultBean.getCode())){
                            identifyListener.onFail(-105,identifyResultBean.getMsg(),"");
                        }else{
                            identifyListener.onFail(0, identifyResultBean.getMsg(),"");
                        }
                    }
                } else {
                    identifyListener.onFail(-1, "","");
                }
            }

            @Override
            public void onFailure(Call<NewIdentifyResultBean> call, Throwable t) {
                identifyListener.onFail(-1, "","");
            }
        });
    }

    /**取消验证码的请求*/
    public static void cancelGetIdentify(){
        if (sNewIdentifyResultBeanCall != null){
            sNewIdentifyResultBeanCall.cancel();
            sNewIdentifyResultBeanCall = null;
        }
    }

    /**
     * 验证码登录
     */
    public static void identityLogin(Context context,String url, LoginDataBean bean,String currentCountry, LoginListener loginListener) {
        // Older code login that sends userId and the code next to loginType and loginName; when
        // reached from login the url is empty, so the default endpoint is used.
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        params.put("loginType", bean.getLoginType());
        params.put("loginName",bean.getUserAccount());
        params.put("userId", bean.getUserId());
        params.put("code", bean.getIdentifyCode());
        serviceLogin(context,url,params,bean,currentCountry,loginListener);
    }

    /**
     * 登录
     * */
    public static void login(Context context,LoginDataBean dataBean,String currentCountry, LoginListener loginListener) {
        // The url stays empty on every branch, so serviceLogin uses its default endpoint and skips
        // its checks; "ThirdParty_SMS" goes to the code login, "LoginName" to password login and
        // any other type to third-party login.
        String loginType = dataBean.getLoginType();
        String url = "";
        if ("ThirdParty_SMS".equals(loginType)) {//验证码登录
            identityLogin(context,url,dataBean,currentCountry,loginListener);
        } else if ("LoginName".equals(loginType)) {//账号密码登录
            accountLogin(context,url,dataBean,currentCountry,loginListener);
        } else {//第三方登录
            thirdLogin(context,url,dataBean,currentCountry,loginListener);
        }
    }

    /**
     * 密码登录（包括手机号、邮箱）
     */
    public static void newAccountLogin(Context context,String url, LoginDataBean dataBean,String currentCountry, LoginListener loginListener){
        // Only "logintypephone" and "logintypeemail" add the account; any other type would send
        // the password alone.
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        if ("logintypephone".equals(dataBean.getLoginType())){//手机号登录
            params.put("phone", dataBean.getUserAccount());
        }else if ("logintypeemail".equals(dataBean.getLoginType())){//邮箱登录
            params.put("email", dataBean.getUserAccount());
        }
        params.put("password",dataBean.getPassword());
        serviceLogin(context,url,params,dataBean,currentCountry,loginListener);
    }

    /**
     * 验证码登录（包括手机号验证码、邮箱验证码和绑定手机验证码）
     */
    public static void newIdentityLogin(Context context,String url, LoginDataBean dataBean, String currentCountry, LoginListener loginListener){
        // The two code types also send the password field; the bind type sends only the phone;
        // identifyingCode and userId are added for every type.
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        if ("logintypephonesms".equals(dataBean.getLoginType())){//手机号登录
            params.put("phone", dataBean.getUserAccount());
            params.put("password",dataBean.getPassword());
        }else if ("logintypeemailsms".equals(dataBean.getLoginType())){//邮箱登录
            params.put("email", dataBean.getUserAccount());
            params.put("password",dataBean.getPassword());
        }else if ("logintypeebind".equals(dataBean.getLoginType())){
            params.put("phone", dataBean.getUserAccount());
        }
        params.put("identifyingCode", dataBean.getIdentifyCode());
        params.put("userId",dataBean.getUserId());
        serviceLogin(context,url,params,dataBean,currentCountry,loginListener);
    }

    /**
     * 新登录方法（包括手机号、邮箱的密码和验证码登录、绑定手机和第三方登录）
     */
    public static void newLogin(Context context, LoginDataBean dataBean,String currentCountry, LoginListener loginListener) {
        // Every branch passes a non-empty url, so serviceLogin applies its checks: a reply without
        // a user ID leads to onIdentifyLogin, and a China user without a phone leads to
        // onBindPhone. Any type not matched here, for example a platform name, is sent to
        // third-party login.
        String loginType = dataBean.getLoginType();
        if ("logintypephone".equals(loginType)){//手机号登录
            newAccountLogin(context,"v6/account/phone/password/login",dataBean,currentCountry,loginListener);
        }else if ("logintypeemail".equals(loginType)){//邮箱登录
            newAccountLogin(context,"v6/account/email/password/login",dataBean,currentCountry,loginListener);
        }else if ("logintypephonesms".equals(loginType)){//手机号短信验证码登录
            newIdentityLogin(context,"v6/account/phone/identifyingCode/login",dataBean,currentCountry,loginListener);
        }else if ("logintypeemailsms".equals(loginType)){//邮箱验证码登录
            newIdentityLogin(context,"v6/account/email/identifyingCode/login",dataBean,currentCountry,loginListener);
        }else if ("logintypeebind".equals(loginType)){//绑定手机登录
            newIdentityLogin(context,"v6/account/userinfo/bindingPhone",dataBean,currentCountry,loginListener);
        }else{//第三方登录
            newThirdLogin(context,"v6/account/thirdParty/login",dataBean,currentCountry,loginListener);
        }
    }

    /**
     * 第三方登录（新接口）
     */
    public static void newThirdLogin(Context context,String url, LoginDataBean dataBean,String currentCountry, LoginListener loginListener){
        // Sends the login type under thirdPartyType, where thirdLogin sends it under loginType.
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        params.put("thirdPartyType", dataBean.getLoginType());
        params.put("thirdPartyId", dataBean.getThirdId());
        params.put("nickName", dataBean.getUserNickName());
        params.put("image", dataBean.getUserImage());
        serviceLogin(context,url,params,dataBean,currentCountry,loginListener);
    }



    /**
     * 第三方登录
     */
    public static void thirdLogin(Context context,String url, LoginDataBean dataBean,String currentCountry, LoginListener loginListener){
        // Older third-party login reached from login with an empty url, so it gets the default
        // endpoint and no redirect checks.
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        params.put("loginType", dataBean.getLoginType());
        params.put("thirdPartyId", dataBean.getThirdId());
        params.put("nickName", dataBean.getUserNickName());
        params.put("image", dataBean.getUserImage());
        serviceLogin(context,url,params,dataBean,currentCountry,loginListener);
    }

    /**
     * Shared tail of every login variant except autoLogin: an empty url selects the default
     * endpoint and also turns off the user-ID and bind-phone redirects below.
     */
    public static void serviceLogin(final Context context, final String url, Map<String, String> params, final LoginDataBean loginBean, final String currentCountry, final LoginListener loginListener){
        String requestUrl = TextUtils.isEmpty(url) ? "v6/old/account/login" : url;
        sLoginResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().userLogin(requestUrl, params);
        sLoginResultBeanCall.enqueue(new Callback<UserResultBean>() {
            @Override
            public void onResponse(Call<UserResultBean> call, Response<UserResultBean> response) {
                if (response.code() == 200) {
                    UserResultBean userResultBean = response.body();
                    if (1 == userResultBean.getResult()) {
                        UserBean userBean = userResultBean.data;
                        //仅在传入了接口地址时检查
                        if (userBean != null && !TextUtils.isEmpty(url)){
                            // A reply without a user ID is passed on as a NewIdentifyBean carrying
                            // the returned identifying code and whether an image code is needed.
                            if (TextUtils.isEmpty(userBean.getUserId())){//未返回用户ID,转验证码登录
                                loginListener.onIdentifyLogin(new NewIdentifyBean(userBean.getIdentifyingCode(), userBean.isNeedImageCode()));
                                return;
                            } else if (!TextUtils.isEmpty(currentCountry) && TextUtils.isEmpty(userBean.getPhone()) && "中国".equals(currentCountry)){
                                loginListener.onBindPhone(userBean);
                                return;
                            }
                        }
                        if (userBean != null) {
                            // Saves the account the user entered from the request bean, not a
                            // value returned by the server.
                            PreferenceHelper.write(context, "sp_app_config_gd", "user_account_new",loginBean.getUserAccount());
                            // Analytics sign-in is wrapped so that an exception there does not
                            // stop the rest of the login.
                            try {
                                if (!TextUtils.isEmpty(userBean.getUserId())) {
                                    SensorsDataAPI.sharedInstance(context).login(userBean.getUserId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            JsonParser jsonParser = new JsonParser();
                            // Keeps the four identifiers in AutoLoginBean form, which matches the
                            // fields autoLogin sends.
                            String jsonStr = jsonParser.toJson(new AutoLoginBean(userBean.getUserId(),userBean.getPhone(),userBean.getEmail(),userBean.getThirdPartyId()));
                            PreferenceHelper.write(context, "sp_app_config_gd", "user_login_data_new",jsonStr);
                            PreferenceHelper.write(context, "sp_app_config_gd", "user_data",
                                    jsonParser.toJson(userBean));
                            // On this path the full user JSON and the logged-in flag are both
                            // stored before the IM login.
                            PreferenceHelper.write(context, "sp_app_config_gd", "is_logined", true);
                            ImManager.getIntance().imLogin(context, userBean.getUserId());
                            if (!TextUtils.isEmpty(userBean.getChannelName())) {
                                AppHelper.getTeApplication(context).setSiteName(userBean.getChannelName());
                            }
                            // The listener runs before AppInitializer2 is initialised and before
                            // the coupon notice, so the caller's success handling comes first.
                            loginListener.onSuccess(userBean);
                            AppInitializer2.getInstance().init(context.getApplicationContext());
                            // A coupon notice is sent only for a positive count.
                            if (userBean.getCouponData()>0){
                                CouponHelper.notifyCouponData(context,userBean.getCouponData());
                            }
                        } else {
                            loginListener.onFail(0, userResultBean.getMsg(), "");
                        }
                    } else {
                        loginListener.onFail(0, userResultBean.getMsg(), "");
                    }
                } else {
                    loginListener.onFail(-1, "", "");
                }
            }

            @Override
            public void onFailure(Call<UserResultBean> call, Throwable t) {
                loginListener.onFail(-1, "", "");
            }
        });
    }

    /**
     * onFail uses -1 for a transport or non-200 failure and 0 for a server rejection;
     * onIdentifyLogin and onBindPhone come only from serviceLogin with a non-empty url.
     */
    public interface LoginListener {
        void onSuccess(UserBean userBean);
        void onFail(int errorCode, String msg, String contentStr);
        void onIdentifyLogin(NewIdentifyBean identifyBean);
        void onBindPhone(UserBean userBean);
    }

    /**
     * onFail uses -1 for a transport or non-200 failure, -105 for server code "1012" and 0 for any
     * other rejection.
     */
    public interface IdentifyListener {
        void onSuccess(NewIdentifyBean identifyBean);
        void onFail(int errorCode, String msg, String contentStr);
    }
}
