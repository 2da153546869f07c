/*
 * Dialog that shows an icon and a message. The view is built in the constructor right after the
 * Dialog is created, so the views exist before setMessage is called. The one-argument form uses
 * the TipsDialog style. The window is centered and sized to its content, and neither Back nor a
 * touch outside cancels it.
 */
package com.test;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.tourism.R;

public class TipsDialog extends Dialog {
    public ImageView tipIcon;
    public TextView tipsMsg;

    public TipsDialog(@NonNull Context context) {
        this(context, R.style.TipsDialog);
    }

    public final void initView(Context context) {
        //布局转为view
        View view = View.inflate(context, R.layout.dialog_tips_common, null);
        setContentView(view);
        // setMessage writes to this view without a null check, so the layout must contain it.
        tipsMsg = (TextView) view.findViewById(R.id.tips_msg);
        tipIcon = (ImageView) view.findViewById(R.id.tip_iv);
        //设置弹窗的宽高
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // These fields are set on the window's current attributes object.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        //是否可（点击窗口外）取消Dialog
        setCanceledOnTouchOutside(false);
        //设置点击返回键不让退出Dialog
        setCancelable(false);
    }

    public TipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


    public void setMessage(String msg) {
        // Null or empty text is replaced by a fixed placeholder message.
        tipsMsg.setText(TextUtils.isEmpty(msg) ? "请初始化提示语" : msg);
    }

}
