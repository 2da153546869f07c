/*
 * Centered box at 70% of the screen width with two text lines, up to two buttons and a close icon,
 * inflated from dialog_te_common. setContent hides the empty parts, and setDialogClickListener
 * receives clickLeft, clickRight or clickClose. Each tap dismisses the dialog first, then notifies
 * the listener, then reports to analytics. The two theme-based constructors make it non-cancelable
 * by back or outside touch.
 */
package com.brarilin.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.R;
import com.brarilin.framework.utlis.DeviceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用温馨提示
 */
public class CommonTeDialog extends Dialog implements View.OnClickListener {

    public TextView mCommonTvContentTop, mCommonTvContentBottom;
    public TextView mCommonTvDialogLeft;
    public View mCommonViewDialogLine;
    public TextView mCommonTvDialogRight;
    /**
     * Close icon wired in initDialog; a tap on it goes to clickClose.
     */
    public ImageView mCommonTvDialogClose;
    public DialogClickListener mDialogClickListener;

    /**
     * Each view given a click listener must exist in dialog_te_common, since findViewById returns
     * null for an absent id.
     */
    private void initDialog(Context context) {
        setContentView(View.inflate(context, R.layout.dialog_te_common, null));

        mCommonTvContentTop = (TextView) findViewById(R.id.common_tv_content_top);
        mCommonTvContentBottom = (TextView) findViewById(R.id.common_tv_content_bottom);
        mCommonTvDialogLeft = (TextView) findViewById(R.id.common_tv_dialog_left);
        mCommonTvDialogLeft.setOnClickListener(this);
        mCommonViewDialogLine = findViewById(R.id.common_view_dialog_line);
        mCommonTvDialogRight = (TextView) findViewById(R.id.common_tv_dialog_right);
        mCommonTvDialogRight.setOnClickListener(this);
        mCommonTvDialogClose = (ImageView) findViewById(R.id.common_tv_dialog_close);
        mCommonTvDialogClose.setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // For example, a 720 px screen width gives (int)(720 × 0.7) = 504 px; the cast drops any
        // fraction.
        layoutParams.width = (int) (DeviceInfo.getDisplayMetrics(context).widthPixels * 0.7);
        // Forces non-cancelable, so the user leaves through the left, right or close control.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public CommonTeDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
    }

    public CommonTeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * Passes cancelable and cancelListener straight to Dialog and does not run initDialog, so no
     * layout or view fields are set here.
     */
    public CommonTeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Empty or null strings hide their views with GONE. The divider disappears when either button
     * is absent; for example, ("Notice", "", "", "OK") shows only the top text, the right button
     * and the close icon. Later calls do not make hidden views visible again.
     */
    public void setContent(String contentTop, String contentBottom, String depositLeft, String depositRight) {
        if (TextUtils.isEmpty(contentTop)) {
            mCommonTvContentTop.setVisibility(View.GONE);
        } else {
            mCommonTvContentTop.setText(contentTop);
        }
        if (TextUtils.isEmpty(contentBottom)) {
            mCommonTvContentBottom.setVisibility(View.GONE);
        } else {
            mCommonTvContentBottom.setText(contentBottom);
        }
        if (TextUtils.isEmpty(depositLeft)) {
            mCommonTvDialogLeft.setVisibility(View.GONE);
            mCommonViewDialogLine.setVisibility(View.GONE);
        } else {
            mCommonTvDialogLeft.setText(depositLeft);
        }
        if (TextUtils.isEmpty(depositRight)) {
            mCommonTvDialogRight.setVisibility(View.GONE);
            mCommonViewDialogLine.setVisibility(View.GONE);
        } else {
            mCommonTvDialogRight.setText(depositRight);
        }
    }

    /**
     * Only the bottom text changes; Color.parseColor throws IllegalArgumentException on a string
     * it does not recognize.
     */
    public void setContentView(int textSize, String textColor) {
        mCommonTvContentBottom.setTextSize(textSize);
        mCommonTvContentBottom.setTextColor(Color.parseColor(textColor));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each branch dismisses even without a listener; other ids are ignored but still tracked.
        int id = view.getId();
        if (id == R.id.common_tv_dialog_left) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickLeft(CommonTeDialog.this);
            }
        } else if (id == R.id.common_tv_dialog_right) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickRight(CommonTeDialog.this);
            }
        } else if (id == R.id.common_tv_dialog_close) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickClose(CommonTeDialog.this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Implementers handle all three controls, and the dialog passes itself as the argument.
     */
    public interface DialogClickListener {
        void clickLeft(Dialog dialog);

        void clickRight(Dialog dialog);

        void clickClose(Dialog dialog);
    }
}
