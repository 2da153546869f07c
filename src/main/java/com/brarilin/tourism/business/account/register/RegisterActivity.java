/*
 * Runs the two-step registration screen: first the account and a verification code, then nickname
 * and password. Ripple completions and clicks from the bound views start tracking events and hand
 * work to RegisetPresenter, which calls back through the RegisteView methods here to read the
 * trimmed inputs, show or cancel loading, switch panels, run the code countdown and finish. The
 * countdown state (mRuntime, mHandler, mRunTimeRunnable) is shared between startRunTime,
 * stopRunTime, the runnable and onDestroy. Fields stay public so the binder in the same package
 * can assign them.
 */
package com.brarilin.tourism.business.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.ContainsEmojiEditText;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.account.register.presenter.RegisetPresenter;
import com.brarilin.tourism.business.account.register.presenter.RegisteView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.EventTracker;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends BaseActivity implements RippleView.OnRippleCompleteListener, RegisteView {
    public TeApplication mTeApplication;

    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public EditText mRegistEtAccount;
    public EditText mRegistEtCode;
    public TextView mRegistTvGetcode;
    public RippleView mRegistRvGetcode;
    public RippleView mRegistRvNext;
    public ContainsEmojiEditText mRegisterCetRegisterNickname;
    public EditText mRegisterEtRegisterPassword;
    public CheckBox mRegisterCbRegisterEyes;
    public RelativeLayout mRegisterRlRegisterPassword;
    public RippleView mRegisterRvRegister;
    public LinearLayout mRegisterLlRegister;
    public LinearLayout mRegistLlTop;
    public TextView mRegisterTvGiftTips;
    public LinearLayout mRegisterLlGiftTips;
    public LinearLayout mRegisterLlGetIdentify;

    /**
     * Created in initData with the application context and this activity as its view.
     */
    public RegisetPresenter mRegisetPresenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        // initData runs first because initView reads mTeApplication for the language check.
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        // Relies on the application context being a TeApplication; otherwise this cast throws
        // ClassCastException.
        mTeApplication = (TeApplication) getApplicationContext();
        mRegisetPresenter = new RegisetPresenter(this.getApplicationContext(), this);
    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(R.string.login_quick_regist);
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mRegistRvNext.setOnRippleCompleteListener(this);
        mRegisterRvRegister.setOnRippleCompleteListener(this);
        mRegistRvGetcode.setOnRippleCompleteListener(this);
        // Toggling the checkbox passes its state to Utils.EditPwdShow_Switch for the password
        // field, then reports the click to Sensors Data.
        mRegisterCbRegisterEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Utils.EditPwdShow_Switch(mRegisterEtRegisterPassword, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Any language string containing "zh" gets the phone-or-email hint; every other language
        // gets the email-only hint and has the gift tips row hidden.
        if (mTeApplication.getAppLanguage().contains("zh")) {
            mRegistEtAccount.setHint(R.string.register_input_username_phone_or_email);
        } else {
            mRegistEtAccount.setHint(R.string.register_input_username_email);
            mRegisterLlGiftTips.setVisibility(View.GONE);
        }
    }

    /**
     * No data is pushed to the views at creation.
     */
    @Override
    public void initDateToView() {

    }

    @Override
    public void onComplete(RippleView rippleView) {
        // mRegistRvGetcode is given this listener in initView but has no case here, so its ripple
        // completion does nothing; the code request starts from the text view click instead.
        switch (rippleView.getId()) {
            case R.id.common_title_rv_left:
                finish();
                break;
            case R.id.register_rv_register:
                AdhocTracker.track("zc", 1);
                EventTracker.trackEvent(getApplicationContext(), "A_zc_yzcode_next_password_zc", ""); // 注册

                mRegisetPresenter.registe();
                break;
            case R.id.regist_rv_next:
                EventTracker.trackEvent(getApplicationContext(), "A_zc_yzcode_next", "");

                mRegisetPresenter.next();
                break;
        }
    }

    @Override
    public void creatLoading(final String loadingType) {
        // The dismiss listener decides which presenter request to cancel from the type given at
        // creation.
        creatTeLoading(true, new CommonLoadingDialog.MyDismissListener() {
            @Override
            public void onDismiss(int which) {
                // Only a dismissal with which equal to 0 cancels; any other value leaves the
                // request running.
                if (which == 0) {
                    // Any type other than "getIdentify" cancels registration.
                    if ("getIdentify".equals(loadingType)) {
                        mRegisetPresenter.cancleGetIdentify();
                    } else {
                        mRegisetPresenter.cancleRegister();
                    }
                }
            }
        });
    }

    @Override
    public void dimissLoading() {
        dimissTeLoading();
    }

    @Override
    public String getAccount() {
        // Trimmed so surrounding spaces never reach the presenter.
        return mRegistEtAccount.getText().toString().trim();
    }

    @Override
    public void changeToCommit() {
        // Hides the code step and shows the nickname and password step.
        mRegisterLlGetIdentify.setVisibility(View.GONE);
        mRegisterLlRegister.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPassword() {
        return mRegisterEtRegisterPassword.getText().toString().trim();
    }

    @Override
    public String getIdentify() {
        return mRegistEtCode.getText().toString().trim();
    }

    @Override
    public String getNickName() {
        return mRegisterCetRegisterNickname.getText().toString().trim();
    }


    /**
     * Countdown length in seconds; each tick is posted one second apart.
     */
    public static final int RANOUTTIME = 60;
    public Handler mHandler = new Handler();
    public int mRuntime;
    /**
     * Starting from 60, the first tick after one second shows "59s"; ticks keep rescheduling down
     * to "0s", and the next tick brings mRuntime to -1, restoring the label, blue color and
     * clickability about 61 seconds after start.
     */
    public Runnable mRunTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mRuntime--;
            if (mRuntime >= 0) {
                mRegistTvGetcode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_gray_9));
                mRegistTvGetcode.setText(mRuntime + "s");
                runtime();
            } else {
                mRegistTvGetcode.setClickable(true);
                mRegistTvGetcode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_blue));
                mRegistTvGetcode.setText(R.string.register_get_verification_code);
            }
        }
    };

    @Override
    public void startRunTime() {
        // Resetting mRuntime here means a restart always counts from 60.
        mRuntime = RANOUTTIME;
        runtime();
        // The label stays unclickable until the runnable reaches its final tick.
        mRegistTvGetcode.setClickable(false);
    }

    @Override
    public void stopRunTime() {
        // Removes only the pending tick and leaves the label and its clickable state as they are.
        mHandler.removeCallbacks(mRunTimeRunnable);
    }

    @Override
    public void onFinish() {
        // Broadcasts the login-success action and posts an update event before closing
        // LoginActivity and then this screen.
        sendBroadcast(new Intent("iol8_user_login_success"));
        EventBus.getDefault().post("update_package_info");
        AppManager.getInstance().finishActivity(LoginActivity.class);
        finish();
    }

    // Schedules the next one-second tick of the verification code countdown
    private void runtime() {
        mHandler.postDelayed(mRunTimeRunnable, 1000);
    }

    /**
     * The clickable EditTexts only record a tracking event; the getcode label also asks the
     * presenter for a code, passing the app language.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.regist_et_account:
                EventTracker.trackEvent(getApplicationContext(), "A_zc_zhanghao", "");
                break;
            case R.id.register_et_register_password:
                EventTracker.trackEvent(getApplicationContext(), "A_zc_yzcode_next_password", "");
                break;
            case R.id.regist_tv_getcode:
                EventTracker.trackEvent(getApplicationContext(), "A_zc_yzcode", ""); // 验证码

                mRegisetPresenter.getIdentify(mTeApplication.getAppLanguage());
                break;
        }
    }

    /**
     * Bound to the getcode label and called before the View overload on each click; it has no
     * body.
     */
    public void onViewClicked() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending tick stops the runnable from updating the label after the activity
        // is destroyed.
        mHandler.removeCallbacks(mRunTimeRunnable);
    }
}
