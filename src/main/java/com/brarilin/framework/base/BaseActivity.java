/*
 * Base for screens that ties status-bar styling, activity tracking, loading dialogs, navigation
 * helpers and a timed top banner to the activity lifecycle. onCreate registers a weak reference
 * with AppManager and applies the language setting, and every setContentView overload restyles the
 * status bar after the layout is set. The banner state in mPopupWindow, mAppPopupwindowListener
 * and mPopupwindowRunnable is shared by addPopupWindow, canclePopuCountdown, the timer and
 * onDestroy, which undoes the receiver, the tracking and the banner.
 */
package com.brarilin.framework.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.brarilin.framework.interf.AppPopupwindowListener;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.statusbar.StatusBarCompat;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends FragmentActivity {
    public com.brarilin.framework.dialog.CommonLoadingDialog mTeLoadingDialog;
    public WeakReference<Activity> mActivityWeakReference;
    public Handler mHandler = new Handler();
    public static String BUNDLE = "bundle";
    /**
     * Set only by addRedPointListener, so onDestroy unregisters the receiver only when it was
     * registered; unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    public boolean mHasRegisterRedPointReceiver;
    public PopupWindow mPopupWindow;
    public AppPopupwindowListener mAppPopupwindowListener;
    public BroadcastReceiver mRedPointBroadcastReceiver = new
            BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateRedPoint();
                }
            };
    /**
     * Time of the last accepted launch in the debounced goActivity; it changes only when a launch
     * goes through, so a dropped tap does not extend the window.
     */
    public long mLastClickTime = 0;
    /**
     * Compared against milliseconds: a second tap within a second is dropped.
     */
    public long TIME_INTERVAL = 1000;

    public abstract void initView();

    public abstract void initData();

    public abstract void initDateToView();

    /**
     * Empty hook run on each update_red_point broadcast once addRedPointListener has been called;
     * subclasses override it to react.
     */
    public void updateRedPoint() {

    }

    public void addRedPointListener() {
        mHasRegisterRedPointReceiver = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_red_point");
        registerReceiver(mRedPointBroadcastReceiver,
                intentFilter);
    }

    public boolean shouldStatusBarLightMode() {
        return true;
    }

    /**
     * 是否需要透明状态栏
     *
     * @return
     */
    public boolean shouldSetStatusBarTranslucent() {
        return true;
    }

    /**
     * Does nothing when shouldSetStatusBarTranslucent returns false; otherwise makes the bar
     * transparent and picks light or dark mode from shouldStatusBarLightMode, both true by
     * default.
     */
    private void initStatusBar() {
        if (shouldSetStatusBarTranslucent()) {
            StatusBarCompat.setTransparentStatusBar(this);
            if (shouldStatusBarLightMode()) {//获取状态栏是否是白色区域
                StatusBarCompat.setStatusBarLightMode(this);
            } else {
                StatusBarCompat.setStatusBarDarkMode(this);
            }
        }
    }

    /**
     * Styling runs after the layout is set in every overload, so a subclass using any form of
     * setContentView gets it.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initStatusBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initStatusBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same reference object is kept so onDestroy can pass it back to AppManager for
        // removal.
        mActivityWeakReference = new WeakReference<Activity>(this);
        AppManager.getInstance().addActivity(mActivityWeakReference);
        //判断语言
        SystemUtil.switchLanguage(this);
    }

    public void goActivity(Class<?> cls, Boolean finid) {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivity(intent);
        if (finid) this.finish();
    }

    /**
     * Only this overload is debounced: with TIME_INTERVAL 1000, a call 800 ms after the last
     * accepted one is ignored, while one 1100 ms after it launches.
     */
    public void goActivity(Class<?> cls, Bundle bundle, Boolean finid) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > TIME_INTERVAL) {
            Intent intent = new Intent(BaseActivity.this, cls);
            intent.putExtra(BUNDLE, bundle);
            startActivity(intent);
            if (finid) this.finish();
            mLastClickTime = currentTime;
        }
    }

    public void goActivity(Class<?> cls, Boolean finid, int requestCode) {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivityForResult(intent, requestCode);
        if (finid) this.finish();
    }

    public void goActivity(Class<?> cls, Bundle bundle, Boolean finid, int requestCode) {
        Intent intent = new Intent(BaseActivity.this, cls);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, requestCode);
        if (finid) this.finish();
    }

    public void goActivity(Class<?> cls, Bundle bundle, Boolean finid, int requestCode, boolean isNewTask) {
        Intent intent = new Intent(BaseActivity.this, cls);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, requestCode);
        if (finid) this.finish();
    }

    /**
     * Reuses one dialog per activity. A listener is attached only when the dialog is cancelable
     * and none is set yet, and show is skipped while it is visible; any exception drops the
     * reference so the next call builds a new dialog.
     */
    public void creatTeLoading(boolean isCancelale, CommonLoadingDialog.MyDismissListener myDismissListener) {
        try {
            if (mTeLoadingDialog == null) {
                mTeLoadingDialog = new CommonLoadingDialog(this, isCancelale);
            }
            if (isCancelale && !mTeLoadingDialog.isSetDismissListener()) {
                if (myDismissListener != null) {
                    mTeLoadingDialog.setMyDismissListener(myDismissListener);
                }
            }
            if (!mTeLoadingDialog.isShowing()) {
                mTeLoadingDialog.show();
            }
        } catch (Exception e) {
            mTeLoadingDialog = null;
        }
    }

    /**
     * Clearing the field makes the next creatTeLoading build a fresh dialog with its own
     * cancelable setting.
     */
    public void dimissTeLoading() {
        if (mTeLoadingDialog != null) {
            mTeLoadingDialog.dismiss();
            mTeLoadingDialog = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHasRegisterRedPointReceiver) {
            unregisterReceiver(mRedPointBroadcastReceiver);
        }
        AppManager.getInstance().removeActivity(mActivityWeakReference);
        // Drops any pending auto-dismiss first, then closes a banner still showing and reports it
        // as a dismissal rather than a timeout.
        mHandler.removeCallbacks(mPopupwindowRunnable);
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            if (mAppPopupwindowListener != null) {
                mAppPopupwindowListener.onDismiss();
                mAppPopupwindowListener = null;
            }
        }
    }

    /**
     * delayedTime is in seconds: 3 posts the auto-dismiss after 3000 ms, and 0 or less leaves the
     * banner up until canclePopuCountdown or onDestroy. A banner already showing is first closed
     * through canclePopuCountdown, which fires onDismiss on the previous listener before the new
     * one is stored.
     */
    public void addPopupWindow(View view, int delayedTime, AppPopupwindowListener
            appPopupwindowListener) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            canclePopuCountdown();
        }
        try {
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAtLocation((View) BaseActivity.this.findViewById(android.R.id
                    .content), Gravity.TOP, 0, 0);
            mAppPopupwindowListener = appPopupwindowListener;
            if (delayedTime > 0) {
                mHandler.postDelayed(mPopupwindowRunnable, delayedTime * 1000);
            }
        } catch (Exception e) {
            TLog.e("创建通知栏异常");
            mPopupWindow = null;
            mAppPopupwindowListener = null;
        }
    }

    /**
     * Timed close: dismisses the banner and calls onTimeOut but leaves the listener set; if
     * another path already closed the banner, mPopupWindow is null and nothing fires.
     */
    public Runnable mPopupwindowRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                    if (mAppPopupwindowListener != null) {
                        mAppPopupwindowListener.onTimeOut();
                    }
                }
            } catch (Exception e) {
                TLog.e("定时关闭通知栏异常");
            }
        }
    };

    /**
     * Cancels the timer first so the runnable cannot fire onTimeOut after this manual close, then
     * dismisses, calls onDismiss and clears both fields.
     */
    public void canclePopuCountdown() {
        try {
            mHandler.removeCallbacks(mPopupwindowRunnable);
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
                if (mAppPopupwindowListener != null) {
                    mAppPopupwindowListener.onDismiss();
                    mAppPopupwindowListener = null;
                }
            }
        } catch (Exception e) {
            TLog.e("关闭通知栏异常");
        }
    }

}
