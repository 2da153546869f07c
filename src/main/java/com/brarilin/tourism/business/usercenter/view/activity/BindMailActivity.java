/*
 * Screen for binding an email address to the logged-in user through a verification code. onCreate
 * inflates the layout, binds the views, creates a ModInfoPresenterImpl with this activity as its
 * view, and reads the shared UserBean. initView then sets the title and adds a watcher that strips
 * spaces from the address. Tapping the tip view validates the address, asks the presenter for a
 * code and starts a 60-second MyCount that disables and relabels the tip; the submit view
 * validates again and calls bindMail. The presenter answers through showMessage, which stores the
 * email and closes the screen on success.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.RegularUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.tourism.business.usercenter.presentation.impl.ModInfoPresenterImpl;
import com.test.AppHelper;
import com.test.EventTracker;

public class BindMailActivity extends BaseActivity implements ModInfoPresenter.View {

    public ImageView mCommonTitleIvLeft;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvLeft;
    public TextView mCommonTitleTvTitle;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public TextView mCommonTitleTvRight;
    public EditText mEtSettingMail;
    public EditText mEtSettingVerification;
    public TextView mTvVerificationTip;
    public TextView mTvSettingSubmit;

    public UserBean mUserBean;
    public ModInfoPresenter.Presenter mPresenter;
    public MyCount mc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_mail);
        // Must follow setContentView, since binding looks up views in the inflated layout, and
        // precede initView, which uses mCommonTitleTvTitle and mEtSettingMail.
        ButterKnife.bind(this);
        mPresenter = new ModInfoPresenterImpl(this);
        // mUserBean is application-wide state; showMessage writes the newly bound email into it.
        mUserBean = AppHelper.getTeApplication(getApplicationContext()).getUserBean();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(getText(R.string.setting_mail_title));
        mEtSettingMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // strip spaces from the typed address
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str2 = "";
                    for (int i = 0; i < str.length; i++) {
                        str2 += str[i];
                    }
                    // setText fires this watcher again, but the new text has no spaces, so the
                    // second pass stops at the contains check.
                    mEtSettingMail.setText(str2);
                    // Puts the cursor at the index where the edit began.
                    mEtSettingMail.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setPresenter(ModInfoPresenter.Presenter presenter) {

    }

    /**
     * Code 1006 only shows a failure toast. Code 1007 shows another toast and, if a countdown
     * exists, cancels it and restores the tip's clickability and label. Any other code is ignored.
     */
    @Override
    public void showMessage(int message) {
        // 1001: mail bound
        if (message == 1001) {
            // Reads the box rather than the submitted value, so the stored email is whatever the
            // box holds when the reply arrives.
            mUserBean.setEmail(mEtSettingMail.getText().toString());
            finish();
        } else if (message == 1006) {
            ToastUtil.showMessage(R.string.setting_verification_fail_tip);
        } else if (message == 1007) {
            ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }
    }

    @Override
    public void modifySuccess() {

    }

    @Override
    public void showPicCode(String imgBase64) {

    }


    /**
     * Dispatches on view id; an id with no case here does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verification_tip:
                // A blank address shows the mail tip directly; otherwise checkMail shows the same
                // tip when the format fails.
                if (mEtSettingMail.getText().toString().trim().equals("")) {
                    ToastUtil.showMessage(R.string.setting_mail_tip2);
                } else if (checkMail(mEtSettingMail.getText().toString())) {
                    // 获取验证码
                    mPresenter.getCode2(mEtSettingMail.getText().toString(), null, null);
                    EventTracker.trackEvent(getApplication(), "A_pcenter_account_mail_submit", "");
                    // 60000 ms in 1000 ms steps gives about sixty ticks. Constructing MyCount
                    // already disables the tip view, so it can't be tapped again until onFinish or
                    // a 1007 reply.
                    mc = new MyCount(60000, 1000);
                    mc.start();
                }
                break;
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.tv_setting_submit:
                // 验证邮箱
                String mail = mEtSettingMail.getText().toString().trim();
                String code = mEtSettingVerification.getText().toString();
                if (!checkMail(mail)) {
                    return;
                }
                // code comes from toString on the field's text, so the empty check is what decides
                // here. A one-character code passes it but fails the length check and sends
                // nothing.
                if (code == null || code.equals("")) {
                    ToastUtil.showMessage(R.string.setting_verification_code_tip);
                } else if (checkMail(mail) && code.length() > 1) {
                    mPresenter.bindMail(mail, code);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        // Cancelling stops onTick and onFinish from touching the tip view after the screen is
        // gone.
        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * Returns RegularUtil's verdict on the address and shows the mail tip on failure, so callers
     * need no toast of their own.
     */
    private boolean checkMail(String mail) {
        Log.e("tester22", mail);
        Log.e("tester22", RegularUtil.checkEMAail(mail) + "");
        if (!RegularUtil.checkEMAail(mail)) {
            ToastUtil.showMessage(R.string.setting_mail_tip2);
            return false;
        }

        return true;
    }

    /**
     * An inner class so that it can reach the activity's mTvVerificationTip; create it only after
     * binding, because the constructor already touches that view.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTvVerificationTip.setClickable(false);
        }

        @Override
        public void onFinish() {
            mTvVerificationTip.setClickable(true);
            mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division of the remaining milliseconds, e.g. 59500 / 1000 = 59, shows "(59)"
            // before the label.
            mTvVerificationTip.setText("(" + millisUntilFinished / 1000 + ")" + getText(R.string.setting_verification_code_time2));
        }
    }
}
