/*
 * Puts starting a call with a translator behind the record-audio permission and a check by the
 * presenter, then opens the IM call screen. prepareCall does one of three things: it asks for the
 * permission (API 23 and up), shows a dialog that leads to system settings (older versions), or
 * hands all seven call parameters to BaseCallTranslatorPersenter. The presenter answers through
 * the BaseCallTranslatorView callbacks implemented here. canCall starts IMActivity,
 * showHasOrderDialog asks before calling again, and showNoPackageDialog offers the shop page;
 * loading and login redirects are handled too. The same parameters travel unchanged from
 * prepareCall through the presenter to canCall.
 */
package com.brarilin.tourism.common.basecall.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.brarilin.framework.base.BaseWebViewActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.im.view.IMActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.presenter.BaseCallTranslatorPersenter;
import com.brarilin.tourism.common.basecall.presenter.BaseCallTranslatorView;
import com.test.CallType;
import com.test.AppHelper;
import com.test.ApiUrls;

/**
 * 在拨打之前需要校验是否包含套餐的基类activity，有此需求的activity，需要继承于此
 */

public abstract class BaseWebCallTransltorActivity extends BaseWebViewActivity implements BaseCallTranslatorView {

    /**
     * Built in onCreate with the application context and this activity as its view. prepareCall
     * and the dialog handlers use it, so they must not run before onCreate.
     */
    public BaseCallTranslatorPersenter mBaseCallTranslatorPersenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseCallTranslatorPersenter = new BaseCallTranslatorPersenter(getApplicationContext(), this);
    }

    /**
     * 录音权限
     */
    public final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 49;

    /**
     *  录音权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The web page's file chooser waits on the camera and storage results handled there.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first so the base web view activity still receives its own results. The
        // record-audio case reads the result but acts on nothing, so nothing here retries
        // prepareCall after the permission is granted.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO:
                if (grantResults.length > 0) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * 当前页面拿到译员的情况下准备呼叫
     *
     * @param srcLanId   原语言
     * @param tarLanId   目标语言
     * @param orderType  订单类型
     * @param callType   呼叫类型
     * @param translatorId 译员id
     * @param callLocal  拨打来源
     * @param callSource 拨打来源
     */
    public void prepareCall(final String srcLanId, final String tarLanId, final OrderType orderType, final CallType callType,
                            final String translatorId, final String callLocal, final String callSource) {
        // The permission check comes before any presenter call, so the presenter is asked only
        // when recording is already allowed.
        if (!PermissionUtil.isHasRecordPermission(getApplicationContext())) {
            // requestPermissions exists only from API 23; on older versions the settings dialog is
            // the only route offered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            } else {
                showGotoSystemSettingDialog();
            }
        } else {
            // 查询是否可以拨打
            mBaseCallTranslatorPersenter.prepareCall(srcLanId, tarLanId, orderType, callType, translatorId, callLocal, callSource);
        }
    }

    /**
     * 去设置页面
     */
    private void showGotoSystemSettingDialog() {
        // The title is empty. The left button's handler does nothing, and the right button opens
        // the system screen for managing applications.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("", getString(R.string.call_setting_record_permission_tips),
                getString(R.string.common_cancle), getString(R.string.common_setting));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // ACTION_MANAGE_APPLICATIONS_SETTINGS opens the list of applications, not this
                // app's own detail page.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivity(intent);
            }
        });
        commonDialog.show();
    }

    /**
     * Kept in a field so closeRecallCancleDialog can dismiss it later. Each call to
     * showHasOrderDialog replaces it with a new dialog.
     */
    public CommonDialog mRecallCancleCommonDialog;

    /**
     * 可以拨打，跳转到呼叫页面
     */
    @Override
    public void canCall(final String srcLanId, final String tarLanId, final OrderType orderType, final CallType callType,
                        final String translatorId, final String callLocal, final String callSource) {
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", srcLanId);
        bundle.putString("tar_lan_id", tarLanId);
        bundle.putString("translator_id", translatorId);
        // Both enums go into the bundle as Serializable values under "order_type" and "call_type".
        bundle.putSerializable("order_type", orderType);
        bundle.putSerializable("call_type", callType);
        // A null or empty source is left out of the bundle entirely rather than stored as an empty
        // string.
        if (!TextUtils.isEmpty(callLocal)) {
            bundle.putString("call_local", callLocal);
        }
        if (!TextUtils.isEmpty(callSource)) {
            bundle.putString("call_source", callSource);
        }
        goActivity(IMActivity.class, bundle, false);
    }

    /**
     * 显示重新呼叫前是否取消当前的UI提醒
     */
    @Override
    public void showHasOrderDialog(final String srcLanId, final String tarLanId, final OrderType orderType, final CallType callType,
                                   final String translatorId, final String callLocal, final String callSource) {
        mRecallCancleCommonDialog = new CommonDialog(this);
        // For a Machine order, both the right button text and the body switch to the
        // machine-translation strings. Any other order type uses the general has-order texts.
        String rightTitle = OrderType.Machine == orderType ? getString(R.string.base_call_enter_machine_translate) : getString(R.string.base_call_has_order_right);
        String content = OrderType.Machine == orderType ? getString(R.string.base_call_has_machine_order_content) : getString(R.string.base_call_has_order_content);
        mRecallCancleCommonDialog.setContent(getString(R.string.base_call_has_order_title), content,
                getString(R.string.base_call_has_order_left), rightTitle);
        mRecallCancleCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                //对方为机器人直接取消订单
                if (OrderType.Machine == orderType) {
                    mBaseCallTranslatorPersenter.cancleOrder();
                }
                // The listener captured the final parameters the presenter passed in, so the call
                // screen opens with the original languages, translator and sources.
                canCall(srcLanId, tarLanId, orderType, callType, translatorId, callLocal, callSource);
            }
        });
        mRecallCancleCommonDialog.show();
    }

    /**
     * 关闭重新呼叫确认对话框
     */
    @Override
    public void closeRecallCancleDialog() {
        // isShowing avoids dismissing a dialog that is already closed. The presenter's flag is set
        // to true even when no dialog exists.
        if (mRecallCancleCommonDialog != null && mRecallCancleCommonDialog.isShowing()) {
            mRecallCancleCommonDialog.dismiss();
        }
        mBaseCallTranslatorPersenter.setCancleRecallConfirm(true);
    }

    /**
     * 套餐不足提醒
     *
     * @param orderType 需要那种类型的套餐
     */
    @Override
    public void showNoPackageDialog(OrderType orderType) {
        String content = getResources().getString(R.string.call_no_package_tips);
        // Only OrderType.Voice gets its own text; every other type keeps the general no-package
        // message.
        if (orderType == OrderType.Voice) {
            content = getResources().getString(R.string.call_no_package_tips_voice);
        }
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent(getString(R.string.im_package_insufficient),
                content,
                getResources().getString(R.string.common_cancle), getResources().getString(R.string.common_go_shopping));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                                                @Override
                                                public void clickLeft(Dialog dialog) {
                                                }

                                                @Override
                                                public void clickRight(Dialog dialog) {
                                                    // AppHelper builds the shop address from
                                                    // ApiUrls.ShopUrl, and it is passed to
                                                    // PackageWebViewActivity under the "web_url" key.
                                                    String shopStr = AppHelper.buildRequestUrl(getApplicationContext(), ApiUrls.ShopUrl, null, true);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("web_url", shopStr);
                                                    goActivity(PackageWebViewActivity.class, bundle, false);
                                                }
                                            }
        );
        commonDialog.show();
    }

    /**
     * 显示loading
     */
    @Override
    public void showLoading() {
        creatTeLoading(false, null);
    }

    /**
     * 关闭loading
     */
    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }

    @Override
    public void isUnlogin() {
        // Called by the presenter when the user is not logged in; it opens LoginActivity instead
        // of continuing the call.
        goActivity(LoginActivity.class, false);
    }
}
