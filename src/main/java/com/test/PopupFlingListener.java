/*
 * Handles flings on the push popup. Only an upward fling counts: it cancels the activity's popup
 * countdown and reports a close to the push listener. Flings in any other direction are ignored
 * and leave the countdown running.
 */
package com.test;

import android.view.View;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.common.inter.AppPushListener;
import com.brarilin.tourism.common.widget.DoubliClickLinearLayout;

/**
 * 向上滑动推送弹窗: 关闭弹窗并放弃推送
 */
public class PopupFlingListener implements DoubliClickLinearLayout.OnFlingListener {
    public final AppPushManager manager;
    public final BaseActivity activity;
    public final AppPushListener listener;

    public PopupFlingListener(AppPushManager manager, BaseActivity activity, AppPushListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFling(View view, DoubliClickLinearLayout.FlingDirect direct) {
        if (direct == DoubliClickLinearLayout.FlingDirect.Top) {
            // Same order as the click path: the countdown is cancelled before the listener is
            // told.
            activity.canclePopuCountdown();
            listener.onClickClose();
        }
    }
}
