/*
 * Runs the login screen for phone and email accounts, and for logins handed in by the caller,
 * through a LoginView and AccountLogic. accountLogin checks the typed account and password for the
 * current mLoginType, hashes the password and logs in. When the server answers with a code
 * challenge, onIdentifyLogin caches the account, password and time and opens a code dialog;
 * identifyLogin then sends the code with the matching "sms" login type. getIdentify and
 * getImageIdentify request codes and fall back to an image captcha when the response asks for one.
 * Every successful login stores the user, posts the update events, logs into IM, broadcasts
 * "iol8_user_login_success" and finishes the UI; the isDestory flag stops callback work after
 * teardown.
 */
package com.brarilin.tourism.business.account.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.LoginDataBean;
import com.brarilin.tourism.business.account.login.bean.NewIdentifyBean;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.common.logic.AccountLogic;
import com.brarilin.tourism.common.manager.ImManager;
import com.test.AmplitudeUtils;
import com.test.AppInitializer;
import com.test.AppHelper;
import com.test.ApiUrls;
import com.test.EventTracker;
import com.test.AccountValidator;

import de.greenrobot.event.EventBus;

public class LoginPresetner {
    public LoginView mLoginView;
    public TeApplication mTeApplication;
    /**
     * The class compares this against "logintypephone" and "logintypeemail". It decides which
     * checks accountLogin runs, which sms type identifyLogin sends and which code dialog opens.
     */
    public String mLoginType = "logintypephone";
    public NewIdentifyBean mIdentifyBean;
    /**
     * The account and plain password of the last login that got a code challenge; together with
     * mSaveTime they let accountLogin reopen the dialog instead of sending a new request.
     */
    public String hasGetIdenfityAccount, hasGetIdenfityPsd;
    /**
     * Millis when that challenge arrived; the cached pair only counts for 60 000 ms after it.
     */
    public long mSaveTime;
    /**
     * Main-looper handler that carries the image download results to the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Once true, guarded callbacks skip all view and toast work; only setDestory changes it.
     */
    public boolean isDestory;
    public Context mContext;

    //上下文和view的传进来
    public LoginPresetner(Context context, LoginView view) {
        mContext = context;
        mLoginView = view;
        // Cached for region lookups and for storing the user on success.
        mTeApplication = AppHelper.getTeApplication(mContext);
    }

    //获取图片验证码
    private void getImageIdentify() {
        String sufImageIdentify = "v6/account/imageCode/%s.image";
        String uuid = DeviceInfo.getUniqueNumber(mContext);
        // The device's unique number fills the %s, so the captcha URL is tied to this device.
        sufImageIdentify = String.format(sufImageIdentify, uuid);
        long time = System.currentTimeMillis();
        // The MD5 of the current millis plus "android" gives each download its own file name in
        // compressImageDir.
        final String imageIdentifyFilePath = AppInitializer.compressImageDir + Utils.getMD5String(time + "android") + ".jpg";
        OkHttpUtils.getOkHttp().fileDownGet(ApiUrls.baseUrl + sufImageIdentify
                , null, imageIdentifyFilePath, new OKFileCallBack() {
                    @Override
                    public void progress(int progress) {

                    }

                    @Override
                    public void success() {
                        // The loading from getIdentify or accountLogin stays up until the captcha
                        // file arrives and is dismissed here.
                        if (!isDestory) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLoginView.dismissLoading();
                                    mLoginView.showImageIdentifyDialog(imageIdentifyFilePath);
                                }
                            });
                        }
                    }

                    @Override
                    public void fail() {
                        if (!isDestory) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // No retry; the user must ask for a code again.
                                    ToastUtil.showMessage(R.string.common_net_busy);
                                    mLoginView.dismissLoading();
                                }
                            });
                        }
                    }
                });
    }

    public void getIdentify(String imageCode) {
        mLoginView.createLoading();
        // Sent with the current mLoginType and the account from the view; the purpose argument is
        // empty here.
        AccountLogic.getIdentify(mContext, mLoginType, mLoginView.getAccount(), imageCode, "", new AccountLogic.IdentifyListener() {
            @Override
            public void onFail(int code, String msg, String exactData) {
                if (!isDestory) {
                    mLoginView.dismissLoading();
                    // With code 0 the server's msg is shown as is; any other code falls back to
                    // the network-busy text.
                    if (code == 0) {
                        ToastUtil.showMessage(msg);
                    } else {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                }
            }

            @Override
            public void onSuccess(NewIdentifyBean bean) {
                if (!isDestory) {
                    mIdentifyBean = bean;
                    // When an image captcha is required, loading stays visible and
                    // getImageIdentify takes over.
                    if (bean.isNeedImageCode()) {
                        getImageIdentify();
                    } else {
                        mLoginView.dismissLoading();
                        if ("logintypephone".equals(mLoginType)) {
                            // true marks a dialog opened by an explicit code request;
                            // onIdentifyLogin passes false. Any other type dismisses loading and
                            // opens no dialog.
                            mLoginView.showPhoneIdentifyDialog(true);
                        } else if ("logintypeemail".equals(mLoginType)) {
                            mLoginView.showEmailIdentifyDialog(true);
                        }

                    }
                }
            }
        });
    }

    /**
     * 登陆账号登录
     */
    public void accountLogin() {
        TLog.d("accountLogin");
        final String account, password;
        LoginDataBean bean;
        account = mLoginView.getAccount();
        password = mLoginView.getPassword();
        //手机号密码登录
        if (mLoginType.equals("logintypephone")) {
            if (TextUtils.isEmpty(account)) {// 如果账号为空
                ToastUtil.showMessage(R.string.login_old_phone_empty);
                return;
            }

            // With no region chosen, only China numbers pass, and other input gets
            // login_old_phone_error.
            if (TextUtils.isEmpty(mTeApplication.getRegion())) {// 未选择地区
                if (!AccountValidator.isChinaPhoneNumber(account)) {
                    ToastUtil.showMessage(R.string.login_old_phone_error);
                    return;
                }

            } else {
                // With a region chosen, a non-China number is rejected in both branches: the
                // allowed branch toasts the China-phone hint and the other branch hands off to the
                // view's accountTypeError.
                if (AppHelper.isChinaAllowed(mTeApplication)) {//允许的
                    if (!AccountValidator.isChinaPhoneNumber(account)) {
                        ToastUtil.showMessage(R.string.login_please_user_china_phone_login);
                        return;
                    }
                } else {//不允许的，登陆类型错误
                    if (!AccountValidator.isChinaPhoneNumber(account)) {
                        mLoginView.accountTypeError();
                        return;
                    }
                }
            }
            if (TextUtils.isEmpty(password)) { // 如果密码为空
                ToastUtil.showMessage(R.string.login_old_input_password);
                return;
            }
            //账号登陆
            bean = new LoginDataBean(1, "logintypephone", account, AmplitudeUtils.hashPassword(password), "", "", "", "", "");
            EventTracker.trackEvent(mContext, "A_login_B_phone", "");
        } else {
            // A false result ends the attempt before any loading is shown; any message to the user
            // is left to validateLogin.
            if (!AccountValidator.validateLogin(AccountValidator.emailPattern, account, password, mTeApplication.getRegion())) {
                return;
            }

            bean = new LoginDataBean(1, "logintypeemail", account, AmplitudeUtils.hashPassword(password), "",
                    "", "", "", "");
        }
        // Example: a challenge at t=0 for account A with password P; retrying A and P at t=45 000
        // ms reopens the dialog with no request, while at t=61 000 ms, or with either field
        // changed, the login is sent again. Because of the <=, exactly 60 000 ms still counts as
        // inside the window.
        if (account.equals(hasGetIdenfityAccount) && password.equals(hasGetIdenfityPsd) && (System.currentTimeMillis() - mSaveTime <= 1000 * 60)) {
            mLoginView.againShowIdentifyDialog();
            return;
        }
        TLog.d("newLogin");
        // Clearing the account voids the cache before each real request; it only comes back if
        // this request ends in onIdentifyLogin.
        hasGetIdenfityAccount = null;
        mLoginView.createLoading();
        AccountLogic.newLogin(mContext, bean, mTeApplication.getRegion(), new AccountLogic.LoginListener() {
            @Override
            public void onFail(int code, String msg, String exactData) {
                TLog.d("onFail" + code);
                if (!isDestory) {
                    mLoginView.dismissLoading();
                    if (code == 0) {
                        ToastUtil.showMessage(msg);
                    } else {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                }
            }

            @Override
            public void onSuccess(UserBean user) {
                if (!isDestory) {
                    mLoginView.dismissLoading();
                    // The user is stored before the update events, IM login and broadcast go out.
                    mTeApplication.setUser(user);
                    //更新订单包
                    EventBus.getDefault().post("update_package");
                    ToastUtil.showMessage(R.string.login_success);
                    EventTracker.trackEvent(mContext, "A_login_B_success_total", "所有登录方式登录成功");
                    TLog.d("onSuccess1111111");
                    ImManager.getIntance().imLogin(mContext, user.getUserId());
                    TLog.d("onSuccess22222");
                    AdhocTracker.track("login_success_2", 1);
                    mContext.sendBroadcast(new Intent("iol8_user_login_success"));
                    EventBus.getDefault().post("update_package_info");
                    mLoginView.finishUI();
                }

            }

            @Override
            public void onBindPhone(UserBean user) {
                // On this path the phone-bind answer is only logged.
                TLog.d("onBindPhone");
            }

            @Override
            public void onIdentifyLogin(NewIdentifyBean bean) {
                if (!isDestory) {
                    // The pair and the time are cached before any dialog opens, so a quick repeat
                    // tap within 60 000 ms can reopen it.
                    hasGetIdenfityAccount = account;
                    hasGetIdenfityPsd = password;
                    mSaveTime = System.currentTimeMillis();
                    mIdentifyBean = bean;
                    if (bean.isNeedImageCode()) {
                        getImageIdentify();
                    } else {
                        mLoginView.dismissLoading();
                        if ("logintypephone".equals(mLoginType)) {
                            // false tells the view this dialog comes from a login challenge rather
                            // than from getIdentify.
                            mLoginView.showPhoneIdentifyDialog(false);
                        } else if ("logintypeemail".equals(mLoginType)) {
                            mLoginView.showEmailIdentifyDialog(false);
                        }

                    }
                }

            }
        });
    }

    public void identifyLogin(String identify) {
        LoginDataBean bean;
        // Any type other than "logintypephone" is sent as email sms. The account and password are
        // read from the view again and hashed, so whatever is typed now is submitted with the
        // code.
        if ("logintypephone".equals(mLoginType)) {
            bean = new LoginDataBean(1, "logintypephonesms"
                    , mLoginView.getAccount(), AmplitudeUtils.hashPassword(mLoginView.getPassword()), "", "", "", "", identify);
            EventTracker.trackEvent(mContext, "A_login_B_phone_code", "");
        } else {
            bean = new LoginDataBean(1, "logintypeemailsms"
                    , mLoginView.getAccount(), AmplitudeUtils.hashPassword(mLoginView.getPassword()), "", "", "", "", identify);
            EventTracker.trackEvent(mContext, "A_login_B_mail", "");
        }
        // Loading is only dismissed in the listener callbacks, and only while the view is alive.
        mLoginView.createLoading();
        //登录
        AccountLogic.newLogin(mContext, bean, mTeApplication.getRegion(), new AccountLogic.LoginListener() {
            @Override
            public void onFail(int code, String msg, String exactData) {
                if (!isDestory) {
                    mLoginView.dismissLoading();
                    if (code == 0) {
                        ToastUtil.showMessage(msg);
                    } else {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                }
            }

            @Override
            public void onSuccess(UserBean user) {
                if (!isDestory) {
                    mLoginView.dismissLoading();
                    mTeApplication.setUser(user);
                    //更新订单包
                    EventBus.getDefault().post("update_package");
                    ToastUtil.showMessage(R.string.login_success);
                    EventTracker.trackEvent(mContext, "A_login_B_success_total", "所有登录方式登录成功");
                    ImManager.getIntance().imLogin(mContext, user.getUserId());
                    AdhocTracker.track("login_success_2", 1);
                    mContext.sendBroadcast(new Intent("iol8_user_login_success"));
                    EventBus.getDefault().post("update_package_info");
                    mLoginView.finishUI();
                    // The email-code success event is tracked after finishUI, inside the same
                    // callback.
                    if ("logintypeemail".equals(mLoginType)) {
                        EventTracker.trackEvent(mContext, "A_login_B_mail_yzcode_success", "");
                    }
                }
            }

            @Override
            public void onBindPhone(UserBean user) {

            }

            @Override
            public void onIdentifyLogin(NewIdentifyBean bean) {

            }
        });


    }

    /**
     * 其他登录
     */
    public void otherLogin(LoginDataBean bean) {
        // The caller builds the bean. Nothing is shown before the request, but the callbacks still
        // call dismissLoading.
        AccountLogic.newLogin(mContext, bean, mTeApplication.getRegion(), new AccountLogic.LoginListener() {
            @Override
            public void onFail(int code, String msg, String exactData) {
                if (!isDestory) {
                    mLoginView.dismissLoading();
                    if (code == 0) {
                        ToastUtil.showMessage(msg);
                    } else {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                }

            }

            @Override
            public void onSuccess(UserBean user) {
                if (!isDestory) {
                    mLoginView.dismissLoading();
                    mTeApplication.setUser(user);
                    //更新订单包
                    EventBus.getDefault().post("update_package");
                    ToastUtil.showMessage(R.string.login_success);
                    EventTracker.trackEvent(mContext, "A_login_B_success_total", "所有登录方式登录成功");
                    ImManager.getIntance().imLogin(mContext, user.getUserId());
                    AdhocTracker.track("login_success_2", 1);
                    mContext.sendBroadcast(new Intent("iol8_user_login_success"));
                    EventBus.getDefault().post("update_package_info");
                    mLoginView.finishUI();
                }

            }

            @Override
            public void onBindPhone(UserBean user) {
                // The user returned with onBindPhone is passed to the view's goBindPhone after the
                // bind event is tracked.
                if (!isDestory) {
                    mLoginView.dismissLoading();
                    EventTracker.trackEvent(mContext, "A_login_B_other_phone", "");
                    mLoginView.goBindPhone(user);
                }

            }

            @Override
            public void onIdentifyLogin(NewIdentifyBean bean) {

            }
        });
    }

    /**
     * Screen contract the presenter drives, both from AccountLogic listeners and from runnables
     * posted to the main handler.
     */
    public interface LoginView {
        //显示手机短信验证码dialog
        void showPhoneIdentifyDialog(boolean isFirst);

        //显示邮箱验证码dialog
        void showEmailIdentifyDialog(boolean isFirst);

        //创建loading框
        void createLoading();

        //取消loading框
        void dismissLoading();

        //显示图片验证码dialog
        void showImageIdentifyDialog(String path);

        //再次显示获取验证码的dialog
        void againShowIdentifyDialog();

        //改变登陆状态 如果是loginType_phone 就改为loginType_email  反之亦然
        void changeAccountType();

        //获取用户名
        String getAccount();

        //登录类型错误
        void accountTypeError();

        //获取密码
        String getPassword();

        //登录成功，结束整个登录页
        void finishUI();


        //显示其他登录的界面
        void showOtherLoginDialog();

        /**
         * Receives the user that otherLogin gets from onBindPhone.
         */
        void goBindPhone(UserBean user);
    }

    /**
     * Not validated: any value other than "logintypephone" makes accountLogin take the email
     * branch and makes identifyLogin send "logintypeemailsms".
     */
    public void setLoginType(String type) {
        mLoginType = type;
    }

    public String getLoginType() {
        return mLoginType;
    }

    public NewIdentifyBean getIdentifyBean() {
        return mIdentifyBean;
    }

    public void setIdentifyBean(NewIdentifyBean identifyBean) {
        this.mIdentifyBean = identifyBean;
    }

    public boolean isDestory() {
        return isDestory;
    }

    /**
     * Set to true by the owner at teardown so pending callbacks stop using the view.
     */
    public void setDestory(boolean destory) {
        isDestory = destory;
    }


}
