/*
 * Shows a centred, modal dialog for an online translator that offers voice, image and text calls
 * plus a close icon, and passes the choice to a DilogClickListener. The constructor inflates the
 * layout, wires all four views to this class's onClick and sizes the window. The listener is
 * attached afterwards with setDilogClickListener. Each handled click dismisses the dialog first
 * and then calls the matching listener method only when one is set, and every click is then
 * reported to the analytics helper.
 */
package com.brarilin.tourism.common.basecall.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 在线译员
 */
public class TranslatorOnlineCallDialog extends Dialog implements View.OnClickListener {

    /**
     * The voice, image and text views map to onClickVoiceCall, onClickImageCall and
     * onClickTextCall, and the close icon maps to onClickColse.
     */
    public TextView mBaseCallTvVoiceCall;
    public TextView mBaseCallTvImageCall;
    public ImageView mBaseCallIvColse;
    public TextView mBaseCallTvTextCall;
    public DilogClickListener mDilogClickListener;

    public TranslatorOnlineCallDialog(@NonNull Context context) {
        // The one-argument constructor always uses the middleDialog style.
        this(context, R.style.middleDialog);
    }

    public TranslatorOnlineCallDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_translator_online_call, null);
        setContentView(view);
        mBaseCallTvVoiceCall = (TextView) view.findViewById(R.id.base_call_tv_voice_call);
        mBaseCallTvVoiceCall.setOnClickListener(this);
        mBaseCallTvImageCall = (TextView) view.findViewById(R.id.base_call_tv_image_call);
        mBaseCallTvImageCall.setOnClickListener(this);
        mBaseCallTvTextCall = (TextView) view.findViewById(R.id.base_call_tv_text_call);
        mBaseCallTvTextCall.setOnClickListener(this);
        mBaseCallIvColse = (ImageView) view.findViewById(R.id.base_call_iv_colse);
        mBaseCallIvColse.setOnClickListener(this);
        Window dialogWindow = getWindow();
        // The window attributes are changed in place: height wraps the content and gravity centres
        // the dialog.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        DisplayMetrics d = DeviceInfo.getDisplayMetrics(context);
        // Width is 70% of the screen width, truncated to an int; a display 720 pixels wide gives
        // 720 * 0.7 = 504 pixels.
        layoutParams.width = (int) (d.widthPixels * 0.7);
        setCanceledOnTouchOutside(false);
        // Outside touches and Back are both ignored, so the user has to choose one of the four
        // views.
        setCancelable(false);
    }

    public DilogClickListener getDilogClickListener() {
        return mDilogClickListener;
    }

    public void setDilogClickListener(DilogClickListener dilogClickListener) {
        mDilogClickListener = dilogClickListener;
    }

    public interface DilogClickListener {
        void onClickVoiceCall();

        void onClickImageCall();

        void onClickTextCall();

        void onClickColse();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click on any view id not listed matches no case, so nothing is dismissed, but the
        // click is still tracked.
        switch (v.getId()) {
            case R.id.base_call_tv_voice_call:
                dismiss();
                // Dismissing before the callback means the dialog is already closed when the
                // listener reacts; with a null listener the choice is dropped.
                if (null != mDilogClickListener) {
                    mDilogClickListener.onClickVoiceCall();
                }
                break;
            case R.id.base_call_tv_image_call:
                dismiss();
                if (null != mDilogClickListener) {
                    mDilogClickListener.onClickImageCall();
                }
                break;
            case R.id.base_call_tv_text_call:
                dismiss();
                if (null != mDilogClickListener) {
                    mDilogClickListener.onClickTextCall();
                }
                break;
            case R.id.base_call_iv_colse:
                dismiss();
                if (null != mDilogClickListener) {
                    mDilogClickListener.onClickColse();
                }
                break;
        }
        // Placed after the switch so every click is tracked, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
