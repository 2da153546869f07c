/*
 * Screen where a user enters a phone number to bind to the account named by the launching intent's
 * user_id. It implements BindPhonePresenter.BindPhoneView: a click on next hands control to the
 * presenter, which calls back through the view methods here. Those methods show an image captcha
 * dialog, a phone code dialog, a phone-already-bound prompt or a loading dialog, or close the
 * screen. Each identify dialog is kept in a field and reused while it is still showing. On destroy
 * the presenter is flagged and any dialogs are dismissed.
 */
package com.brarilin.tourism.business.account.login.loginview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.ClearEditText;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.presenter.BindPhonePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.EventTracker;

public class BindPhoneActivity extends BaseActivity implements BindPhonePresenter.BindPhoneView {


    public ImageView mBindPhoneIvBack;
    public TextView mBindPhoneTvGiftTips;
    public ClearEditText mBindPhoneCetPhoneNum;
    public Button mBindPhoneBtNext;
    public BindPhonePresenter mBindPhonePresenter;
    public String mUserId;
    public ImageIdentifyDialog mImageIdentifyDialog;
    public PhoneOrEmailIdentifyDialog mPhoneOrEmailIdentifyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it;
        // initView then relies on those fields being filled.
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mBindPhonePresenter = new BindPhonePresenter(getApplication(), this);
        // Requires the launching intent to carry a bundle under BUNDLE, since getBundleExtra
        // returns null otherwise; a missing user_id key leaves mUserId null.
        mUserId = getIntent().getBundleExtra(BUNDLE).getString("user_id");
    }

    @Override
    public void initView() {
        // The gift hint shows only when the configured coin amount is above zero, formatted into
        // the string resource; otherwise it is made INVISIBLE, which keeps its layout space.
        if (AppHelper.getTeApplication(getApplicationContext()).getConfigData().getBindPhoneCoin() > 0) {
            mBindPhoneTvGiftTips.setText(String.format(getString(R.string.login_bind_phone_gift_tips), AppHelper.getTeApplication(getApplicationContext()).getConfigData().getBindPhoneCoin() + ""));
        } else {
            mBindPhoneTvGiftTips.setVisibility(View.INVISIBLE);
        }

        mBindPhoneCetPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background colour follows the text: blue once any character is typed,
                // gray when emptied; the button stays clickable in both states.
                if (s.length() > 0) {
                    mBindPhoneBtNext.setBackgroundResource(R.drawable.common_shape_corn_bg_blue_10);
                } else {
                    mBindPhoneBtNext.setBackgroundResource(R.drawable.common_shape_corn_bg_gray_10);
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


    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_phone_bt_next:
                EventTracker.trackEvent(getApplicationContext(), "A_login_B_other_phone_code","B版本登录点击验证码");
                mBindPhonePresenter.bindPhone();
                break;
            case R.id.bind_phone_iv_back:
                EventTracker.trackEvent(getApplicationContext(), "A_login_B_other_phone_codecancel","包括取消或失败");
                // Hides the soft keyboard bound to the phone field before the screen closes.
                SystemUtil.closeKey(getApplicationContext(),mBindPhoneCetPhoneNum);
                finish();
                break;
        }
        // Runs after the switch for every clicked id, including ones not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public String getPhoneNum() {
        // Trimmed, so "  123 " reaches the caller as "123", and an all-space entry becomes empty.
        return mBindPhoneCetPhoneNum.getText().toString().trim();
    }

    @Override
    public void showImageIdentifyDialog(String path) {
        // While the captcha dialog is open, a new image path only swaps the picture; otherwise a
        // fresh dialog is built. Tapping the image asks the presenter with an empty code, and
        // submitting passes the typed code.
        if (mImageIdentifyDialog != null && mImageIdentifyDialog.isShowing()) {
            mImageIdentifyDialog.setImageIdentifyPath(path);
        } else {
            mImageIdentifyDialog = new ImageIdentifyDialog(this);
            mImageIdentifyDialog.setImageIdentifyPath(path);
            mImageIdentifyDialog.setImageIdentfyCodeListener(new ImageIdentifyDialog.ImageIdentfyCodeListener() {
                @Override
                public void onClickImage() {
                    mBindPhonePresenter.getIdentify("");
                }

                @Override
                public void onClickSure(String code) {
                    mBindPhonePresenter.getIdentify(code);
                }
            });
            mImageIdentifyDialog.show();
        }
    }


    @Override
    public void showPhoneIdentifyDialog() {
        // Reusing an open dialog restarts its countdown and refreshes the identify data from the
        // presenter; a new dialog is typed for phone accounts, shown, and then given the countdown
        // and data in that order.
        if (mPhoneOrEmailIdentifyDialog != null && mPhoneOrEmailIdentifyDialog.isShowing()) {
            mPhoneOrEmailIdentifyDialog.startCountDown();
            mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mBindPhonePresenter.getIdentifyBean());
            mPhoneOrEmailIdentifyDialog.show();
        } else {
            mPhoneOrEmailIdentifyDialog = new PhoneOrEmailIdentifyDialog(BindPhoneActivity.this);
            mPhoneOrEmailIdentifyDialog.setAccountType("logintypephone");
            mPhoneOrEmailIdentifyDialog.setOnPhoneOrEmailIdentifyListener(new PhoneOrEmailIdentifyDialog.OnPhoneOrEmailIdentifyListener() {
                @Override
                public void onClickBack() {

                }

                @Override
                public void onClickNext(String code) {
                    mBindPhonePresenter.bindPhoneLogin(code);
                }

                @Override
                public void onClickGetIdentify() {
                    mBindPhonePresenter.getIdentify("");
                }
            });
            mPhoneOrEmailIdentifyDialog.show();
            mPhoneOrEmailIdentifyDialog.startCountDown();
            mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mBindPhonePresenter.getIdentifyBean());
        }
    }

    @Override
    public void againShowIdentifyDialog() {
        // No-op until showPhoneIdentifyDialog has created the dialog at least once.
        if (mPhoneOrEmailIdentifyDialog != null) {
            mPhoneOrEmailIdentifyDialog.show();
        }
    }

    @Override
    public void showPhoneHasBindDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("", getResources().getString(R.string.login_phone_binded_please_login),
                getResources().getString(R.string.common_cancle), getResources().getString(R.string.common_sure));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // Confirming hands the typed number back to the caller as phone_num with RESULT_OK
                // and closes this screen.
                Intent intent = new Intent();
                intent.putExtra("phone_num", getPhoneNum());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        commonDialog.show();
    }

    @Override
    public void createLoading() {
        // The dismiss stage passed back is ignored here.
        creatTeLoading(true, new CommonLoadingDialog.MyDismissListener() {
            @Override
            public void onDismiss(int stage) {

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
    public String getUserId_2() {
        return mUserId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flags the presenter before the dialogs are dismissed; dismissing them keeps their
        // windows from outliving the activity.
        mBindPhonePresenter.setDestory(true);
        if (mImageIdentifyDialog != null) {
            mImageIdentifyDialog.dismiss();
        }
        if (mPhoneOrEmailIdentifyDialog != null) {
            mPhoneOrEmailIdentifyDialog.dismiss();
        }
    }
}
