/*
 * Drives the verification-code step of a phone or email login: it shows a full-screen code entry,
 * a "get code" label with a 60-second countdown, and a back control. The caller sets the account
 * type and expected code info, calls startCountDown after requesting a code, and receives back,
 * next and get-code events through the listener. On next, an empty entry is rejected with a toast,
 * and a code that differs from mIdentifyInfo stops the countdown and re-enables resending. Any
 * other entry goes to the listener. Dismissing the dialog cancels the timer; hiding it through
 * back does not.
 */
package com.brarilin.tourism.business.account.login.loginview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.ClearEditText;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.bean.NewIdentifyBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.EventTracker;

/**
 * Des：输入邮箱或者手机号验证码界面dialog
 */
public class PhoneOrEmailIdentifyDialog extends Dialog implements View.OnClickListener {
    /**
     * Countdown length in milliseconds, 60 000, which is 60 seconds; startCountDown ticks every
     * 1000 ms.
     */
    public static final int COUNT_DOWN_TIME = 60 * 1000;

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    /**
     * Compared against "logintypephone" and "logintypeemail" to pick tracking events and prompt
     * text; other values, including null, take the email prompt.
     */
    public String mAccountType;

    public void setIdentifyInfo(NewIdentifyBean identifyInfo) {
        mIdentifyInfo = identifyInfo;
    }

    /**
     * Holds the expected code for the local check in onClick; while it is null, any non-empty
     * entry is passed on unchecked.
     */
    public NewIdentifyBean mIdentifyInfo;

    public interface OnPhoneOrEmailIdentifyListener {
        void onClickNext(String identify);

        void onClickBack();

        void onClickGetIdentify();
    }

    public OnPhoneOrEmailIdentifyListener mOnPhoneOrEmailIdentifyListener;

    public OnPhoneOrEmailIdentifyListener getOnPhoneOrEmailIdentifyListener() {
        return mOnPhoneOrEmailIdentifyListener;
    }

    public void setOnPhoneOrEmailIdentifyListener(OnPhoneOrEmailIdentifyListener onPhoneOrEmailIdentifyListener) {
        mOnPhoneOrEmailIdentifyListener = onPhoneOrEmailIdentifyListener;
    }

    public ImageView mDialogIdentifyIvBack;
    public TextView mDialogIdentifyTvAccountType;
    public TextView mDialogIdentifyTvInputIdentify;
    public TextView mDialogIdentifyTvGetIdentify;
    public ClearEditText mDialogIdentifyCevIdentify;
    public Button mDialogIdentifyBtNext;

    public CountDownTimer mCountDownTimer;
    public Handler mHandler = new Handler();

    /**
     * 改变获取验证码的状态
     */
    private void changeGetIdentifyStatus(boolean isGettingIdentify) {
        // True restores the resend text and makes the label clickable and blue; false only
        // disables and greys it, leaving the text to the countdown's onTick.
        if (isGettingIdentify) {
            // 重新获取验证码
            mDialogIdentifyTvGetIdentify.setText(R.string.login_repeate_get_identify_code);
            mDialogIdentifyTvGetIdentify.setClickable(true);
            mDialogIdentifyTvGetIdentify.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        } else {
            mDialogIdentifyTvGetIdentify.setClickable(false);
            mDialogIdentifyTvGetIdentify.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_9));
        }
    }

    public PhoneOrEmailIdentifyDialog(@NonNull Context context) {
        this(context, R.style.fullScreenDialog);
    }

    public PhoneOrEmailIdentifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public PhoneOrEmailIdentifyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_input_identify, null);
        setContentView(dialogView);
        mDialogIdentifyIvBack = (ImageView) findViewById(R.id.dialog_identify_iv_back);
        mDialogIdentifyIvBack.setOnClickListener(this);
        mDialogIdentifyTvAccountType = (TextView) findViewById(R.id.dialog_identify_tv_account_type);
        mDialogIdentifyTvInputIdentify = (TextView) findViewById(R.id.dialog_identify_tv_input_identify);
        mDialogIdentifyTvGetIdentify = (TextView) findViewById(R.id.dialog_identify_tv_get_identify);
        mDialogIdentifyTvGetIdentify.setOnClickListener(this);
        mDialogIdentifyCevIdentify = (ClearEditText) findViewById(R.id.dialog_identify_cev_identify);
        mDialogIdentifyBtNext = (Button) findViewById(R.id.dialog_identify_bt_next);
        mDialogIdentifyBtNext.setOnClickListener(this);

        // Makes the dialog fill the whole screen, unlike the bottom-sheet layout of the login
        // options dialog.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.FILL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Outside touches cannot close it, but the back key can, and it is routed through the back
        // icon below.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels the timer so onTick no longer writes into this dialog's views after it
                // closes.
                stopCountDown();
            }
        });

        mDialogIdentifyCevIdentify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only changes the button background; the button stays clickable, and an empty
                // entry is caught in onClick instead.
                if (s.length() > 0) {
                    mDialogIdentifyBtNext.setBackgroundResource(R.drawable.common_shape_corn_bg_blue_10);
                } else {
                    mDialogIdentifyBtNext.setBackgroundResource(R.drawable.common_shape_corn_bg_gray_10);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_identify_iv_back:
                // 返回
                hide();
                if ("logintypephone".equals(mAccountType)) {
                    EventTracker.trackEvent(getContext(), "A_login_B_phone_code_cancel", "");
                } else if ("logintypeemail".equals(mAccountType)) {
                    EventTracker.trackEvent(getContext(), "A_login_B_mail_yzcode_fails", "");
                }
                if (null != mOnPhoneOrEmailIdentifyListener) {
                    mOnPhoneOrEmailIdentifyListener.onClickBack();
                }
                break;
            case R.id.dialog_identify_bt_next:
                // 下一步
                String identifyCode = mDialogIdentifyCevIdentify.getText().toString().trim();
                // An empty entry shows a toast and returns early, so the click is tracked here
                // because the tracking call at the end is skipped.
                if (TextUtils.isEmpty(identifyCode)) {
                    ToastUtil.showMessage(R.string.login_old_code_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // On a mismatch, the account-type line shows the error in orange, the countdown
                // stops, and resending is re-enabled right away.
                if (null != mIdentifyInfo && !identifyCode.equals(mIdentifyInfo.getIdentifyingCode())) {
                    mDialogIdentifyTvAccountType.setText(R.string.login_identify_code_error);
                    mDialogIdentifyTvAccountType.setTextColor(Color.parseColor("#f6a623"));
                    stopCountDown();
                    changeGetIdentifyStatus(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != mOnPhoneOrEmailIdentifyListener) {
                    mOnPhoneOrEmailIdentifyListener.onClickNext(identifyCode);
                }
                break;
            case R.id.dialog_identify_tv_get_identify:
                // 获取验证码
                if (null != mOnPhoneOrEmailIdentifyListener) {
                    // Only notifies the listener; the countdown begins when the caller calls
                    // startCountDown.
                    mOnPhoneOrEmailIdentifyListener.onClickGetIdentify();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
        // Waits 500 ms after showing before passing the code field to SystemUtil.openKey.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtil.openKey(getContext(), mDialogIdentifyCevIdentify);
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the back icon's click, so it takes the same path of hide,
        // tracking and listener call.
        mDialogIdentifyIvBack.performClick();
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left: 59 500 ms remaining gives 59500 / 1000 = 59 in the
                // format string.
                mDialogIdentifyTvGetIdentify.setText(String.format(getContext().getString(R.string.login_repeate_get_identify_code_runtime), millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                // When the 60 seconds run out, the label switches back to the clickable resend
                // state.
                changeGetIdentifyStatus(true);
            }
        };
        mCountDownTimer.start();

        // Disables the label right after starting the timer; the first onTick then supplies the
        // countdown text.
        changeGetIdentifyStatus(false);
        // Resets the line to grey, clearing any orange error colour left by an earlier code
        // mismatch.
        mDialogIdentifyTvAccountType.setTextColor(Color.parseColor("#666666"));
        if ("logintypephone".equals(mAccountType)) {
            mDialogIdentifyTvAccountType.setText(R.string.login_your_accept_phone_identify_code);

        } else {
            mDialogIdentifyTvAccountType.setText(R.string.login_your_accept_email_identify_code);
        }
    }

    /**
     * 停止倒计时
     */
    public void stopCountDown() {
        // The null check covers calls made before any countdown was started. Cancelling does not
        // restore the resend label, so callers that need it call changeGetIdentifyStatus(true), as
        // the mismatch path does.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }
}
