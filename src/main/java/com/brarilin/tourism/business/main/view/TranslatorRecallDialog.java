/*
 * A dialog that shows a translator's avatar and language pair and offers to call again or close.
 * setTranslatorInfo fills the views and keeps the bean. Either action dismisses the dialog and
 * then passes that same bean to the TranslatorRecallListener.
 */
package com.brarilin.tourism.business.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;

public class TranslatorRecallDialog extends Dialog implements View.OnClickListener {

    public CircleImageView mImTranslatorRecallCivImage;
    public TextView mImTranslatorRecallTvLan;
    public TranslatorRecallListener mTranslatorRecallListener;
    /**
     * Stored by setTranslatorInfo and handed back in both callbacks; it is null if a button is
     * tapped before that call.
     */
    public TranslatorInfoBean mTranslatorInfoBean;

    public TranslatorRecallDialog(Context context) {
        // The one-argument form uses the middleDialog style.
        this(context, R.style.middleDialog);
    }

    public TranslatorRecallDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public TranslatorRecallDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_translator_recall, null);
        setContentView(contentView);
        mImTranslatorRecallCivImage = (CircleImageView) contentView.findViewById(R.id.im_translator_recall_civ_image);
        mImTranslatorRecallTvLan = (TextView) contentView.findViewById(R.id.im_translator_recall_tv_lan);
        contentView.findViewById(R.id.im_translator_recall_ll_recall).setOnClickListener(this);
        contentView.findViewById(R.id.im_translator_recall_iv_close).setOnClickListener(this);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.SelectLanDialogAnim);
        WindowManager.LayoutParams params = window.getAttributes(); //获取对话框当前的参值
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // The width is the screen width less SystemUtil.dip2qx(context, 80); the height wraps the
        // content.
        params.width = DeviceInfo.getDisplayMetrics(context).widthPixels -
                SystemUtil.dip2qx(context, 80);
        // Neither the back key nor outside touches dismiss it; only the two buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setTranslatorInfo(TranslatorInfoBean translatorInfo) {
        mTranslatorInfoBean = translatorInfo;
        // Loads the bean's image into the round avatar and passes common_translator_image as the
        // drawable argument.
        ImageLoader.withNoInto(getContext(), mImTranslatorRecallCivImage, mTranslatorInfoBean.getImage()
                , R.drawable.common_translator_image);
        // The direction must contain a "-" with a part on each side, or split[1] throws. Example:
        // "zh-en" shows the names AppHelper gives "zh" and "en", joined by "<->".
        String[] split = mTranslatorInfoBean.getLangDirection().split("-");
        mImTranslatorRecallTvLan.setText(AppHelper.getLangName(getContext(), split[0]) +
                "<->" + AppHelper.getLangName(getContext(), split[1]));
    }

    public TranslatorRecallListener getTranslatorRecallListener() {
        return mTranslatorRecallListener;
    }

    public void setTranslatorRecallListener(TranslatorRecallListener translatorRecallListener) {
        mTranslatorRecallListener = translatorRecallListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both branches dismiss before calling back; without a listener a tap only closes the
        // dialog.
        switch (v.getId()) {
            case R.id.im_translator_recall_ll_recall:
                dismiss();
                if (mTranslatorRecallListener != null) {
                    mTranslatorRecallListener.onClickCall(mTranslatorInfoBean);
                }
                break;
            case R.id.im_translator_recall_iv_close:
                dismiss();
                if (mTranslatorRecallListener != null) {
                    mTranslatorRecallListener.onClickClose(mTranslatorInfoBean);
                }
                break;
        }
        // Tracking runs once per click after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface TranslatorRecallListener {
        void onClickCall(TranslatorInfoBean translatorInfo);

        void onClickClose(TranslatorInfoBean translatorInfo);
    }
}
