/*
 * Shows the outcome of a successful prize claim, with three choices: discovery, call or close.
 * setGetBabiNum fills the success label from the prize amount. onClick dismisses the dialog before
 * passing the choice to the registered listener. Unlike the gift and login dialogs, it cannot be
 * cancelled by a back press or an outside touch.
 */
package com.brarilin.tourism.business.shake.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShakeGiftResultDialog extends Dialog implements View.OnClickListener {
    public TextView mShakeSuccessTvLabel;

    public ShakeGiftResultDialog.OnClickListener mOnClickListener;

    public ShakeGiftResultDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public ShakeGiftResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout is inflated and the buttons wired from this constructor, which the
        // one-argument constructor also reaches.
        initDialog(context);
    }

    public ShakeGiftResultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initDialog(Context context) {
        View viewDialog = View.inflate(context, R.layout.dialog_shake_gift_result, null);
        setContentView(viewDialog);

        mShakeSuccessTvLabel = (TextView) findViewById(R.id.shake_success_tv_label);
        TextView shareResultTvCall = (TextView) findViewById(R.id.share_result_tv_call);
        shareResultTvCall.setOnClickListener(this);
        TextView shareResultTvDiscovers = (TextView) findViewById(R.id.share_result_tv_discovers);
        shareResultTvDiscovers.setOnClickListener(this);
        ImageView shakeResultIvClose = (ImageView) findViewById(R.id.shake_result_iv_close);
        shakeResultIvClose.setOnClickListener(this);

        Window win = getWindow();
        // The window is set to fill the screen with its content centred.
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // With cancelling off, back presses and outside touches do nothing, so the dialog closes
        // through one of its three buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public ShakeGiftResultDialog.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(ShakeGiftResultDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each button dismisses first and then calls its listener method only if a listener was
        // set. Other views fall through to the analytics call.
        switch (v.getId()) {
            case R.id.share_result_tv_discovers:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickDiscovery();
                }
                break;
            case R.id.share_result_tv_call:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickCall();
                }
                break;
            case R.id.shake_result_iv_close:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickClose();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setGetBabiNum(String largessNum) {
        // largessNum is passed unchanged as the argument for the placeholder of the
        // shake_success_label string.
        mShakeSuccessTvLabel.setText(String.format(getContext().getResources().getString(R.string.shake_success_label), largessNum));
    }

    public interface OnClickListener {
        void onClickDiscovery();

        void onClickCall();

        void onClickClose();
    }
}
