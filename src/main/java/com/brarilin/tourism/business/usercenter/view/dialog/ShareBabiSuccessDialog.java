/*
 * Shows a confirmation dialog after a share succeeds, with a message, a share button and a close
 * image, and it cannot be cancelled. Building it with a context or a theme inflates the layout and
 * wires both buttons to onClick. Callers then call setFriendPhone to fill the message and
 * setShareSuccessDialogListener to learn which button was pressed. Both buttons dismiss the dialog
 * before they notify the listener, and every click is passed to the Sensors Data tracker.
 */
package com.brarilin.tourism.business.usercenter.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description: 分享给好友成功弹窗
 */
public class ShareBabiSuccessDialog extends Dialog implements View.OnClickListener {
    public TextView mShareBabiSuccessContent;
    public Button mShareBabiSuccessShare;
    public ImageView mShareBabiSuccessClose;
    public ShareSuccessDialogListener mShareSuccessDialogListener;

    public interface ShareSuccessDialogListener {
        void onShare();

        void onClose();
    }

    /**
     * Unlike the other two constructors, this one does not call initDialog, so the view fields
     * stay unset.
     */
    public ShareBabiSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShareBabiSuccessDialog(Context context) {
        this(context, R.style.middleDialog);

    }

    public ShareBabiSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_share_babi_success, null);
        setContentView(view);
        mShareBabiSuccessContent = findViewById(R.id.share_babi_success_content);
        mShareBabiSuccessShare = findViewById(R.id.share_babi_success_share);
        mShareBabiSuccessShare.setOnClickListener(this);
        mShareBabiSuccessClose = findViewById(R.id.share_babi_success_close);
        mShareBabiSuccessClose.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // The width is the first value of DeviceInfo.getAppScreenSize minus
        // SystemUtil.dip2qx(context, 100), and the height wraps the content.
        params.width = DeviceInfo.getAppScreenSize(context)[0] - SystemUtil.dip2qx(context, 100);
        // Neither an outside tap nor the back key closes the dialog, so closing is left to the two
        // buttons or to code that calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public ShareSuccessDialogListener getShareSuccessDialogListener() {
        return mShareSuccessDialogListener;
    }

    public void setShareSuccessDialogListener(ShareSuccessDialogListener shareSuccessDialogListener) {
        mShareSuccessDialogListener = shareSuccessDialogListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_babi_success_close:
                // In both cases dismiss comes before the callback, so onClose and onShare run
                // after the dialog has begun closing.
                dismiss();
                if (mShareSuccessDialogListener != null) {
                    mShareSuccessDialogListener.onClose();
                }
                break;
            case R.id.share_babi_success_share:
                dismiss();
                if (mShareSuccessDialogListener != null) {
                    mShareSuccessDialogListener.onShare();
                }
                break;
        }
        // Runs for every clicked view, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * friendPhone fills the format argument of share_babi_success_content. Call this only after a
     * constructor that runs initDialog.
     */
    public void setFriendPhone(String friendPhone) {
        mShareBabiSuccessContent.setText(String.format(getContext().getString(R.string.share_babi_success_content), friendPhone));
    }
}
