/*
 * Handles the right button of the package-shortage dialog: it builds the shop URL from the
 * handler's activity context and opens it in PackageWebViewActivity. The left button leaves
 * without opening anything.
 */
package com.test;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;

/**
 * 套餐不足提示: 确认后去购买套餐
 */
public class PackageInsufficientDialogClickListener implements CommonDialog.DialogClickListener {
    public final VoiceCallResultHandler handler;

    public PackageInsufficientDialogClickListener(VoiceCallResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void clickLeft(Dialog dialog) {
        // 取消: 不去购买
    }

    @Override
    public void clickRight(Dialog dialog) {
        Bundle bundle = new Bundle();
        // The URL goes into a Bundle under web_url, and that Bundle goes into the Intent under
        // BaseActivity.BUNDLE, so the receiving activity has to read both levels.
        bundle.putString("web_url", AppHelper.buildRequestUrl(handler.activityRef.context, ApiUrls.ShopUrl, null, true));
        Intent intent = new Intent(handler.activityRef.context, PackageWebViewActivity.class);
        intent.putExtra(BaseActivity.BUNDLE, bundle);
        handler.activityRef.context.startActivity(intent);
    }
}
