/*
 * Builds the long-press menu popup for a chat message. It inflates a layout and wires three
 * buttons to click listeners built with the message text, the list position, or both. It returns a
 * focusable PopupWindow that is not shown here; displaying it is left to the caller.
 */
package com.test;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brarilin.tourism.R;

/**
 * 消息长按弹框帮助工具类
 */
public class MessagePopupHelper {
    /**
     * These are static, so the listener is shared app-wide, and each createPopupWindow overwrites the
     * buttons with those of the newest popup.
     */
    public static MenuClickListener listener;
    public static RelativeLayout copyButton;
    public static RelativeLayout readAloudButton;
    public static RelativeLayout deleteButton;

    public static void setMenuClickListener(MenuClickListener listener) {
        MessagePopupHelper.listener = listener;
    }

    /**
     * The three callbacks take the same values the button listeners below are built with: the
     * message, the message and position, and the position.
     */
    public interface MenuClickListener {
        void onOneClick(String message);
        void onTwoClickRequest(String message, int position);
        void onThreeClickRequest(int position);
    }

    public static MenuClickListener getListener() {
        return listener;
    }

    public static PopupWindow createPopupWindow(Context context, int position, String msg) {
        //处理popWindow 显示内容
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_lingyun, null);
        copyButton = (RelativeLayout) popupView.findViewById(R.id.re_copy_picture);
        readAloudButton = (RelativeLayout) popupView.findViewById(R.id.re_reading_aloud);
        deleteButton = (RelativeLayout) popupView.findViewById(R.id.re_delete_msg);
        copyButton.setOnClickListener(new CopyClickListener(msg));
        readAloudButton.setOnClickListener(new ReadAloudClickListener(msg, position));
        deleteButton.setOnClickListener(new OnThreeClickListener(position));
        //创建popWindow
        PopupWindow mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a touch outside the popup dismiss it.
        mPopWindow.setFocusable(true);///点击外部popueWindow消失
        mPopWindow.setOutsideTouchable(true);
        // A background drawable, here fully transparent, is set because older Android versions
        // dismiss a PopupWindow on outside touch only when it has a background.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        return mPopWindow;
    }
}
