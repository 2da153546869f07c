/*
 * Shows a non-cancelable dialog with an image and a close view, built once in the constructor.
 * Tapping the image calls isOk, and tapping close calls isCancel, on the callback registered
 * through setClickListen. onClick never dismisses the dialog itself, so the callback owner decides
 * when it closes. Every click is then reported to the analytics auto-track helper.
 */
package com.brarilin.tourism.business.splash.widgt;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Package recommendation shown once after the first start: close, or open the package page.
 */
public class SplashDialog extends Dialog implements View.OnClickListener {
    /**
     * Null until setClickListen runs; while it is null, clicks are only tracked.
     */
    public ClickCallBack mClickCallBack;

    public SplashDialog(Context context) {
        // Uses the middleDialog style when no theme is given.
        this(context, R.style.middleDialog);
    }

    public SplashDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_splash, null);
        setContentView(contentView);
        contentView.findViewById(R.id.splash_dialog_iv_image).setOnClickListener(this);
        contentView.findViewById(R.id.splash_dialog_iv_close).setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // Only the two buttons close it, so each choice reaches the callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setClickListen(ClickCallBack clickCallBack) {
        this.mClickCallBack = clickCallBack;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A view other than the two matched ids calls neither method but still reaches the
        // tracking call below.
        int id = v.getId();
        if (id == R.id.splash_dialog_iv_image) {
            if (mClickCallBack != null) {
                mClickCallBack.isOk();
            }
        } else if (id == R.id.splash_dialog_iv_close) {
            if (mClickCallBack != null) {
                mClickCallBack.isCancel();
            }
        }
        // Runs after the callback for either view, so the click is tracked even when the callback
        // shows or dismisses something.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ClickCallBack {
        void isCancel();

        void isOk();
    }
}
