/*
 * Popup-window callbacks for the push popup. Only the timeout is forwarded, to the push listener's
 * onTimeOut; dismissal does nothing here.
 */
package com.test;

import com.brarilin.framework.interf.AppPopupwindowListener;
import com.brarilin.tourism.common.inter.AppPushListener;

/**
 * 推送弹窗到时关闭: 交给推送的超时处理
 */
public class PopupTimeoutListener implements AppPopupwindowListener {
    public final AppPushManager manager;
    public final AppPushListener listener;

    public PopupTimeoutListener(AppPushManager manager, AppPushListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        // 手动关闭时, 点击或滑动的处理已经通知过推送
    }

    @Override
    public void onTimeOut() {
        listener.onTimeOut();
    }
}
