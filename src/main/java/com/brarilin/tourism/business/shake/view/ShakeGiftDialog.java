/*
 * Shows the prize a shake won and lets the user claim it or close. The owner calls setShakeGift to
 * fill in the prize text and the remaining-chance count, and setOnClickListener to learn the
 * choice. onClick dismisses the dialog and then forwards to onClickAccept or onClickClose if a
 * listener is set.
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
import com.brarilin.tourism.business.shake.bean.ShakeGiftBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShakeGiftDialog extends Dialog implements View.OnClickListener{
    public TextView mShakeTvShakeBabiNum;
    public TextView mShageTvHasChanceTime;
    public ShakeGiftDialog.OnClickListener mOnClickListener;

    public ShakeGiftDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public ShakeGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        // initDialog runs from this constructor, which the one-argument constructor also reaches.
        // It inflates the layout and finds the text views that setShakeGift needs.
        initDialog(context);
    }

    public ShakeGiftDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View viewDialog = View.inflate(context, R.layout.dialog_shake_gift, null);
        setContentView(viewDialog);

        mShakeTvShakeBabiNum = (TextView) findViewById(R.id.shake_tv_shake_babi_num);
        mShageTvHasChanceTime = (TextView) findViewById(R.id.shage_tv_has_chance_time);
        TextView shakeTvAccept = (TextView) findViewById(R.id.shake_tv_accept);
        shakeTvAccept.setOnClickListener(this);
        ImageView shakeIvClose = (ImageView) findViewById(R.id.shake_iv_close);
        shakeIvClose.setOnClickListener(this);

        Window win = getWindow();
        // The window is set to fill the screen with its content centred.
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Back presses and outside touches dismiss the dialog without going through onClick, so no
        // listener method runs for them.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public ShakeGiftDialog.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setShakeGift(ShakeGiftBean shakeGiftBean) {
        mShakeTvShakeBabiNum.setText(shakeGiftBean.getLargessContent());
        // The count is turned into text and fills the placeholder of the shake_remainder_time
        // string; a count of 2, for example, is passed as "2".
        mShageTvHasChanceTime.setText(String.format(getContext().getResources().getString(R.string.shake_remainder_time), shakeGiftBean.getTimes() + ""));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shake_iv_close:
                dismiss();
                // With no listener set, the button only closes the dialog.
                if (mOnClickListener != null) {
                    mOnClickListener.onClickClose();
                }
                break;
            case R.id.shake_tv_accept:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickAccept();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnClickListener(ShakeGiftDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickClose();

        void onClickAccept();
    }
}
