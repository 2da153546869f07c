/*
 * Wraps the user center's account-editing requests. Each public method builds parameters, mostly
 * from the app's default parameter map, and hands them to the shared Retrofit service. Most calls
 * return an Rx stream that runs on the network scheduler and reaches the caller's FlexObserver on
 * the main thread. Password recovery instead enqueues a Retrofit callback that reports through
 * ModifyPsListener. The image code is downloaded as a file with OkHttp. Callers reach one shared
 * instance through getInstance.
 */
package com.brarilin.tourism.business.usercenter.domain;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.AppUtil;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.NewIdentifyResultBean;
import com.brarilin.tourism.business.account.login.bean.UserResultBean;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.bean.QiNiuToken;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.SchedulerProvider;
import com.test.ObservableMapper;
import com.test.AppContextHolder;
import com.test.AppInitializer;
import com.test.ApiUrls;
import com.test.MainThreadScheduler;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改用户信息业务処理逻辑
 */

public class UserInfoModCase {
    public static UserInfoModCase instance;
    public QiNiuToken mQiNiuToken;

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops a
     * thread that waited on the lock from replacing an instance another thread just built.
     */
    public static UserInfoModCase getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (UserInfoModCase.class) {
            if (instance == null) {
                instance = new UserInfoModCase();
            }
        }
        return instance;
    }

    /**
     * 获取七牛云token
     *
     * @param observer 回调接口
     */
    public void uploadImg(final FlexObserver<QiNiuToken> observer) {
        // The token request sends only the default parameters, and the token arrives in
        // observer.onNext on the main thread.
        String url = ApiUrls.QI_NIU_TOKEN_URL;
        Map<String, String> defaultParam = getDefaultParamMap();
        RetrofitUtlis.getInstance().
                getTeServceRetrofit().getQiNiuToken(url,
                defaultParam).
                subscribeOn(ThreadManager.getNetWorkScheduler()).
                unsubscribeOn(SchedulerProvider.io()).
                observeOn(MainThreadScheduler.mainThread()).
                subscribe(observer);
    }

    /**
     * 修改用户昵称，简介，语言
     *
     * @param key      昵称，简介，语言字段名
     * @param value    昵称，简介，语言字段值
     * @param observer 回调接口
     */
    public void modUserInfo(String key, String value, final FlexObserver<BaseHttpResultBean> observer) {
        Map<String, String> params = getDefaultParamMap();
        RetrofitUtlis.getInstance().
                getTeServceRetrofit().
                modUserInfo("v6/account/userinfo/updateBaseInfo", params, key, value).
                subscribeOn(ThreadManager.getNetWorkScheduler()).
                map(new ObservableMapper<BaseHttpResultBean, BaseHttpResultBean>() {
                    @Override
                    public BaseHttpResultBean apply(BaseHttpResultBean data) throws Exception {
                        observer.doInBackground(data);
                        return data;
                    }
                }).
                unsubscribeOn(SchedulerProvider.io()).
                observeOn(MainThreadScheduler.mainThread()).
                subscribe(observer);

    }

    /**
     * 绑定手机号码
     *
     * @param phone    手机号码
     * @param verifyCode 验证码
     * @param type       手机号码类型
     * @param observer   回调接口
     */
    public void bindPhone(String phone, String verifyCode, String type, final FlexObserver<BaseHttpResultBean> observer) {
        Map<String, String> params = getDefaultParamMap();
        // Same threading as modUserInfo but with no map step, so the observer's doInBackground is
        // not called for this request; bindMail and modPwd below follow the same pattern.
        RetrofitUtlis.getInstance().
                getTeServceRetrofit().
                bindPhone("v6/account/userinfo/bindingPhone", params, phone, verifyCode, type).
                subscribeOn(ThreadManager.getNetWorkScheduler()).
                unsubscribeOn(SchedulerProvider.io()).
                observeOn(MainThreadScheduler.mainThread()).
                subscribe(observer);
    }

    /**
     * 绑定邮箱
     *
     * @param mail 邮箱
     */
    public void bindMail(String mail, String verifyCode, final FlexObserver<BaseHttpResultBean> observer) {
        Map<String, String> params = getDefaultParamMap();
        RetrofitUtlis.getInstance().
                getTeServceRetrofit().
                bindMail("v6/account/userinfo/bindingEmail", params, mail, verifyCode).
                subscribeOn(ThreadManager.getNetWorkScheduler()).
                unsubscribeOn(SchedulerProvider.io()).
                observeOn(MainThreadScheduler.mainThread()).
                subscribe(observer);

    }

    /**
     * 修改密码
     *
     * @param oldPwd     旧密码
     * @param newPwd     新密码
     * @param newPwdConf 确认密码
     * @param observer   回调接口
     */
    public void modPwd(String oldPwd, String newPwd, String newPwdConf, final FlexObserver<BaseHttpResultBean> observer) {
        Map<String, String> params = getDefaultParamMap();
        RetrofitUtlis.getInstance().
                getTeServceRetrofit().
                modPwd("v6/account/userinfo/updatePassword", params, oldPwd, newPwd, newPwdConf).
                subscribeOn(ThreadManager.getNetWorkScheduler()).
                unsubscribeOn(SchedulerProvider.io()).
                observeOn(MainThreadScheduler.mainThread()).
                subscribe(observer);

    }

    /**
     * 通过手机验证码找回账号并重置密码
     *
     * @param username 手机号码
     * @param verifyCode 验证码
     * @param pwd        密码
     */
    public void modifyPs(final String username, final String verifyCode, final String pwd, final ModifyPsListener modifyPsListener) {
        // Builds its own map instead of starting from the defaults, which are passed as a separate
        // argument below; type is fixed to "Phone", so this path only covers phone-based recovery.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", username);
        params.put("type", "Phone");
        params.put("verifyCode", verifyCode);
        params.put("pwd", pwd);
        Callback<UserResultBean> callback = new Callback<UserResultBean>() {
            @Override
            public void onFailure(Call<UserResultBean> call, Throwable t) {
                // Network or conversion failures report code -1 with an empty message.
                modifyPsListener.onFail(-1, "");
            }

            @Override
            public void onResponse(Call<UserResultBean> call, Response<UserResultBean> response) {
                // Codes reported to the listener: HTTP 200 with result 1 is success; 200 with any
                // other result gives code 0 and the server's msg; any other status is passed
                // through with an empty message, e.g. a 500 becomes onFail(500, "").
                if (response.code() == 200) {
                    UserResultBean userResultBean = response.body();
                    if (1 == userResultBean.getResult()) {
                        modifyPsListener.onSuccess();
                    } else {
                        modifyPsListener.onFail(0, userResultBean.getMsg());
                    }
                } else {
                    modifyPsListener.onFail(response.code(), "");
                }
            }
        };
        // enqueue runs the call asynchronously, and the callback above is the only place its
        // outcome is reported.
        RetrofitUtlis.getInstance().
                getTeServceRetrofit().
                findAccount(RetrofitUtlis.
                        getDefaultParam(AppContextHolder.getInstance().getContext()), params).
                enqueue(callback);
    }

    /**
     * 获取设备信息拼出图形码
     */
    public void getImageIdentify(final FlexObserver<String> observer) {
        getDefaultParamMap();
        // The request path carries the device's unique number, e.g.
        // v6/account/imageCode/<number>.image, and is appended to BASE_URL below.
        final String imageName = String.format("v6/account/imageCode/%s.image", DeviceInfo.getUniqueNumber(AppContextHolder.getInstance().getContext()));
        long millis = System.currentTimeMillis();
        // The local name is the MD5 of the current milliseconds plus "android", so calls made in
        // different milliseconds write different .jpg files under compressImageDir.
        final String imageIdentifyFilePath = AppInitializer.compressImageDir + Utils.getMD5String(millis + "android") + ".jpg";
        OkHttpUtils.getOkHttp().fileDownGet(ApiUrls.BASE_URL + imageName, null, imageIdentifyFilePath, new OKFileCallBack() {
            @Override
            public void progress(int percent) {

            }

            @Override
            public void success() {
                // onNext is posted to the main handler so the observer runs on the UI thread, and
                // it receives the local file path rather than image data.
                AppUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onNext(imageIdentifyFilePath);
                    }
                });
            }

            @Override
            public void fail() {
                // On failure only a toast is shown, and the observer gets neither onNext nor
                // onError.
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }

    /**
     * 获取默认参数
     *
     * @return 默认参数
     */
    public Map<String, String> getDefaultParamMap() {
        // Base parameters shared by the requests above, built from the application context held by
        // AppContextHolder.
        return RetrofitUtlis.
                getDefaultParam(AppContextHolder.getInstance().getContext());
    }

    /**
     * 获取短信验证码
     *
     * @param phone    手机号码
     * @param mail     邮箱
     * @param msgType  发送验证码类型
     * @param observer 回调接口
     */
    public void getCode(String phone, String mail, String msgType, final FlexObserver<NewIdentifyResultBean> observer) {
        // getCode passes phone as the first phone argument with an empty string in the second
        // slot; getCode2 swaps these two, leaving mail and msgType in place.
        Map<String, String> params = getDefaultParamMap();
        RetrofitUtlis.getInstance().
                getTeServceRetrofit().
                getIdentify("v6/account/identifyingCode/send", params, phone, "", mail,
                        msgType).
                subscribeOn(ThreadManager.getNetWorkScheduler()).
                unsubscribeOn(SchedulerProvider.io()).
                observeOn(MainThreadScheduler.mainThread()).
                subscribe(observer);

    }

    /**
     * 获取短信验证码(第二种)
     *
     * @param phone    手机号码
     * @param mail     邮箱
     * @param msgType  发送验证码类型
     * @param observer 回调接口
     */
    public void getCode2(String phone, String mail, String msgType, final FlexObserver<NewIdentifyResultBean> observer) {
        Map<String, String> params = getDefaultParamMap();
        RetrofitUtlis.getInstance().
                getTeServceRetrofit().
                getIdentify("v6/account/identifyingCode/send", params, "", phone, mail,
                        msgType).
                subscribeOn(ThreadManager.getNetWorkScheduler()).
                unsubscribeOn(SchedulerProvider.io()).
                observeOn(MainThreadScheduler.mainThread()).
                subscribe(observer);

    }

    /**
     * Result callback for modifyPs; onFail receives -1, 0 or an HTTP status as set in onResponse.
     */
    public interface ModifyPsListener {
        void onSuccess();
        void onFail(int code, String msg);
    }
}
