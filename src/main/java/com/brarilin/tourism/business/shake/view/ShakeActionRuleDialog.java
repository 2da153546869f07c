/*
 * Full-screen dialog showing the shake rules, with a close icon and a rule text that leads to
 * discovery. Both clicks dismiss the dialog, only the rule text notifies the optional listener,
 * and every click is passed to the analytics helper.
 */
package com.brarilin.tourism.business.shake.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * * 描述：摇一摇的规则弹框
 */
public class ShakeActionRuleDialog extends Dialog implements View.OnClickListener {
    /**
     * Uses the middleDialog style and builds the layout through the two-argument constructor.
     */
    public ShakeActionRuleDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_shake_tv_action_rule:
                dismiss();
                if (mOnClickListener != null) {
                    // The listener is called after dismiss; nothing else happens if none was set.
                    mOnClickListener.onClickDiscover();
                }
                break;
            case R.id.dialog_shake_iv_close:
                dismiss();
                break;
        }
        // Reports every click to analytics, handled or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnClickListener {
        void onClickDiscover();
    }

    public ShakeActionRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * Skips initDialog, so no layout, click listeners or window sizing are applied.
     */
    public ShakeActionRuleDialog(Context context, boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initDialog(Context context) {
        View viewGuest = View.inflate(context,
                R.layout.dialog_shake_action_rule, null);
        setContentView(viewGuest);
        TextView mShakeTvActionRule = (TextView) findViewById(R.id.dialog_shake_tv_action_rule);
        mShakeTvActionRule.setOnClickListener(this);
        ImageView closeIV = (ImageView) findViewById(R.id.dialog_shake_iv_close);
        closeIV.setOnClickListener(this);
        // Stretches the window to match the parent on both axes, centred; tapping outside or
        // pressing back cancels it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public ShakeActionRuleDialog.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public ShakeActionRuleDialog.OnClickListener mOnClickListener;


    public void setOnClickListener(ShakeActionRuleDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

}
