/*
 * Handles the buttons of the existing-order dialog: the left one does nothing, and the right one
 * calls the handler's onSuccess so the call goes ahead.
 */
package com.test;

import android.app.Dialog;

import com.brarilin.framework.dialog.CommonDialog;

/**
 * 已有订单提示: 确认后仍然呼叫该译员
 */
public class HasOrderDialogClickListener implements CommonDialog.DialogClickListener {
    public final VoiceCallResultHandler handler;

    public HasOrderDialogClickListener(VoiceCallResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void clickLeft(Dialog dialog) {
        // 取消: 保留当前订单
    }

    @Override
    public void clickRight(Dialog dialog) {
        handler.onSuccess();
    }
}
