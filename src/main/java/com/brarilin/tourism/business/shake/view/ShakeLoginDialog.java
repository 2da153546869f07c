/*
 * Asks the user to log in, with a login button and a close icon. initDialog inflates the layout
 * and routes both clicks to onClick. onClick dismisses the dialog and then calls onClickLogin or
 * onClickClose on the listener set through setOnClickListener, if there is one.
 */
package com.brarilin.tourism.business.shake.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShakeLoginDialog extends Dialog implements View.OnClickListener{
    public ShakeLoginDialog.OnClickListener mOnClickListener;

    public ShakeLoginDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public ShakeLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout is inflated and the buttons wired only through this constructor, which the
        // one-argument constructor also reaches.
        initDialog(context);
    }

    public ShakeLoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View viewDialog = View.inflate(context, R.layout.dialog_shake_login, null);
        setContentView(viewDialog);

        Button shakeLoginBtLogin = (Button) findViewById(R.id.shake_login_bt_login);
        shakeLoginBtLogin.setOnClickListener(this);
        ImageView shakeIvClose = (ImageView) findViewById(R.id.shake_iv_close);
        shakeIvClose.setOnClickListener(this);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // The window is set to fill the screen with its content centred.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Back presses and outside touches close the dialog without reaching onClick, so no
        // listener method runs for them.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public ShakeLoginDialog.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks on other views do nothing here but are still reported to the analytics helper.
        switch (v.getId()) {
            case R.id.shake_login_bt_login:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickLogin();
                }
                break;
            case R.id.shake_iv_close:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickClose();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnClickListener(ShakeLoginDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickLogin();

        void onClickClose();
    }
}
