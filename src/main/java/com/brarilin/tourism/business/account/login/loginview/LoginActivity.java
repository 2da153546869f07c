/*
 * Runs the login screen. onCreate inflates the layout, binds views, then calls initData, initView
 * and initDateToView in that order; initData creates the presenter, receiving this activity, and
 * the other steps depend on it. Clicks reach onClick, which finishes, opens another screen or
 * hands work to LoginPresetner. The LoginView methods here show loading, captcha and identify
 * dialogs, switch the account type and open phone binding. The identify dialogs, the third-party
 * list and the cancel flag are fields shared between these callbacks and onDestroy.
 */
package com.brarilin.tourism.business.account.login.loginview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.ClearEditText;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.LoginDataBean;
import com.brarilin.tourism.business.account.login.bean.ThirdLoginBean;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.account.login.presenter.LoginPresetner;
import com.brarilin.tourism.business.account.register.RegisterActivity;
import com.brarilin.tourism.business.usercenter.view.activity.ModPwdActivity;
import com.brarilin.tourism.common.logic.AccountLogic;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.ShareHelper;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements LoginPresetner.LoginView {

    public ImageView mLoginIvClose;
    public TextView mLoginTvAccountTypeTips;
    public ClearEditText mLoginCetAccount;
    public TextView mLoginTvAccountTypePsTips;
    public ClearEditText mLoginCetPassword;
    public TextView mLoginTvForgetPs;
    public Button mLoginTvLogin;
    public TextView mLoginTvOtherLogin;
    public TextView mLoginTvLoginTypeError;

    /**
     * Created in initData; every presenter call below assumes initData has already run.
     */
    public LoginPresetner mLoginPresetner;
    /**
     * Shared by the email and phone dialog methods and againShowIdentifyDialog; only the most
     * recently built dialog is kept.
     */
    public PhoneOrEmailIdentifyDialog mPhoneOrEmailIdentifyDialog;
    public ImageIdentifyDialog mImageIdentifyDialog;
    /**
     * Saved account read in initData, with an empty string when none is stored; used only to
     * prefill the account field.
     */
    public String mAccuount;
    public String mCurrentCountry;
    /**
     * Set true when the third-party loading dialog is dismissed with type 0, so that a later
     * success callback does not start a login; reset to false before each new attempt.
     */
    public boolean isCancleThirdLogin;
    /**
     * Filled in initData with six providers whose order depends on region, then handed to the
     * third-party login dialog.
     */
    public ArrayList<ThirdLoginBean> mThirdLoginBeanArrayList = new ArrayList<>();
    /**
     * Request code for the phone-binding screen; onActivityResult matches it.
     */
    public static final int BIND_PHONE_REQEUST_CODE = 0X21;

    /**
     * 账号切换
     */
    @Override
    public void changeAccountType() {
        // Only switches from phone to email; if the type is already email or anything else,
        // nothing changes. These literals must match what the presenter reports from getLoginType.
        if ("logintypephone".equals(mLoginPresetner.getLoginType())) {//手机号登录
            mLoginPresetner.setLoginType("logintypeemail");
            mLoginTvAccountTypeTips.setText(getString(R.string.login_input_email_address));
        }
    }

    /**
     * 账号类型错误，显示提示并切换账号类型
     */
    @Override
    public void accountTypeError() {
        // The error line is shown before the switch; the switch itself only happens when the
        // current type is phone.
        mLoginTvLoginTypeError.setVisibility(View.VISIBLE);
        changeAccountType();
    }

    /**
     * 重新显示验证码弹窗
     */
    @Override
    public void againShowIdentifyDialog() {
        // Does nothing if no identify dialog has been built yet.
        if (mPhoneOrEmailIdentifyDialog != null) {
            mPhoneOrEmailIdentifyDialog.show();
        }
    }

    @Override
    public void initData() {
        mLoginPresetner = new LoginPresetner(getApplicationContext(), this);
        // The empty default means a first launch leaves mAccuount empty, and initDateToView then
        // skips the prefill.
        mAccuount = PreferenceHelper.readString(getApplicationContext(), "sp_app_config_gd", "user_account_new", "");
        mCurrentCountry = AppHelper.getTeApplication(getApplicationContext()).getRegion();
        // Both branches add the same six providers; only the order differs. In the allowed region
        // the three domestic providers come first, elsewhere Facebook, Twitter and email lead. The
        // "message" entry is the email choice and is handled specially in showOtherLoginDialog.
        if (AppHelper.isChinaAllowed(getApplicationContext())) //国内优先显示微信微博qq
        {
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.weixin, Wechat.NAME, getString(R.string.login_wechat)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.weibo, SinaWeibo.NAME, getString(R.string.ssdk_sinaweibo)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.qq, QQ.NAME, getString(R.string.ssdk_qq)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.facebook, Facebook.NAME, getString(R.string.ssdk_facebook)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.twitter, Twitter.NAME, getString(R.string.ssdk_twitter)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.message, "message", getString(R.string.common_email)));
        } else {
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.facebook, Facebook.NAME, getString(R.string.ssdk_facebook)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.twitter, Twitter.NAME, getString(R.string.ssdk_twitter)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.message, "message", getString(R.string.common_email)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.weixin, Wechat.NAME, getString(R.string.login_wechat)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.weibo, SinaWeibo.NAME, getString(R.string.ssdk_sinaweibo)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.qq, QQ.NAME, getString(R.string.ssdk_qq)));
        }
    }

    @Override
    public void initView() {
        mLoginCetAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button background tracks whether the account field has text: typing one
                // character turns it blue and clearing it turns it gray. The password field has no
                // effect. Because this watcher is registered before initDateToView sets the saved
                // account, a prefilled account already shows blue.
                if (charSequence.length() > 0)
                    mLoginTvLogin.setBackgroundResource(R.drawable.common_shape_corn_bg_blue_10);
                else
                    mLoginTvLogin.setBackgroundResource(R.drawable.common_shape_corn_bg_gray_10);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void initDateToView() {
        if (!TextUtils.isEmpty(mAccuount)) {
            mLoginCetAccount.setText(mAccuount);
            // For a saved account of 9 characters, the cursor is placed at index 9, after the last
            // character.
            mLoginCetAccount.setSelection(mAccuount.length());//光标移到文字尾部
        }
    }

    @Override
    public void createLoading() {
        // The dismiss callback ignores the dismiss type here, unlike the loading dialog used for
        // third-party login.
        creatTeLoading(true, new CommonLoadingDialog.MyDismissListener() {
            @Override
            public void onDismiss(int dismissType) {
            }
        });
    }

    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }

    @Override
    public void finishUI() {
        finish();
    }

    @Override
    public String getAccount() {
        // Both getters trim surrounding whitespace, so " abc " reaches the caller as "abc", and an
        // empty field yields "".
        return mLoginCetAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mLoginCetPassword.getText().toString().trim();
    }

    /**
     * 显示图形图象验证码
     */
    @Override
    public void showImageIdentifyDialog(String path) {
        // If a captcha dialog is already visible, only its image is replaced. Otherwise a new
        // dialog replaces the field: tapping the image asks getIdentify for a fresh image with an
        // empty code, and confirming sends the typed code through the same call.
        if (mImageIdentifyDialog != null && mImageIdentifyDialog.isShowing()) {
            mImageIdentifyDialog.setImageIdentifyPath(path);
        } else {
            mImageIdentifyDialog = new ImageIdentifyDialog(this);
            mImageIdentifyDialog.setImageIdentifyPath(path);
            mImageIdentifyDialog.setImageIdentfyCodeListener(new ImageIdentifyDialog.ImageIdentfyCodeListener() {
                @Override
                public void onClickImage() {
                    mLoginPresetner.getIdentify("");
                }

                @Override
                public void onClickSure(String code) {
                    mLoginPresetner.getIdentify(code);
                }
            });
            mImageIdentifyDialog.show();
        }

    }

    /**
     * 邮箱登入验证码弹窗
     */
    @Override
    public void showEmailIdentifyDialog(boolean bNeedRefresh) {
        // With bNeedRefresh and a visible dialog, the existing dialog restarts its countdown,
        // reloads the presenter's identify info and returns. In every other case a new email-mode
        // dialog replaces the field, even if an older one is still open.
        if (bNeedRefresh) {
            if (mPhoneOrEmailIdentifyDialog != null && mPhoneOrEmailIdentifyDialog.isShowing()) {
                mPhoneOrEmailIdentifyDialog.startCountDown();
                mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
                mPhoneOrEmailIdentifyDialog.show();
                return;
            }
        }
        mPhoneOrEmailIdentifyDialog = new PhoneOrEmailIdentifyDialog(this);
        mPhoneOrEmailIdentifyDialog.setAccountType("logintypeemail");
        mPhoneOrEmailIdentifyDialog.setOnPhoneOrEmailIdentifyListener(new PhoneOrEmailIdentifyDialog.OnPhoneOrEmailIdentifyListener() {
            @Override
            public void onClickGetIdentify() {
                // An empty code asks for a new identify code; onClickNext instead submits the
                // entered code through identifyLogin.
                mLoginPresetner.getIdentify("");
            }

            @Override
            public void onClickNext(String code) {
                mLoginPresetner.identifyLogin(code);
            }

            @Override
            public void onClickBack() {

            }
        });
        // A new dialog is shown before its countdown starts and its info is set; the refresh path
        // above starts the countdown first.
        mPhoneOrEmailIdentifyDialog.show();
        mPhoneOrEmailIdentifyDialog.startCountDown();
        mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
    }

    /**
     * 手机登入验证码弹窗
     */
    @Override
    public void showPhoneIdentifyDialog(boolean bNeedRefresh) {
        // Same flow as showEmailIdentifyDialog; only the account type passed to the dialog
        // differs.
        if (bNeedRefresh) {
            if (mPhoneOrEmailIdentifyDialog != null && mPhoneOrEmailIdentifyDialog.isShowing()) {
                mPhoneOrEmailIdentifyDialog.startCountDown();
                mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
                mPhoneOrEmailIdentifyDialog.show();
                return;
            }
        }
        mPhoneOrEmailIdentifyDialog = new PhoneOrEmailIdentifyDialog(this);
        mPhoneOrEmailIdentifyDialog.setAccountType("logintypephone");
        mPhoneOrEmailIdentifyDialog.setOnPhoneOrEmailIdentifyListener(new PhoneOrEmailIdentifyDialog.OnPhoneOrEmailIdentifyListener() {
            @Override
            public void onClickGetIdentify() {
                mLoginPresetner.getIdentify("");
            }

            @Override
            public void onClickNext(String code) {
                mLoginPresetner.identifyLogin(code);
            }

            @Override
            public void onClickBack() {

            }
        });
        mPhoneOrEmailIdentifyDialog.show();
        mPhoneOrEmailIdentifyDialog.startCountDown();
        mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
    }

    /**
     * 第三方登入选择
     */
    @Override
    public void showOtherLoginDialog() {
        OtherLoginDialog otherLoginDialog = new OtherLoginDialog(this);
        otherLoginDialog.setOtherData(mThirdLoginBeanArrayList);
        otherLoginDialog.setOnOtherLoginListener(new OtherLoginDialog.OnOtherLoginListener() {
            @Override
            public void onClickItem(ThirdLoginBean thirdLoginBean) {
                // "message" is the email choice: in the allowed region it only shows a toast,
                // elsewhere it switches the form to email entry, which takes effect only when the
                // current type is phone.
                if ("message".equals(thirdLoginBean.getThirdName())) {
                    if (AppHelper.isChinaAllowed(getApplicationContext())) {//国内不支持邮箱登录
                        ToastUtil.showMessage(R.string.login_please_user_phone_login);
                    } else {
                        changeAccountType();
                    }
                } else {//三方登录
                    // Reset before each attempt so a cancel from an earlier attempt does not block
                    // this one.
                    isCancleThirdLogin = false;
                    creatTeLoading(true, new CommonLoadingDialog.MyDismissListener() {
                        @Override
                        public void onDismiss(int dismissType) {
                            // Only dismiss type 0 sets the cancel flag and calls
                            // AccountLogic.cancelLogin; other dismiss types leave the attempt
                            // running.
                            if (dismissType == 0) {
                                isCancleThirdLogin = true;
                                AccountLogic.cancelLogin();
                            }
                        }
                    });
                    EventTracker.trackEvent(getApplicationContext(), "A_login_B_other", "");
                    AdhocTracker.track("login_sanfang", 1);
                    ShareHelper.authorize(thirdLoginBean.getThirdName(), new ShareHelper.ThirdLoginCallback() {
                        @Override
                        public void onFail() {
                            // On failure only the loading dialog is closed; no message is shown
                            // here.
                            dimissTeLoading();
                        }

                        @Override
                        public void onSucess(String thirdName, String openId, String token, String userName) {
                            EventTracker.trackEvent(getApplicationContext(), "A_login_B_other_sqsuccess", "");
                            // The success event is tracked even when the attempt was cancelled,
                            // but the login itself is skipped if the loading dialog was dismissed
                            // with type 0 before authorization returned.
                            if (!isCancleThirdLogin) {
                                LoginDataBean loginDataBean = new LoginDataBean(1, "", "", token, "", openId, userName, "", "");
                                // The login type is chosen by provider name; a name matching none
                                // of the five keeps whatever type the LoginDataBean constructor
                                // set.
                                if (Wechat.NAME.equals(thirdName)) {
                                    loginDataBean.setLoginType("ThirdParty_WX");
                                } else if (SinaWeibo.NAME.equals(thirdName)) {
                                    loginDataBean.setLoginType("ThirdParty_WB");
                                } else if (QQ.NAME.equals(thirdName)) {
                                    loginDataBean.setLoginType("ThirdParty_QQ");
                                } else if (Facebook.NAME.equals(thirdName)) {
                                    loginDataBean.setLoginType("ThirdParty_FB");
                                } else if (Twitter.NAME.equals(thirdName)) {
                                    loginDataBean.setLoginType("ThirdParty_TW");
                                }
                                mLoginPresetner.otherLogin(loginDataBean);
                            }
                        }
                    });
                }
            }
        });
        otherLoginDialog.show();
    }

    /**
     * 跳转到绑定手机号界面
     */
    @Override
    public void goBindPhone(UserBean userBean) {
        // Only the user id is passed, under "user_id"; the result comes back to onActivityResult
        // under BIND_PHONE_REQEUST_CODE.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userBean.getUserId());
        goActivity(BindPhoneActivity.class, bundle, false, BIND_PHONE_REQEUST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind looks up views, and initData must run
        // before initView and initDateToView because it creates the presenter and loads the saved
        // account.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is flagged before the dialogs are closed. The identify dialog is dismissed
        // whenever it exists, the captcha dialog only while it is showing.
        mLoginPresetner.setDestory(true);
        if (mPhoneOrEmailIdentifyDialog != null) {
            mPhoneOrEmailIdentifyDialog.dismiss();
        }
        if (mImageIdentifyDialog != null && mImageIdentifyDialog.isShowing()) {
            mImageIdentifyDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the phone-binding request is handled; other request codes do nothing here.
        switch (requestCode) {
            case BIND_PHONE_REQEUST_CODE:
                if (resultCode == RESULT_OK) {
                    // A non-empty "phone_num" result replaces the account field and moves the
                    // cursor to its end; an empty or missing value leaves the field unchanged.
                    String phone = data.getStringExtra("phone_num");
                    if (!TextUtils.isEmpty(phone)) {
                        mLoginCetAccount.setText(phone);
                        mLoginCetAccount.setSelection(phone.length());//光标移到文字尾部
                    }
                }
                break;
        }

    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // One handler for the five views wired by the binder, chosen by view id.
        switch (view.getId()) {
            case R.id.login_iv_close:
                finish();
                break;
            case R.id.login_tv_forget_ps:
                Bundle forgetBundle = new Bundle();
                forgetBundle.putBoolean("modify_ps_form_login", true);//从登录点击忘记密码过来的
                goActivity(ModPwdActivity.class, forgetBundle, false);
                break;
            case R.id.login_tv_login:
                // The login button always goes to the presenter; an empty account only changes the
                // button's background and does not block the click.
                mLoginPresetner.accountLogin();
                break;
            case R.id.login_tv_other_login:
                showOtherLoginDialog();
                break;
            case R.id.login_tv_register:
                goActivity(RegisterActivity.class, false);
                break;
        }
        // Runs after every branch, including the one that finishes, so each click is reported to
        // the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
