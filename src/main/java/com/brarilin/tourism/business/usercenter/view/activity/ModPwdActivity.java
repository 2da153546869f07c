/*
 * Runs the screen that sets or resets a password after checking a phone verification code, and
 * fills its fields through a view binder. The boolean from the launch bundle and whether a phone
 * number is stored for the user decide the flow: the phone entry field is shown only when the user
 * has no phone, and onViewClicked then picks modifyPs, bindPhoneNumber or modPwd on the presenter.
 * Requesting a code starts a 60-second MyCount countdown that keeps the code button disabled. The
 * presenter reports back through showMessage, modifySuccess and showPicCode. Those calls end the
 * screen on success, re-enable the code button on some failures and reveal a picture-code row when
 * one is required.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.RegularUtil;
import com.brarilin.framework.utlis.StringUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.tourism.business.usercenter.presentation.impl.ModInfoPresenterImpl;
import com.test.AppHelper;
import com.test.EventTracker;

public class ModPwdActivity extends BaseActivity implements ModInfoPresenter.View {

    public ImageView mCommonTitleIvLeft;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvLeft;
    public TextView mCommonTitleTvTitle;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public TextView mCommonTitleTvRight;
    public EditText mEtSettingVerification;
    public TextView mTvVerificationTip;
    public EditText mEtSettingVerificationPic;
    public ImageView mIvVerificationTip;
    public RelativeLayout mPicCodeLayout;
    public EditText mEtSettingPwd;
    public EditText mEtPwdConfirm;
    public EditText mEtSettingPhone;
    public TextView mTvSettingSubmit;
    public TextView mTvPhone;
    /**
     * Set only when a code is requested; stays null if none was asked for, which is why every
     * cancel below checks it first.
     */
    public MyCount mc;
    public UserBean mUserBean;
    public ModInfoPresenter.Presenter mPresenter;
    /**
     * Read from the launch bundle in initData; false unless the bundle sets it, which selects
     * setting_pwd_title and the bindPhoneNumber request path.
     */
    public boolean mModifyPsFromLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_pwd);
        // Binding comes before initData and initView because initView writes to the bound title,
        // phone label and edit fields.
        ButterKnife.bind(this);
        mPresenter = new ModInfoPresenterImpl(this);
        // Taken from the application object; when it is null or has no phone, initView shows the
        // phone entry field.
        mUserBean = AppHelper.getTeApplication(getApplicationContext()).getUserBean();
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        // Stops the countdown so onTick and onFinish do not keep updating the code button after
        // the activity is destroyed.
        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * Accepts a pwd of 6 to 16 chars inclusive that equals pwdConfirm. A 5-char pwd gets
     * setting_pwd_tip2, and a 6-char pwd with a different confirm gets setting_nickname_tip2. A
     * false result has already shown its toast.
     */
    private boolean checkPwd(String pwd, String pwdConfirm) {
        if (pwd.toCharArray().length >= 6 && pwd.toCharArray().length <= 16) {
            if (!pwd.equals(pwdConfirm)) {
                ToastUtil.showMessage(R.string.setting_nickname_tip2);
                return false;
            } else {
                return true;
            }
        } else {
            ToastUtil.showMessage(R.string.setting_pwd_tip2);
            return false;
        }

    }

    @Override
    public void initData() {
        // With no bundle the flag keeps its default false.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        if (bundle != null) {
            mModifyPsFromLogin = bundle.getBoolean("modify_ps_form_login");
        }
    }

    @Override
    public void initView() {
        if (mModifyPsFromLogin) {
            mCommonTitleTvTitle.setText(getText(R.string.forget_ps_find_ps));
        } else {
            mCommonTitleTvTitle.setText(getText(R.string.setting_pwd_title));
        }
        // A stored phone is appended to the label; without one, the user must type a phone into
        // mEtSettingPhone, and onViewClicked uses that field's visibility to pick the request.
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getPhone())) {
            mTvPhone.setText(getText(R.string.setting_phone_label2) + " " + mUserBean.getPhone());
        } else {
            mTvPhone.setText(getText(R.string.setting_phone_label2));
            mEtSettingPhone.setVisibility(View.VISIBLE);
        }
        // Strips spaces from the password as it is typed.
        mEtSettingPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Splitting on single spaces and joining the parts removes every space, e.g. "ab
                // c" becomes "abc" and " ab" becomes "ab".
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    // setText calls this watcher again, but the new text has no spaces, so the
                    // contains check stops the recursion; the cursor is moved back to the edit
                    // start.
                    mEtSettingPwd.setText(str1);
                    mEtSettingPwd.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Same space stripping for the confirm field, so both values compare equal in checkPwd
        // only if they match once spaces are gone.
        mEtPwdConfirm.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mEtPwdConfirm.setText(str1);
                    mEtPwdConfirm.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    public void initDateToView() {
    }

    /**
     * Only three ids have a case here; clicks on the other bound views, such as the edit fields,
     * fall through the switch and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.tv_setting_submit:
                String pwd = mEtSettingPwd.getText().toString();
                String pwdConfirm = mEtPwdConfirm.getText().toString();
                String vertifCode = mEtSettingVerification.getText().toString();
                String phoneNumber = mEtSettingPhone.getText().toString();
                // The typed phone is checked only when its field is visible, i.e. when the user
                // has no stored phone; this branch validates with StringUtils.isPhone.
                if (mEtSettingPhone.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtil.showMessage(R.string.login_quick_login_input_phonenum);
                        return;
                    } else if (!StringUtils.isPhone(phoneNumber)) {
                        ToastUtil.showMessage(R.string.setting_phone_tip);
                        return;
                    }
                }
                // An empty code stops here, before tracking and password checks.
                if (vertifCode == null || vertifCode.equals("")) {
                    ToastUtil.showMessage(R.string.setting_verification_code_tip);
                    return;
                }
                EventTracker.trackEvent(getApplicationContext(),"A_pcenter_account_password_success", "");
                EventTracker.trackEvent(getApplicationContext(),"A_pcenter_account_password_phone", "");
                // checkPwd shows its own message when it fails, so nothing else is shown here.
                if (checkPwd(pwd, pwdConfirm)) {
                    // A code of exactly one char gets setting_pwd_tip2 and sends no request.
                    if (vertifCode.length() > 1) {
                        // Visible phone field: modifyPs when launched from login, otherwise
                        // bindPhoneNumber, each with the typed phone. Both take the code second
                        // and the MD5 of the password third. Hidden field: modPwd with the stored
                        // phone, the hash second and the code last.
                        if (mEtSettingPhone.getVisibility() == View.VISIBLE) {
                            if (mModifyPsFromLogin) {
                                mPresenter.modifyPs(phoneNumber, vertifCode, Utils.getMD5String(pwdConfirm));
                            } else {
                                mPresenter.bindPhoneNumber(phoneNumber, vertifCode, Utils.getMD5String(pwdConfirm));
                            }
                        } else {
                            mPresenter.modPwd(mUserBean.getPhone(), Utils.getMD5String(pwdConfirm), vertifCode);
                        }
                    } else {
                        ToastUtil.showMessage(R.string.setting_pwd_tip2);
                    }
                }
                break;
            // Requests a verification code; the phone check here uses RegularUtil.checkPhone, and
            // the picture code is required only once showPicCode has revealed its row.
            case R.id.tv_verification_tip:
                if (mEtSettingPhone.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mEtSettingPhone.getText())) {
                        ToastUtil.showMessage(R.string.login_quick_login_input_phonenum);
                        return;
                    } else if (!RegularUtil.checkPhone(mEtSettingPhone.getText().toString())) {
                        ToastUtil.showMessage(R.string.setting_phone_tip);
                        return;
                    }
                }
                if (mPicCodeLayout.getVisibility() == View.VISIBLE) {
                    if (mEtSettingVerificationPic.getText().toString() == null || mEtSettingVerificationPic.getText().toString().equals("")) {
                        ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
                        return;
                    }
                }
                EventTracker.trackEvent(getApplicationContext(),"A_pcenter_account_password_yzcode", "");
                // The phone field being VISIBLE or GONE decides which phone is sent. The third
                // argument is "Modify" only for a typed phone outside the login flow. No getCode
                // runs while the field is INVISIBLE.
                if (mEtSettingPhone.getVisibility() == View.VISIBLE) {
                    if (mModifyPsFromLogin) {
                        mPresenter.getCode(mEtSettingPhone.getText().toString(), mEtSettingVerificationPic.getText().toString() + "", "");
                    } else {
                        mPresenter.getCode(mEtSettingPhone.getText().toString(), mEtSettingVerificationPic.getText().toString() + "", "Modify");
                    }
                }
                if (mEtSettingPhone.getVisibility() == View.GONE) {
                    mPresenter.getCode(mUserBean.getPhone(), mEtSettingVerificationPic.getText().toString() + "", "");
                }
                // A new countdown replaces the reference on each request; it runs 60,000 ms in
                // 1,000 ms steps and starts even when no getCode call was made.
                mc = new MyCount(60000, 1000);
                mc.start();
                break;
        }
    }

    @Override
    public void setPresenter(ModInfoPresenter.Presenter presenter) {

    }

    @Override
    public void showMessage(int code) {
        // On 1001 the screen finishes. Outside the login flow it first stores the new password on
        // the shared user, and also the typed phone if none was stored.
        if (code == 1001) {
            ToastUtil.showMessage(getText(R.string.setting_pwd_tip3) + "");
            if (!mModifyPsFromLogin) {
                mUserBean.setPassword(mEtPwdConfirm.getText().toString());
                if (TextUtils.isEmpty(mUserBean.getPhone())) {
                    mUserBean.setPhone(mEtSettingPhone.getText().toString());
                }
            }
            finish();
        } else if (code == 1006) {
            ToastUtil.showMessage(R.string.setting_verification_fail_tip);
        } else if (code == 1007) {
            ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        } else if (code == 1012) {
            ToastUtil.showMessage(R.string.setting_phone_label3);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }
    }

    @Override
    public void modifySuccess() {
        // Success takes the same path as code 1001.
        showMessage(1001);
    }

    @Override
    public void showPicCode(String url) {
        // Once the row is shown, later calls only load the new image into the same view.
        if (mPicCodeLayout.getVisibility() == View.VISIBLE) {
            ImageLoader.with(getApplicationContext(), mIvVerificationTip, url);
            return;
        }
        // The first call reveals the row and cancels any running countdown. That re-enables the
        // code button, so a new code can be requested with the picture code filled in.
        mPicCodeLayout.setVisibility(View.VISIBLE);
        ImageLoader.with(getApplicationContext(), mIvVerificationTip, url);
        if (mc != null) {
            mc.cancel();
            mTvVerificationTip.setClickable(true);
            mEtSettingVerification.setHint(getText(R.string.setting_verification_code_tip));
            mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
        }
    }

    /**
     * Inner class so its callbacks can reach mTvVerificationTip; the code button stays disabled
     * from construction until onFinish or a cancel path re-enables it.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countTime) {
            super(millisInFuture, countTime);
            // Disabled in the constructor, so the button is already off before start is called.
            mTvVerificationTip.setClickable(false);
        }

        @Override
        public void onFinish() {
            // At the end of the count the button is clickable again and shows
            // setting_verification_code_time.
            mTvVerificationTip.setClickable(true);
            mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
        }

        @Override
        public void onTick(long m) {
            // Integer division drops the fraction, so 59,500 ms remaining shows 59 seconds.
            mTvVerificationTip.setText("(" + m / 1000 + ")秒后获取");
        }
    }

}
