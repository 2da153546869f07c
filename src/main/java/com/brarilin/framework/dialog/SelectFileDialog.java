/*
 * Bottom sheet offering camera, album, file or cancel, which passes the chosen InputType to one
 * listener. Only the one-argument constructor inflates dialog_select_file, wires the four buttons
 * and sizes the window to the screen width minus SystemUtil.dip2qx(context, 40). A tap dismisses
 * the dialog and calls selectType only when a listener is set; every tap is reported to analytics.
 */
package com.brarilin.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.brarilin.framework.R;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelectFileDialog extends Dialog implements View.OnClickListener {
    public SeletctItemListener mSeletctItemListener;

    public SelectFileDialog(Context context) {
        super(context, R.style.fullScreenDialog);
        setContentView(View.inflate(context, R.layout.dialog_select_file, null));
        // The buttons are locals; only their click wiring to this dialog is kept.
        Button mSelectFileBtCamera = (Button) findViewById(R.id.select_file_bt_camera);
        mSelectFileBtCamera.setOnClickListener(this);
        Button mSelectFileBtAblum = (Button) findViewById(R.id.select_file_bt_ablum);
        mSelectFileBtAblum.setOnClickListener(this);
        Button mSelectFileBtFile = (Button) findViewById(R.id.select_file_bt_file);
        mSelectFileBtFile.setOnClickListener(this);
        Button mSelectFileBtCancle = (Button) findViewById(R.id.select_file_bt_cancle);
        mSelectFileBtCancle.setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DeviceInfo.getDisplayMetrics(context).widthPixels - SystemUtil.dip2qx(context, 40.0F);

        setCanceledOnTouchOutside(true);
        // setCancelable(false) runs last, so its value wins over any change
        // setCanceledOnTouchOutside made to the cancelable flag.
        setCancelable(false);
    }

    /**
     * Applies only the theme, with no layout, buttons or window sizing.
     */
    public SelectFileDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Each branch dismisses only when a listener exists, so without one the taps leave the
        // dialog open. The cancel button reaches the listener as InputType.CANCLE, not as a dialog
        // cancel.
        if (id == R.id.select_file_bt_camera) {
            if (mSeletctItemListener != null) {
                dismiss();
                mSeletctItemListener.selectType(InputType.CAMERA);
            }

        } else if (id == R.id.select_file_bt_ablum) {
            if (mSeletctItemListener != null) {
                dismiss();
                mSeletctItemListener.selectType(InputType.ABLUM);
            }

        } else if (id == R.id.select_file_bt_file) {
            if (mSeletctItemListener != null) {
                dismiss();
                mSeletctItemListener.selectType(InputType.FILE);
            }

        } else if (id == R.id.select_file_bt_cancle) {
            if (mSeletctItemListener != null) {
                dismiss();
                mSeletctItemListener.selectType(InputType.CANCLE);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * There is a single listener slot, and a later call replaces it.
     */
    public void setSeletctItemListener(SeletctItemListener seletctItemListener) {
        mSeletctItemListener = seletctItemListener;
    }

    /**
     * Passes through to Dialog without layout or button setup.
     */
    public SelectFileDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface SeletctItemListener {
        void selectType(InputType type);
    }

    /**
     * Each choice carries a string tag read through getmInputType; for example, FILE gives "file"
     * and CANCLE gives "cancleRegister".
     */
    public enum InputType {
        CAMERA("camera"), ABLUM("ablum"), FILE("file"), CANCLE("cancleRegister");
        public String mInputType;

        InputType(String inputType) {
            mInputType = inputType;
        }

        public String getmInputType() {
            return mInputType;
        }
    }
}
