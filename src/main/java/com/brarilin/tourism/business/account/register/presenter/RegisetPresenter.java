/*
 * Drives a two-step registration screen. First it validates the account taken from the view,
 * requests a verification code through RegisterModel, and checks the user's entry against the code
 * received. Then it validates the nickname and password and submits the registration. The account
 * type chosen in getIdentify is kept in mAccoutType and the received code in mServiceCode, and
 * next and registe reuse both, so a successful getIdentify has to come first. On registration
 * success it stores the user on the application, logs into IM and analytics, saves auto-login data
 * and preference flags, and calls the view's onFinish. Each model callback dismisses the loading
 * shown before its request.
 */
package com.brarilin.tourism.business.account.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.AutoLoginBean;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.register.inter.IdentifyListener;
import com.brarilin.tourism.business.account.register.inter.RegisterListener;
import com.brarilin.tourism.business.account.register.model.RegisterModel;
import com.brarilin.tourism.common.manager.ImManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.test.AppHelper;
import com.test.AccountValidator;
import com.test.AppInitializer2;
import com.test.CouponHelper;
import com.test.EventTracker;
import com.test.JsonParser;

public class RegisetPresenter {

    public RegisterModel mRegisterModel;
    public Context mContext;
    public RegisteView mRegisteView;
    /**
     * Set by getIdentify when the account validates; a later failed validation leaves the earlier
     * value in place.
     */
    public String mAccoutType;
    /**
     * Code from the last successful identify response; next compares the typed code against it.
     */
    public String mServiceCode;


    public RegisetPresenter(Context context, RegisteView registeView) {
        this.mContext = context;
        this.mRegisteView = registeView;
        mRegisterModel = new RegisterModel();

    }

    /**
     * 获取验证码
     */
    public void getIdentify(String lang) {
        String account = mRegisteView.getAccount();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMessage(R.string.login_old_account_empty);
            return;
        }
        // Any lang containing "zh" accepts email or phone, with email tested first. Every other
        // language accepts only email and shows its own error text.
        if (lang.contains("zh")){
            if (AccountValidator.isEmail(account)){
                mAccoutType = RegisterModel.TYPEEMAIL;
            }else if (AccountValidator.isPhone(account)){
                mAccoutType = RegisterModel.TYPEPHONE;
            }else {
                ToastUtil.showMessage(R.string.register_input_correct_account);
                return;
            }
        }else {
            if (AccountValidator.isEmail(account)){
                mAccoutType = RegisterModel.TYPEEMAIL;
            }else {
                ToastUtil.showMessage(R.string.register_email_error);
                return;
            }
        }

        // The "getIdentify" loading is dismissed in mIdentifyListener, whichever way the request
        // ends.
        mRegisteView.creatLoading("getIdentify");
        mRegisterModel.getIdentify(mContext, account, mAccoutType, mIdentifyListener);

    }

    /**
     * One listener serves every code request; it reads mAccoutType when the response arrives, so
     * the toast follows the type set at that moment.
     */
    public IdentifyListener mIdentifyListener = new IdentifyListener() {
        @Override
        public void onSuccess(String identifyCode) {

            if (RegisterModel.TYPEEMAIL.equals(mAccoutType)) {
                ToastUtil.showMessage(R.string.login_your_accept_email_identify_code);
            } else {
                ToastUtil.showMessage(R.string.login_your_accept_phone_identify_code);
            }
            mRegisteView.dimissLoading();
            // Kept so next can check the typed code locally, without another request.
            mServiceCode = identifyCode;
            // The countdown starts only after a code has arrived.
            mRegisteView.startRunTime();

        }

        @Override
        public void onFail(int code, String msg) {
            mRegisteView.dimissLoading();
            // Code 0 carries the server's own message; -1 or an HTTP status shows the generic busy
            // text.
            if (code == 0) {
                ToastUtil.showMessage(msg);
            } else {
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        }
    };

    /**
     * Checks run in this order: account present, code present, code matches. The first failure
     * shows its toast and stops. The match is an exact, case-sensitive string comparison; if no
     * code was received, mServiceCode is null and any typed code fails.
     */
    public void next() {
        String account = mRegisteView.getAccount();
        String identify = mRegisteView.getIdentify();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMessage(R.string.login_old_account_empty);
            return;
        }
        if (TextUtils.isEmpty(identify)) {
            ToastUtil.showMessage(R.string.login_old_code_empty);
            return;
        }
        if (!identify.equals(mServiceCode)) {
            ToastUtil.showMessage(R.string.register_idetify_error);
            return;
        }
        // Reached only when the typed code equals the received one.
        mRegisteView.changeToCommit();
    }


    /**
     * Only the nickname and password are validated here; the account and code are read from the
     * view as they are, and rely on next having passed.
     */
    public void registe() {
        String nickName = mRegisteView.getNickName();
        String password = mRegisteView.getPassword();
        String identify = mRegisteView.getIdentify();
        String account = mRegisteView.getAccount();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showMessage(R.string.register_please_input_nickname);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showMessage(R.string.register_please_input_ps);
            return;
        }

        // Length must be 6 to 16 inclusive: 5 or 17 characters are rejected, while 6 and 16 are
        // accepted.
        int length = password.length();
        if (length < 6 || length > 16) {
            ToastUtil.showMessage(R.string.register_input_password_error_hint);
            return;
        }
        // Only the plain space character is tested; tabs and other whitespace pass this check.
        if (password.contains(" ")) {
            ToastUtil.showMessage(R.string.register_password_contain_space);
            return;
        }

        mRegisteView.creatLoading("register");

        // The password is sent as its MD5 string, together with the account type stored by the
        // last getIdentify.
        mRegisterModel.register(mContext, account, mAccoutType, identify, Utils.getMD5String(password), nickName, new RegisterListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                mRegisteView.dimissLoading();
                ((TeApplication) (mContext.getApplicationContext())).setUser(userBean);
                // IM login uses the new user's id right after the user is stored on the
                // application.
                ImManager.getIntance().imLogin(mContext, userBean.getUserId());
                AdhocTracker.track("login_success_2", 1);

                //神策登录
                if (userBean != null) {
                    // Analytics login errors are caught and printed so the remaining success steps
                    // still run.
                    try {
                        if (!TextUtils.isEmpty(userBean.getUserId())) {
                            SensorsDataAPI.sharedInstance(mContext).login(userBean.getUserId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Saves the user id, phone, email and third-party id as JSON under
                // "user_login_data_new" in "sp_app_config_gd".
                String dataJson = new JsonParser().toJson(new AutoLoginBean(
                        userBean.getUserId(), userBean.getPhone(), userBean.getEmail(),
                        userBean.getThirdPartyId()
                ));
                PreferenceHelper.write(mContext, "sp_app_config_gd", "user_login_data_new", dataJson);
                EventTracker.trackEvent(mContext, "A_zc_success", "");
                // Marks the app as logged in, in the same preference file.
                PreferenceHelper.write(mContext,"sp_app_config_gd","is_logined",true);
                // The site name is changed only when the user has a non-empty channel name.
                if(!TextUtils.isEmpty(userBean.getChannelName())){
                    AppHelper.getTeApplication(mContext).setSiteName(userBean.getChannelName());
                }
                // Re-initialization runs after the user, login data and site name are in place.
                AppInitializer2.getInstance().init(mContext.getApplicationContext());

                //优惠券判断
                if (userBean.getCouponData() > 0){
                    CouponHelper.notifyCouponData(mContext,userBean.getCouponData());
                }
                // onFinish runs last, after all session state has been written.
                mRegisteView.onFinish();
            }

            @Override
            public void onFail(int code, String msg) {
                mRegisteView.dimissLoading();
                ToastUtil.showMessage(msg);
                // Code 0 carries the server's message; other codes show the generic busy text.
                if (code == 0) {
                    ToastUtil.showMessage(msg);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }
        });
    }


    /**
     * Delegates to the model; a call still in flight ends in onFail(-1), which dismisses the
     * loading.
     */
    public void cancleGetIdentify() {
        mRegisterModel.cancleGetIdentify();
    }

    public void cancleRegister() {
        mRegisterModel.cancleRegister();
    }

}
