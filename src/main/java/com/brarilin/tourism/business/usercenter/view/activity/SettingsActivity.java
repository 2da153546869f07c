/*
 * Shows the settings screen: a title, a login or logout label, a push notification toggle, and
 * rows that open account, language, about, agreement and login pages. onCreate binds the views and
 * loads the saved push flag once. onResume redraws the screen from the current login state and
 * that flag each time the activity comes to the front. Every click on a bound view lands in
 * onViewClicked, which branches on the view id. The push toggle keeps mShowNotification, the
 * image, the state label, the push service and the stored preference in step.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.test.AppHelper;
import com.test.ApiUrls;
import com.test.EventTracker;

/**
 * @description 设置界面view
 */
public class SettingsActivity extends BaseActivity {


    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public TextView mSettingTvLoginOrLoginout;
    public ImageView mSettingTvSettingPush;


    /**
     * Whether push messages are on; read from the preference in initData, flipped by the toggle,
     * and written back under the same file and key.
     */
    public boolean mShowNotification;


    @Override
    public void initDateToView() {

    }

    @Override
    public void initData() {
        // The default is true, so push counts as enabled when nothing has been stored yet.
        mShowNotification = PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config_gd", "show_notification", true);
    }

    @Override
    public void initView() {
        // Runs on every resume, so a login or logout done on another screen shows here once the
        // user comes back.
        mCommonTitleTvTitle.setText(getText(R.string.setting_title));
        if (AppHelper.isLoggedIn(getApplicationContext())) {
            mSettingTvLoginOrLoginout.setText(R.string.setting_logout_label);
        } else {
            mSettingTvLoginOrLoginout.setText(R.string.login_old_login);
        }
        // The same image and label pair is set in the push branch of onViewClicked; the two places
        // must stay alike.
        if (mShowNotification) {
            mSettingTvSettingPush.setImageResource(R.drawable.setting_push_on);
            ((TextView) findViewById(R.id.setting_tv_push_state)).setText(R.string.setting_push_on);
        } else {
            mSettingTvSettingPush.setImageResource(R.drawable.setting_push_off);
            ((TextView) findViewById(R.id.setting_tv_push_state)).setText(R.string.setting_push_off);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Views must be bound here, because initView reads them in onResume, which comes after
        // onCreate.
        ButterKnife.bind(this);
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Account management sends a guest to the login page and a logged-in user to the
            // account edit page, tracking a different event for each.
            case R.id.setting_tv_account_manager://账号管理
                if (!AppHelper.isLoggedIn(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    EventTracker.trackEvent(getApplication(), "A_pcenter_account_login", "");
                } else {
                    goActivity(AccoundEditActivity.class, false);
                    EventTracker.trackEvent(getApplication(), "A_pcenter_account", "");
                }
                break;
            case R.id.setting_tv_mult_language://多语言
                EventTracker.trackEvent(getApplication(), "A_pcenter_set_language", "");
                goActivity(MultLanguageActivity.class, false);
                break;
            case R.id.setting_tv_about://关于
                EventTracker.trackEvent(getApplication(), "A_pcenter_set_aboutm_", "关于我们按钮点击");
                goActivity(AboutActivity.class, false);
                break;
            // Both the terms id and the privacy id reach this branch, which opens the web page at
            // the address built from userAgreementUrl, passed under the web_url key.
            case R.id.setting_tv_service_iterms://服务条款
            case R.id.setting_tv_ys://隐私政策
                String url = AppHelper.buildRequestUrl(getApplicationContext(), ApiUrls.userAgreementUrl, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                goActivity(CommonWebViewActivity.class, bundle, false);
                break;
            case R.id.setting_logout_layout://退出登录
                // The logout row doubles as a login entry: a logged-in user gets a confirm dialog,
                // and a guest goes straight to the login page.
                if (AppHelper.isLoggedIn(getApplicationContext())) {
                    final CommonDialog dialog = new CommonDialog(SettingsActivity.this);
                    dialog.setContent("", getString(R.string.setting_loginout), getString(R.string.common_cancle), getString(R.string.common_sure));
                    dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void clickRight(Dialog dialog) {
                            // Confirming logs out and closes settings; the left button has no
                            // action of its own.
                            AppHelper.logout(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void clickLeft(Dialog dialog) {

                        }
                    });
                    dialog.show();
                } else {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.setting_tv_setting_push:
                // The flag is flipped first and the screen then follows the new value: true shows
                // the on image and resumes push, false shows the off image and stops push.
                mShowNotification = !mShowNotification;
                if (mShowNotification) {
                    EventTracker.trackEvent(getApplicationContext(), "A_Push_on", "消息提醒_开");
                    mSettingTvSettingPush.setImageResource(R.drawable.setting_push_on);
                    ((TextView) findViewById(R.id.setting_tv_push_state)).setText(R.string.setting_push_on);
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    EventTracker.trackEvent(getApplicationContext(), "A_Push_off", "消息提醒_关");
                    mSettingTvSettingPush.setImageResource(R.drawable.setting_push_off);
                    ((TextView) findViewById(R.id.setting_tv_push_state)).setText(R.string.setting_push_off);
                    JPushInterface.stopPush(getApplicationContext());
                }
                // Stored after every toggle so initData reads the latest choice the next time the
                // screen is created.
                PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "show_notification", mShowNotification);
                break;
            default:
                break;
        }
    }


}
