/*
 * Screen where a logged-in user gives "babi" to a friend identified by phone number, either typed
 * in or picked from the device contacts. A presentation object, created in initData, drives the
 * screen through the view interface this activity implements: show* methods that pick one of three
 * panels, dialog prompts, and getters for the friend's phone and the amount. Picking a contact
 * switches to mode 1, which locks the phone field until the select icon is tapped again. Leaving
 * for the buy page or the login screen sets mIsGetUserStatics, so the next onResume refetches the
 * user statistics and re-runs the presentation's inidata. A confirmed give ends in a success
 * dialog that can share a message to social platforms or close the screen.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.business.usercenter.presentation.ShareBabiPresentation;
import com.brarilin.tourism.business.usercenter.presentation.ShareBabiView;
import com.brarilin.tourism.business.usercenter.view.dialog.ShareBabiSuccessDialog;
import com.brarilin.tourism.business.usercenter.view.dialog.ShareBabiToFriendDialog;
import com.brarilin.tourism.common.bean.ShareBabiTagBean;
import com.brarilin.tourism.common.inter.UserStaticsDataListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.ApiUrls;
import com.test.EventTracker;
import com.test.ShareHelper;

import java.util.HashMap;

public class ShareBabiActivity extends BaseActivity implements ShareBabiView, RippleView.OnRippleCompleteListener {

    /**
     * View fields are filled by the generated binder during onCreate and nulled on unbind, so they
     * are valid only between those two points.
     */
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public TextView mShareBabiTvBabiNum;
    public EditText mShareBabiEtFriendPhoneNum;
    public ImageView mShareBabiIvSelectFriendPhoneNum;
    public EditText mShareBabiEtGiveBabiNum;
    public Button mShareBabiBtGiveFriend;
    public LinearLayout mShareBabiLlShare;
    public Button mShareBabiBtBuyBabi;
    public LinearLayout mShareBabiLlBabiInsufficient;
    public Button mShareBabiBtLogin;
    public LinearLayout mShareBabiLlUnlogin;
    public TextView mShareBabiTvUpMaxBabi;
    public TextView mShareBabiEtFriendPhoneName;

    /**
     * Created in initData, before any click can reach it; its inidata is re-run whenever the
     * statistics are refreshed.
     */
    public ShareBabiPresentation mShareBabiPresentation;
    public TeApplication mTeApplication;
    /**
     * getShareMaxCoin from this snapshot sets the default amount, the displayed maximum and the
     * over-limit warning. onResume replaces it with the listener's data, while
     * showShareConentDialog replaces it with the application's cached copy.
     */
    public UserStaticsEntity.UserStaticsInfo mUserStaticsInfo;
    /**
     * Kept so the success path can dismiss the confirmation dialog; it stays null until
     * showShareDialog first runs.
     */
    public ShareBabiToFriendDialog mShareBabiToFriendDialog;
    /**
     * 申请手机联系权限返回码
     */
    public final static int REQUEST_CONSTATS_PERMISSION_CODE = 0X21;
    /**
     * 从通讯录选择联系人的请求码
     */
    public final static int GET_CONSTAS_PHONE = 0X11;
    // friend 手机号码输入框模式 0：默认 1：选择了通讯录里面的好友
    public int mCurrentPhoneMode = 0;
    // 存放 名字和电话的数组
    public String[] mContacts;
    /**
     * Set to true before leaving for the buy page or the login screen; onResume resets it on every
     * path, so a refresh happens at most once per return.
     */
    public boolean mIsGetUserStatics;//是否需要在onResume重新获取shareMaxCoin

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_babi);
        // Must follow setContentView and come before initView, which dereferences the bound fields
        // straight away.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only if a buy or login round-trip was started and the user is now logged in.
        // Otherwise the flag is dropped, so coming back from login without logging in never
        // triggers a later refresh.
        if (mIsGetUserStatics && AppHelper.isLoggedIn(getApplicationContext())) {
            createLoaing();
            AppHelper.fetchUserStatics(getApplicationContext(), new UserStaticsDataListener() {
                @Override
                public void onSuccess(UserStaticsEntity.UserStaticsInfo data) {
                    // Both outcomes clear the flag and the loading indicator, so a failed fetch is
                    // not retried on the next resume.
                    mIsGetUserStatics = false;
                    dimissTeLoading();
                    mUserStaticsInfo = data;
                    mShareBabiPresentation.inidata();
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    mIsGetUserStatics = false;
                    dimissTeLoading();
                }
            });
        } else {
            mIsGetUserStatics = false;
        }
    }

    @Override
    public void initDateToView() {
    }

    @Override
    public void initData() {
        mShareBabiPresentation = new ShareBabiPresentation(getApplicationContext(), this);
        mTeApplication = AppHelper.getTeApplication(getApplicationContext());
        // Starts from the application's cached statistics, so the first render does not wait for a
        // network fetch.
        mUserStaticsInfo = mTeApplication.getUserStatics();
        mShareBabiPresentation.inidata();
    }

    @Override
    public void initView() {
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleTvTitle.setText(R.string.share_babi_title);
        mShareBabiEtFriendPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.trackEvent(getApplicationContext(), "A_pcenter_sharetcoin_phone",
                            "\u4e2a\u4eba\u4e2d\u5fc3_\u5206\u4eab\u5df4\u5e01_\u8f93\u5165\u624b\u673a\u53f7\u7801");
                }
            }
        });

        mShareBabiEtGiveBabiNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.trackEvent(getApplicationContext(), "A_pcenter_sharetcoin_number",
                            "\u4e2a\u4eba\u4e2d\u5fc3_\u5206\u4eab\u5df4\u5e01_\u4fee\u6539\u5df4\u5e01\u6570");
                }
            }
        });
        mShareBabiEtGiveBabiNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-parsed on every edit. With a maximum of 50, typing "60" turns the text red
                // and shows the warning, while "30" turns it black and hides the warning
                // (INVISIBLE keeps its space in the layout). Empty or non-numeric text makes
                // Integer.valueOf throw, which is swallowed and leaves the colour and warning as
                // they were.
                String giveBabi = s.toString().trim();
                try {
                    int give = Integer.valueOf(giveBabi);
                    if (give > mUserStaticsInfo.getShareMaxCoin()) {
                        mShareBabiEtGiveBabiNum.setTextColor(Color.parseColor("#e14b50"));
                        mShareBabiTvUpMaxBabi.setVisibility(View.VISIBLE);
                    } else {
                        mShareBabiEtGiveBabiNum.setTextColor(Color.BLACK);
                        mShareBabiTvUpMaxBabi.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contacts-picker result is handled; a null Intent means nothing was picked.
        if (requestCode == GET_CONSTAS_PHONE) {
            if (null == data) {
                return;
            }
            Uri uri = data.getData();
            String[] contacts = SystemUtil.getPhoneContacts(getApplicationContext(), uri);
            // A null lookup result is answered with a dialog that explains the contacts permission
            // and leads to system settings.
            if (null == contacts) {
                showGotoSystemSettingDialog();
                return;
            }
            EventTracker.trackEvent(getApplicationContext(), "A_pcenter_sharetcoin_content_share",
                    "\u4e2a\u4eba\u4e2d\u5fc3_\u5206\u4eab\u5df4\u5e01_\u901a\u8baf\u5f55\u597d\u53cb_\u9001\u7ed9\u4ed6");
            // Any result length other than two is ignored without feedback.
            if (contacts.length == 2) {
                // 当NAME == Number的时候 name数据就不显示
                if (!TextUtils.isEmpty(contacts[0]) && contacts[0].equals(contacts[1])) {
                    contacts[0] = "";
                }
                mContacts = contacts;
                // Strips spaces, dashes and the +86 prefix, so "+86 123-4567-8901" becomes
                // "12345678901".
                String serialPhone = mContacts[1].replace(" ", "").replace("-", "");
                if (serialPhone.startsWith("+86")) {
                    serialPhone = serialPhone.replace("+86", "");
                }
                if (!TextUtils.isEmpty(contacts[0])) {
                    mShareBabiEtFriendPhoneName.setText(contacts[0]);
                    // When a name exists, the field shows a formatted string rather than the bare
                    // number, which is why getFriendPhone reads mContacts[1] instead of the field.
                    serialPhone = String.format(getString(R.string.share_constacts_name_and_phone), serialPhone);
                }
                mShareBabiEtFriendPhoneNum.setText(serialPhone);
                mShareBabiEtFriendPhoneNum.setSelection(serialPhone.length());
                // The field is made unfocusable so it cannot be edited, and the icon and label
                // switch to "clear" so the next tap takes the mode-1 branch in onClick.
                mShareBabiEtFriendPhoneNum.setFocusable(false);
                mCurrentPhoneMode = 1;
                mShareBabiIvSelectFriendPhoneNum.setImageResource(R.drawable.common_close);
                ((TextView) findViewById(R.id.share_babi_tv_select_friend_phone_num)).setText(R.string.setting_nickname_clear);
            }
        }
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_babi_iv_select_friend_phone_num:
                // Undoes a picked contact. Both focus calls are needed because setFocusable(false)
                // earlier also cleared focusability in touch mode.
                if (mCurrentPhoneMode == 1) {
                    mShareBabiEtFriendPhoneNum.setFocusableInTouchMode(true);
                    mShareBabiEtFriendPhoneNum.setFocusable(true);
                    mShareBabiEtFriendPhoneNum.setText("");
                    mShareBabiEtFriendPhoneName.setText("");
                    mShareBabiIvSelectFriendPhoneNum.setImageResource(R.drawable.im_plus);
                    ((TextView) findViewById(R.id.share_babi_tv_select_friend_phone_num)).setText(R.string.share_babi_contacts);
                    mCurrentPhoneMode = 0;
                    mContacts = null;
                    // Each early return records the click itself, because it skips the
                    // trackViewOnClick call at the end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // On API 23 and above, a missing contacts permission is only requested here; this
                // tap ends there, and the picker opens on a later tap once the permission is
                // granted.
                if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.isContactsPermission(getApplicationContext())) {
                    PermissionUtil.requestPermission(ShareBabiActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONSTATS_PERMISSION_CODE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_sharetcoin_content",
                        "\u4e2a\u4eba\u4e2d\u5fc3_\u5206\u4eab\u5df4\u5e01_\u901a\u8baf\u5f55\u597d\u53cb");
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, GET_CONSTAS_PHONE);
                break;
            case R.id.share_babi_bt_give_friend:
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_sharetcoin_share",
                        "\u4e2a\u4eba\u4e2d\u5fc3_\u5206\u4eab\u5df4\u5e01_\u5206\u4eab\u7ed9\u597d\u53cb");
                // The presentation decides what happens next with the phone and amount it reads
                // back through the getters.
                mShareBabiPresentation.dealShareData();
                break;
            case R.id.share_babi_bt_buy_babi:
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_sharetcoin_buy",
                        "\u4e2a\u4eba\u4e2d\u5fc3_\u5206\u4eab\u5df4\u5e01_\u8d2d\u4e70");
                String buyBabiUrl = AppHelper.buildRequestUrl(getApplicationContext(), ApiUrls.BUY_BABI_PATH, null, true);
                Bundle bandle = new Bundle();
                bandle.putString("web_url", buyBabiUrl);
                goActivity(PackageWebViewActivity.class, bandle, false);
                // Makes the next onResume refetch the statistics, so the balance reflects any
                // purchase.
                mIsGetUserStatics = true;
                break;
            case R.id.share_babi_bt_login:
                goActivity(LoginActivity.class, false);
                // Same refresh on return, so the panels switch once the login succeeds.
                mIsGetUserStatics = true;
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_sharetcoin_login",
                        "\u4e2a\u4eba\u4e2d\u5fc3_\u5206\u4eab\u5df4\u5e01_\u767b\u5f55");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void createLoaing() {
        creatTeLoading(false, null);
    }

    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }

    @Override
    public void showShareConentDialog(final String shareBit, final String shareDesc) {
        // The refresh runs asynchronously and does not hold back the success dialog. On success it
        // reads the application's cached statistics rather than the callback's data parameter.
        AppHelper.fetchUserStatics(getApplicationContext(), new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo data) {
                mUserStaticsInfo = mTeApplication.getUserStatics();
                mShareBabiPresentation.inidata();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
        // The confirmation dialog is closed before the success dialog opens, so the two never show
        // at once.
        if (mShareBabiToFriendDialog != null) {
            mShareBabiToFriendDialog.dismiss();
        }
        ShareBabiSuccessDialog dialog = new ShareBabiSuccessDialog(this);
        dialog.setFriendPhone(getFriendPhone());
        dialog.setShareSuccessDialogListener(new ShareBabiSuccessDialog.ShareSuccessDialogListener() {
            @Override
            public void onClose() {
                // Closing the success dialog ends this screen.
                finish();
            }

            @Override
            public void onShare() {
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_sharetcoin_success_notice",
                        "\u4e2a\u4eba\u4e2d\u5fc3_\u5206\u4eab\u5df4\u5e01_\u5206\u4eab\u7ed9\u597d\u53cb_\u786e\u8ba4_\u544a\u8bc9\u4ed6");
                // Uses the user's nickname, or an empty string when it is empty, as the first
                // argument of the share title.
                String name = TextUtils.isEmpty(AppHelper.getTeApplication(getApplicationContext()).getUserBean().getNickName()) ? "" : AppHelper.getTeApplication(getApplicationContext()).getUserBean().getNickName();
                String title = String.format(getString(R.string.share_babi_share_title), name, shareBit);
                String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brarilin.tourism";
                // The share outcome is reported only through toasts; this activity changes no
                // state based on it.
                ShareHelper.share(getApplicationContext(), title, shareUrl, shareDesc, ApiUrls.API_HOST + ApiUrls.SHARE_LOGO_PATH, true, null
                        , AppHelper.getTeApplication(getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                // 分享成功回调
                                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                //分享回调失败
                                ToastUtil.showMessage(R.string.please_install_app);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                            }
                        }, "shareBabi", 2);
            }
        });
        dialog.show();
    }

    @Override
    public String getFriendPhone() {
        // Prefers the picked number, because with a contact name the field holds formatted text. A
        // typed " 123 4567-8901" or "+8612345678901" both come out as "12345678901".
        String source = mContacts != null && mContacts.length == 2 ? mContacts[1] : mShareBabiEtFriendPhoneNum.getText().toString().trim();
        source = source.replace(" ", "").replace("-", "");
        if (source.startsWith("+86")) {
            return source.replace("+86", "");
        }
        return source;
    }

    @Override
    public void showShareDialog() {
        mShareBabiToFriendDialog = new ShareBabiToFriendDialog(this);
        // The name is passed only for a picked contact with a non-empty name, which is blank when
        // it matched the number.
        if (mContacts != null && !TextUtils.isEmpty(mContacts[0])) {
            mShareBabiToFriendDialog.setContent(mContacts[0], getFriendPhone(), getShareBabiNum());
        } else {
            mShareBabiToFriendDialog.setContent("", getFriendPhone(), getShareBabiNum());
        }
        mShareBabiToFriendDialog.setShareBabiListener(new ShareBabiToFriendDialog.ShareBabiListener() {
            @Override
            public void onSureGive(ShareBabiTagBean bean) {
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_sharetcoin_share_confirm",
                        "\u4e2a\u4eba\u4e2d\u5fc3_\u5206\u4eab\u5df4\u5e01_\u5206\u4eab\u7ed9\u597d\u53cb_\u786e\u8ba4");
                mShareBabiPresentation.shareBabi(bean);
            }
        });
        mShareBabiToFriendDialog.show();
    }

    @Override
    public String getShareBabiNum() {
        // Returns the raw trimmed text with no check, so it may be empty, non-numeric or above the
        // maximum.
        return mShareBabiEtGiveBabiNum.getText().toString().trim();
    }

    @Override
    public void showBuyBabiDialog(String needBabi) {
        CommonDialog dialog = new CommonDialog(this);
        // needBabi is formatted into the body text; the left button adds no action, and the right
        // button opens the buy page.
        dialog.setContent(getString(R.string.share_babi_babi_insufficient_title), String.format(getString(R.string.share_babi_babi_insufficient_content)
                , needBabi), getString(R.string.common_cancle), getString(R.string.common_go_shopping));
        dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
            }

            @Override
            public void clickRight(Dialog dialog) {
                String buyBabiUrl = AppHelper.buildRequestUrl(getApplicationContext(), ApiUrls.BUY_BABI_PATH, null, true);
                Bundle bandle = new Bundle();
                bandle.putString("web_url", buyBabiUrl);
                goActivity(PackageWebViewActivity.class, bandle, true);
            }
        });
        dialog.show();
    }

    @Override
    public void showShareBabi() {
        mShareBabiLlBabiInsufficient.setVisibility(View.GONE);
        mShareBabiLlUnlogin.setVisibility(View.GONE);
        mShareBabiLlShare.setVisibility(View.VISIBLE);
        // Exactly one of the three panels is visible after each show* method. Prefilling the
        // amount with the maximum fires the TextWatcher, which finds it not greater than the
        // maximum, so the text stays black and the warning stays hidden.
        mShareBabiTvBabiNum.setText(mUserStaticsInfo.getShareMaxCoin() + "");
        mShareBabiEtGiveBabiNum.setText(mUserStaticsInfo.getShareMaxCoin() + "");
        mShareBabiEtGiveBabiNum.setSelection((mUserStaticsInfo.getShareMaxCoin() + "").length());
        // The warning text carries the current maximum, so it stays correct after each refresh.
        mShareBabiTvUpMaxBabi.setText(String.format(getString(R.string.share_babi_max_give_num), mUserStaticsInfo.getShareMaxCoin() + ""));
    }

    @Override
    public void showBabiInsufficient() {
        mShareBabiLlBabiInsufficient.setVisibility(View.VISIBLE);
        mShareBabiLlUnlogin.setVisibility(View.GONE);
        mShareBabiLlShare.setVisibility(View.GONE);
    }

    @Override
    public void showUnlogin() {
        mShareBabiLlBabiInsufficient.setVisibility(View.GONE);
        mShareBabiLlUnlogin.setVisibility(View.VISIBLE);
        mShareBabiLlShare.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the title bar's back ripple is handled; it closes the screen once the ripple
        // animation completes.
        switch (rippleView.getId()) {
            case R.id.common_title_rv_left:
                finish();
                break;

        }
    }

    /**
     * 显示跳转到系统设置界面的对话框
     */
    private void showGotoSystemSettingDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("", getString(R.string.call_setting_contacts_permission_tips), getString(R.string.common_cancle), getString(R.string.common_setting));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
            }

            @Override
            public void clickRight(Dialog dialog) {
                // Opens the system settings list for managing applications, not this app's own
                // detail page.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivity(intent);
            }
        });
        commonDialog.show();
    }
}
