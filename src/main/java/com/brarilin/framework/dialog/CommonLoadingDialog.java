/*
 * Centered loading dialog that tells one listener why it closed: 0 when cancelled, 1 for any other
 * dismissal. mIscansle links the two callbacks. Dialog cancellation runs the cancel handler before
 * dismissal, so the cancel handler sets the flag and the dismiss handler skips its report once,
 * then clears it.
 */
package com.brarilin.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import com.brarilin.framework.R;

public class CommonLoadingDialog extends Dialog {
    public boolean mIscansle;
    public MyDismissListener mMyDismissListener;

    private void initDialog(Context context) {
        setContentView(R.layout.dialog_common_logo_pb);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag is reset every time, so the next plain dismissal reports 1 again.
                if (mMyDismissListener != null && !mIscansle) {
                    mMyDismissListener.onDismiss(1);
                }
                mIscansle = false;
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Without a listener the flag stays false, and the dismiss handler reports nothing
                // either, since it also needs a listener.
                if (mMyDismissListener != null) {
                    mMyDismissListener.onDismiss(0);
                    mIscansle = true;
                }
            }
        });
    }

    /**
     * Uses the middleDialog theme; isCancelable decides whether the back key can cancel it and so
     * produce reason 0.
     */
    public CommonLoadingDialog(Context context, boolean isCancelable) {
        this(context, R.style.middleDialog);
        setCancelable(isCancelable);
    }

    public CommonLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public boolean isSetDismissListener() {
        return mMyDismissListener != null;
    }

    public void setMyDismissListener(MyDismissListener myDismissListener) {
        mMyDismissListener = myDismissListener;
    }

    public interface MyDismissListener {
        void onDismiss(int reason);
    }
}
