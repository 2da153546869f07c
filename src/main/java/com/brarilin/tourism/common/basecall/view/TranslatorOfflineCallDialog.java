/*
 * Shows a centred, modal dialog for an offline translator with two action buttons and a close
 * icon, and passes the user's choice to a DilogClickListener. The constructor inflates the layout,
 * wires the three views to this class's onClick and sizes the window. The listener is set
 * afterwards through setDilogClickListener. Each handled click dismisses the dialog first and then
 * calls the matching listener method if one is set, and every click is reported to the analytics
 * helper.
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
 * 离线译员
 */
public class TranslatorOfflineCallDialog extends Dialog implements View.OnClickListener {

    /**
     * The view named for a voice call triggers onClickLeaveMessage, and the one named for an image
     * call triggers onClickCallElse, so the field names differ from the actions they start.
     */
    public TextView mBaseCallTvVoiceCall;
    public TextView mBaseCallTvImageCall;
    public ImageView mBaseCallIvColse;
    public DilogClickListener mDilogClickListener;

    public TranslatorOfflineCallDialog(@NonNull Context context) {
        // The one-argument constructor always uses the middleDialog style.
        this(context, R.style.middleDialog);
    }

    public TranslatorOfflineCallDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_translator_offline_call, null);
        setContentView(view);
        mBaseCallTvVoiceCall = (TextView) view.findViewById(R.id.base_call_tv_voice_call_offline);
        mBaseCallTvVoiceCall.setOnClickListener(this);
        mBaseCallTvImageCall = (TextView) view.findViewById(R.id.base_call_tv_image_call_offline);
        mBaseCallTvImageCall.setOnClickListener(this);
        mBaseCallIvColse = (ImageView) view.findViewById(R.id.base_call_iv_colse_offline);
        mBaseCallIvColse.setOnClickListener(this);
        Window dialogWindow = getWindow();
        // The window attributes are changed in place: height wraps the content and the dialog sits
        // in the centre of the screen.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        DisplayMetrics d = DeviceInfo.getDisplayMetrics(context);
        // Width is 70% of the screen width, truncated to an int; on a display 1080 pixels wide,
        // 1080 * 0.7 gives 756 pixels.
        layoutParams.width = (int) (d.widthPixels * 0.7);
        setCanceledOnTouchOutside(false);
        // Neither a touch outside nor Back closes the dialog, so the user has to press one of the
        // three views.
        setCancelable(false);
    }

    public DilogClickListener getDilogClickListener() {
        return mDilogClickListener;
    }

    public void setDilogClickListener(DilogClickListener dilogClickListener) {
        mDilogClickListener = dilogClickListener;
    }

    public interface DilogClickListener {
        void onClickLeaveMessage();

        void onClickCallElse();

        void onClickColse();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click on any other view id matches no case, so the dialog stays open, but the click is
        // still tracked.
        switch (v.getId()) {
            case R.id.base_call_tv_voice_call_offline:
                dismiss();
                // A null listener is allowed: the dialog still closes and the choice is simply
                // dropped.
                if (null != mDilogClickListener) {
                    mDilogClickListener.onClickLeaveMessage();
                }
                break;
            case R.id.base_call_tv_image_call_offline:
                dismiss();
                if (null != mDilogClickListener) {
                    mDilogClickListener.onClickCallElse();
                }
                break;
            case R.id.base_call_iv_colse_offline:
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
