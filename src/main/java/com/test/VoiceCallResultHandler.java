/*
 * Reacts to the outcome of a request to call a chosen translator, using the context held by the
 * push click listener for its UI actions. On success it opens the IM screen with a bundle
 * describing a voice call to this translator. When an order already exists or the package runs
 * short, it shows a two-button dialog whose clicks go to a listener given this handler. Failure
 * does nothing.
 */
package com.test;

import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.view.IMActivity;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.inter.CallTranslatorListener;

public class VoiceCallResultHandler implements CallTranslatorListener {
    public final AppPushManager.PushClickListener activityRef;
    public final TranslatorInfoBean translator;

    public VoiceCallResultHandler(AppPushManager.PushClickListener pushClickListener, TranslatorInfoBean translatorInfoBean) {
        activityRef = pushClickListener;
        translator = translatorInfoBean;
    }

    @Override
    public void onSuccess() {

        String langDirection = translator.getLangDirection();
        // Expects a direction such as "en-zh", where index 0 is the source language and index 1
        // the target; a string without a hyphen splits into one element, so reading index 1
        // throws.
        String[] langArray = langDirection.split("-");
        Intent intent = new Intent(activityRef.context, IMActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("translator_id", translator.getUserid());  //翻译员id
        bundle.putSerializable("call_type", CallType.SPECIFIES); //指定翻译定义为CallType.SPECIFIES
        bundle.putSerializable("order_type", OrderType.Voice);//语音产品定义为OrderType.Voice
        bundle.putString("src_lan_id", langArray[0]);
        bundle.putString("tar_lan_id", langArray[1]);
        intent.putExtra(BaseActivity.BUNDLE, bundle);
        activityRef.context.startActivity(intent);
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onHasOrder() {
        CommonDialog dialog = new CommonDialog(activityRef.context);
        dialog.setContent(activityRef.context.getString(R.string.base_call_has_order_title), activityRef.context.getString(R.string.base_call_has_order_content), activityRef.context.getString(R.string.base_call_has_order_left), activityRef.context.getString(R.string.base_call_has_order_right));
        dialog.setDialogClickListener(new HasOrderDialogClickListener(this));
        dialog.show();

    }

    @Override
    public void onPackageInsufficient() {
        // Holds the package-shortage tip text, passed below as the dialog body in the second
        // setContent argument, after the title.
        String translatorName = activityRef.context.getResources().getString(R.string.call_no_package_tips);

        CommonDialog dialog = new CommonDialog(activityRef.context);
        dialog.setContent(activityRef.context.getString(R.string.im_package_insufficient), translatorName, activityRef.context.getResources().getString(R.string.common_cancle), activityRef.context.getResources().getString(R.string.common_go_shopping));
        dialog.setDialogClickListener(new PackageInsufficientDialogClickListener(this));
        dialog.show();
    }
}
