/*
 * Shows a centered confirmation box with up to two lines of text and up to two buttons, sized to
 * 70% of the screen width. Each constructor builds the views through initDialog; callers then use
 * setContent to fill or hide parts and setDialogClickListener to receive button taps. A tap on
 * either button dismisses the dialog first, then passes this dialog to the listener, then reports
 * the click to analytics tracking.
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
import android.widget.TextView;

import com.brarilin.framework.R;
import com.brarilin.framework.utlis.DeviceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * These view references are set once by initDialog, which every constructor here calls.
     */
    public TextView mCommonTvContentTop, mCommonTvContentBottom;
    public TextView mCommonTvDialogLeft;
    public View mCommonViewDialogLine;
    public TextView mCommonTvDialogRight;
    public DialogClickListener mDialogClickListener;

    private void initDialog(Context context) {
        setContentView(View.inflate(context, R.layout.dialog_common, null));

        mCommonTvContentTop = (TextView) findViewById(R.id.common_tv_content_top);
        mCommonTvContentBottom = (TextView) findViewById(R.id.common_tv_content_bottom);
        mCommonTvDialogLeft = (TextView) findViewById(R.id.common_tv_dialog_left);
        mCommonTvDialogLeft.setOnClickListener(this);
        mCommonViewDialogLine = findViewById(R.id.common_view_dialog_line);
        mCommonTvDialogRight = (TextView) findViewById(R.id.common_tv_dialog_right);
        mCommonTvDialogRight.setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // The window attributes are edited in place; for example, a 1080 px wide screen gives
        // (int)(1080 × 0.7) = 756 px, and the height fits the content.
        layoutParams.width = (int) (DeviceInfo.getDisplayMetrics(context).widthPixels * 0.7);
        // Outside touches and the back key cannot close it, so the user leaves through a button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public CommonDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * This constructor runs initDialog and then applies the given cancelable flag.
     */
    public CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
        // Must follow initDialog, which forces non-cancelable; placed earlier, the argument would
        // be overwritten.
        setCancelable(cancelable);
    }

    /**
     * An empty or null argument hides its view with GONE, and a non-empty one sets its text. Views
     * are only hidden here, never made visible again. The divider hides when either button is
     * missing; for example, ("Title", null, "Cancel", "OK") keeps both buttons and the line but
     * hides the bottom text.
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
     * Restyles only the bottom text; textSize is in scaled pixels, and Color.parseColor throws
     * IllegalArgumentException on strings it cannot parse.
     */
    public void setContentView(int textSize, String textColor) {
        mCommonTvContentBottom.setTextSize(textSize);
        mCommonTvContentBottom.setTextColor(Color.parseColor(textColor));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismisses before calling the listener, so the listener sees this dialog already closed;
        // with no listener, the tap still closes it.
        int id = view.getId();
        if (id == R.id.common_tv_dialog_left) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickLeft(CommonDialog.this);
            }
        } else if (id == R.id.common_tv_dialog_right) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickRight(CommonDialog.this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface DialogClickListener {
        void clickLeft(Dialog dialog);

        void clickRight(Dialog dialog);
    }
}
