/*
 * Handles a click on the push popup: it cancels the activity's popup countdown, then hands off to
 * the push listener's content-click handling.
 */
package com.test;

import android.view.View;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.common.inter.AppPushListener;
import com.brarilin.tourism.common.widget.DoubliClickLinearLayout;

/**
 * 点击推送弹窗: 关闭弹窗并交给推送的点击处理
 */
public class PopupClickListener implements DoubliClickLinearLayout.SingleOnclickListener {
    public final AppPushManager manager;
    public final BaseActivity activity;
    public final AppPushListener listener;

    public PopupClickListener(AppPushManager manager, BaseActivity activity, AppPushListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Runs first, so the countdown is stopped before the listener reacts to the click.
        activity.canclePopuCountdown();
        listener.onClickContent();
    }
}
