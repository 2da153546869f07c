/*
 * Full-screen dialog shown after a shake, with a tips text and one action button whose label and
 * click target depend on two settings. When showDiscovery is passed to setTipsContent, the button
 * leads to discovery. Otherwise the remote flag shake_share_or_call, read once at creation with
 * default 1, picks share for 1 and call for any other value, and an "xx" placeholder in the
 * message becomes the matching share or call word. Clicks dismiss the dialog before the listener,
 * which may be null, is told, and every click is passed to the analytics helper.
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

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * * 描述：摇一摇结果弹框
 */

public class ShakeAcceptedDialog extends Dialog implements View.OnClickListener {
    public TextView mShakeTvAcceptedTips;
    public TextView mShakeTvAcceptedGoDiscovery;
    public boolean mShowDiscovery;
    /**
     * Set in initDialog; 1 selects the share path, any other value the call path.
     */
    public int mShakeAcceptedFlag;

    public interface OnClickListener {
        void onClickClose();

        void onGoCall();

        void onGoDiscovery();

        void onGoShare();
    }

    public ShakeAcceptedDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public ShakeAcceptedDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * Does not run initDialog, so no layout or views are set up and the flag stays 0.
     */
    public ShakeAcceptedDialog(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View viewGuest = View.inflate(context,
                R.layout.dialog_shake_accepted, null);
        setContentView(viewGuest);
        mShakeTvAcceptedTips = (TextView) findViewById(R.id.shake_tv_accepted_tips);
        mShakeTvAcceptedGoDiscovery = (TextView) findViewById(R.id.shake_tv_accepted_go_discovery);
        mShakeTvAcceptedGoDiscovery.setOnClickListener(this);
        ImageView closeIV = (ImageView) findViewById(R.id.shake_iv_close);
        closeIV.setOnClickListener(this);
        // Edits the live window attributes: width and height match the parent and content is
        // centred.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Fetched only once here; later setTipsContent and onClick calls both use this value, so
        // label and action stay in step.
        mShakeAcceptedFlag = AdhocTracker.getFlag("shake_share_or_call", 1);
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public OnClickListener mOnClickListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close icon and the action button have this listener set.
        switch (v.getId()) {
            case R.id.shake_iv_close:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickClose();
                }

                break;
            case R.id.shake_tv_accepted_go_discovery:
                dismiss();
                if (mOnClickListener != null) {
                    // Discovery takes priority over the share/call flag.
                    if (mShowDiscovery) {
                        mOnClickListener.onGoDiscovery();
                    } else if (mShakeAcceptedFlag == 1) {
                        mOnClickListener.onGoShare();
                        // The share and call branches each record their click with AdhocTracker
                        // after notifying the listener.
                        AdhocTracker.track("shake_click_share", 1);
                    } else {
                        mOnClickListener.onGoCall();
                        AdhocTracker.track("shake_click_call", 1);
                    }
                }
                break;
        }
        // Runs for every click, including any id not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Needs the views from initDialog. msg must not be null when showDiscovery is false, since
     * contains is called on it. E.g. with flag 1 and msg "tap xx now", the tips show the
     * common_share text in place of xx and the button shows the share label.
     */
    public void setTipsContent(String msg, boolean showDiscovery) {
        mShowDiscovery = showDiscovery;
        if (showDiscovery) {
            mShakeTvAcceptedTips.setText(msg);
            mShakeTvAcceptedGoDiscovery.setText(R.string.go_to_find);
        } else {
            if (mShakeAcceptedFlag == 1) {
                // replace substitutes every occurrence of "xx", not just the first.
                if (msg.contains("xx")) {
                    String replace = msg.replace("xx", getContext().getResources().getString(R.string.common_share));
                    mShakeTvAcceptedTips.setText(replace);
                } else {
                    mShakeTvAcceptedTips.setText(msg);
                }
                mShakeTvAcceptedGoDiscovery.setText(R.string.shake_immediately_share);
            } else {
                if (msg.contains("xx")) {
                    String replace = msg.replace("xx", getContext().getResources().getString(R.string.common_call));
                    mShakeTvAcceptedTips.setText(replace);
                } else {
                    mShakeTvAcceptedTips.setText(msg);
                }
                mShakeTvAcceptedGoDiscovery.setText(R.string.shake_go_call_translator);
            }
        }

    }
}
