/*
 * Shows a bottom-anchored, full-width dialog that lists third-party login options in a grid and
 * reports the tapped option to a listener. The two-argument constructor (which the one-argument
 * one delegates to) inflates the layout and finds the grid. setOtherData must run before the grid
 * shows anything: it binds the list to an adapter and installs the click handler. That handler
 * closes the dialog, then passes the listener the list entry at the tapped position.
 */
package com.brarilin.tourism.business.account.login.loginview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.adapter.ThirdLoginAdapter;
import com.brarilin.tourism.business.account.login.bean.ThirdLoginBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Des：第三方登录dialog
 */
public class OtherLoginDialog extends Dialog {

    /**
     * Optional callback; when it is null, taps still close the dialog but nothing else is
     * notified.
     */
    public OnOtherLoginListener mOnOtherLoginListener;

    public OnOtherLoginListener getOnOtherLoginListener() {
        return mOnOtherLoginListener;
    }

    public void setOnOtherLoginListener(OnOtherLoginListener onOtherLoginListener) {
        mOnOtherLoginListener = onOtherLoginListener;
    }

    public interface OnOtherLoginListener {
        void onClickItem(ThirdLoginBean thirdLoginBean);
    }

    /**
     * Filled in by initDialog, so it is set only when a constructor that calls initDialog was
     * used.
     */
    public GridView mDialogLoginGvThirdLogin;

    public OtherLoginDialog(@NonNull Context context) {
        this(context, R.style.fullScreenDialog);
    }

    public OtherLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * This constructor skips initDialog, so no layout is inflated and the grid field stays unset.
     */
    public OtherLoginDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_other_login, null);
        setContentView(dialogView);
        mDialogLoginGvThirdLogin = (GridView) findViewById(R.id.dialog_login_gv_third_login);

        // Sizes the window to full width and content height, pinned to the bottom of the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * 设置其他登录数据
     */
    public void setOtherData(final ArrayList<ThirdLoginBean> thirdLoginBeanArrayList) {
        // The same list backs both the adapter and the click lookup below, so a grid position
        // indexes the matching bean directly.
        ThirdLoginAdapter thirdLoginAdapter = new ThirdLoginAdapter(getContext(), thirdLoginBeanArrayList);
        mDialogLoginGvThirdLogin.setAdapter(thirdLoginAdapter);
        mDialogLoginGvThirdLogin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, so the listener runs with the dialog already closing.
                dismiss();
                if (null != mOnOtherLoginListener) {
                    mOnOtherLoginListener.onClickItem(thirdLoginBeanArrayList.get(position));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
