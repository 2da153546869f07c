/*
 * Screen where the user enters a phone number, requests a verification code, answers a picture
 * code when one is shown, and submits the number for binding. onCreate inflates the layout, binds
 * the views, creates a presenter with this activity as its view and reads the user bean from the
 * application. onViewClicked validates input and sends requests through the presenter, whose
 * callbacks showMessage and showPicCode update this screen. A MyCount timer held in mc keeps the
 * get-code button disabled for sixty seconds; it is cancelled on certain result codes, on the
 * first picture code and in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.StringUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.tourism.business.usercenter.presentation.impl.ModInfoPresenterImpl;
import com.test.AppHelper;
import com.test.EventTracker;

public class BindPhoneActivity extends BaseActivity implements ModInfoPresenter.View {
    /**
     * Null until the first code request; each later request replaces it with a new timer.
     */
    public MyCount mc;
    /**
     * Read once in onCreate; on result code 1001 its phone is set to the entered number.
     */
    public UserBean mUserBean;
    /**
     * Non-private so the generated binder can assign these views and clear them on unbind.
     */
    public ImageView mCommonTitleIvLeft;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvLeft;
    public TextView mCommonTitleTvTitle;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public TextView mCommonTitleTvRight;
    public EditText mEtSettingPhone;
    public LinearLayout mSettingPhoneLayout;
    public EditText mEtSettingVerification;
    public TextView mTvVerificationTip;
    public EditText mEtSettingVerificationPic;
    public ImageView mIvVerificationTip;
    public TextView mTvSettingSubmit;
    public RelativeLayout mPicCodeLayout;
    /**
     * Created in onCreate with this activity as its view; setPresenter is empty, so this field is
     * the only presenter reference.
     */
    public ModInfoPresenter.Presenter mPresenter;

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(getText(R.string.setting_phone_title));
        //过滤空格
        mEtSettingPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mEtSettingPhone.setText(str1);
                    // Puts the cursor at the index where the change began, measured in the
                    // rewritten text.
                    mEtSettingPhone.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_phone);
        // Views must be bound before initView and the presenter callbacks touch them.
        ButterKnife.bind(this);
        mPresenter = new ModInfoPresenterImpl(this);
        mUserBean = AppHelper.getTeApplication(getApplicationContext()).getUserBean();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Binding again yields a fresh unbinder, which is then used to clear the fields and click
        // listeners.
        ButterKnife.bind(this).unbind();
        // Stops the countdown so its ticks stop writing to the get-code button after destroy.
        if (mc != null) {
            mc.cancel();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initDateToView() {
    }

    @Override
    public void modifySuccess() {

    }

    /**
     * Dispatches on the clicked view's id; any id not listed, such as the input fields, goes to
     * default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.tv_verification_tip:
                if (TextUtils.isEmpty(mEtSettingPhone.getText())) {
                    ToastUtil.showMessage(R.string.login_quick_login_input_phonenum);
                    return;
                }
                // checkPhone shows its own toast when the number fails, so this line only needs to
                // return.
                if (!checkPhone(mEtSettingPhone.getText().toString())) return;
                // The picture code is required only after showPicCode has made its layout visible.
                if (mPicCodeLayout.getVisibility() == View.VISIBLE) {
                    if (mEtSettingVerificationPic.getText().toString() == null || mEtSettingVerificationPic.getText().toString().equals("")) {
                        ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
                        return;
                    }
                }
                // Sent whatever the picture field holds, including an empty string while the
                // layout is hidden.
                String picCode = mEtSettingVerificationPic.getText().toString() + "";
                mPresenter.getCode(mEtSettingPhone.getText().toString(), picCode, "Modify");
                EventTracker.trackEvent(getApplication(), "A_pcenter_account_phone_submit", "");
                // 60000 ms total with 1000 ms ticks; the timer starts right after the request is
                // sent, without waiting for its result.
                mc = new MyCount(60000, 1000);
                mc.start();
                break;
            case R.id.tv_setting_submit:
                String phone = mEtSettingPhone.getText().toString();
                String code = mEtSettingVerification.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showMessage(R.string.setting_verification_code_tip);
                    return;
                }
                if (!checkPhone(phone)) return;
                // A one-character code is rejected with a toast; two or more characters are sent.
                if (code.length() > 1) {
                    mPresenter.bindPhoneNumber(phone, code, "");
                } else {
                    ToastUtil.showMessage(R.string.setting_verification_fail_tip);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(int code) {
        // Each listed result code selects one branch and any other code is ignored; on 1001 the
        // entered phone is copied into the user bean before the screen closes.
        if (code == 1001) {
            mUserBean.setPhone(mEtSettingPhone.getText().toString());
            finish();
        } else if (code == 1006) {
            ToastUtil.showMessage(R.string.setting_verification_fail_tip);
        } else if (code == 1012) {
            ToastUtil.showMessage(R.string.setting_phone_label3);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        } else if (code == 1007) {
            ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }

    }

    @Override
    public void showPicCode(String pic) {
        // The first picture code reveals the layout and ends any running countdown so the user can
        // request again with the picture answer; later picture codes only reload the image.
        if (mPicCodeLayout.getVisibility() == View.VISIBLE) {
            ImageLoader.with(getApplicationContext(), mIvVerificationTip, pic);
        } else {
            mPicCodeLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(getApplicationContext(), mIvVerificationTip, pic);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mEtSettingVerification.setHint(getText(R.string.setting_verification_code_tip));
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }
    }

    @Override
    public void setPresenter(ModInfoPresenter.Presenter presenter) {

    }

    /**
     * Returns false and shows a toast when StringUtils.isPhone rejects the number; callers return
     * on false.
     */
    private boolean checkPhone(String phone) {
        boolean rsl = true;
        if (!StringUtils.isPhone(phone)) {
            ToastUtil.showMessage(R.string.setting_phone_tip);
            rsl = false;
        }
        return rsl;
    }

    /**
     * 内部类，自定义定时器，计时器
     */
    class MyCount extends CountDownTimer {
        /**
         * The button is disabled here at construction, so it is already unclickable before start
         * runs.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTvVerificationTip.setClickable(false);
        }

        @Override
        public void onFinish() {
            // On expiry the button becomes clickable again and gets back its get-code label.
            mTvVerificationTip.setClickable(true);
            mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 45500 ms left shows "(45)" followed by the
            // label.
            mTvVerificationTip.setText("(" + millisUntilFinished / 1000 + ")" + getText(R.string.setting_verification_code_time2));//显示为 （**）秒后可点击获取验证码
        }
    }
}
