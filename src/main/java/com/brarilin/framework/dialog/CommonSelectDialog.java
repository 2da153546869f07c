/*
 * Bottom-anchored two-button chooser whose width is the screen width minus
 * SystemUtil.dip2qx(context, 40). Outside touch or back can close it. setText can replace the
 * button labels, and setOnClickListener registers the top and bottom callbacks. A tap dismisses
 * and calls onTop or onBottom; every tap is reported to analytics tracking.
 */
package com.brarilin.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.brarilin.framework.R;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonSelectDialog extends Dialog implements View.OnClickListener {
    public Button mCommonSelectBtTop, mCommonSelectBtBottom;
    public ClickListener mClickListener;

    private void initDialog(Context context) {
        setContentView(View.inflate(context, R.layout.dialog_common_select, null));

        mCommonSelectBtTop = (Button) findViewById(R.id.common_select_bt_top);
        mCommonSelectBtTop.setOnClickListener(this);
        mCommonSelectBtBottom = (Button) findViewById(R.id.common_select_bt_bottom);
        mCommonSelectBtBottom.setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DeviceInfo.getDisplayMetrics(context).widthPixels - SystemUtil.dip2qx(context, 40.0F);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setText(String textTop, String textBottom) {
        // An empty or null label keeps the layout's default text instead of hiding the button.
        if (!TextUtils.isEmpty(textTop)) mCommonSelectBtTop.setText(textTop);
        if (!TextUtils.isEmpty(textBottom)) mCommonSelectBtBottom.setText(textBottom);
    }

    /**
     * Uses the fullScreenDialog theme; both constructors run initDialog.
     */
    public CommonSelectDialog(Context context) {
        this(context, R.style.fullScreenDialog);
    }

    public CommonSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no listener set, a tap does nothing to the dialog, because dismiss is inside the
        // null check.
        int id = view.getId();
        if (id == R.id.common_select_bt_top) {
            if (mClickListener != null) {
                dismiss();
                mClickListener.onTop();
            }
        } else if (id == R.id.common_select_bt_bottom) {
            if (mClickListener != null) {
                dismiss();
                mClickListener.onBottom();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface ClickListener {
        void onTop();

        void onBottom();
    }
}
