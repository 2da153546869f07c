/*
 * Modal in a full-screen style that shows a captcha image and an input for the code. Clicks on the
 * close icon, the image and the submit button all route to onClick, which dismisses, reports an
 * image tap, or validates the typed code and reports it through the registered
 * ImageIdentfyCodeListener. The image is loaded from a local file path set by the owner, who may
 * replace it while the dialog stays open.
 */
package com.brarilin.tourism.business.account.login.loginview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.Glide;

/**
 * 图形验证码
 */
public class ImageIdentifyDialog extends Dialog implements View.OnClickListener {

    public EditText mImageIdentifyEtIdentify;
    public ImageView mImageIdentifyIvIdentify;
    public ImageIdentfyCodeListener mImageIdentfyCodeListener;

    public ImageIdentifyDialog(Context context) {
        this(context, R.style.fullScreenDialog);
    }

    public ImageIdentifyDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Both themed constructors build the layout here, so the view fields are set before any
        // setter is used.
        initDialog(context);
    }

    private void initDialog(Context context) {
        View inflatView = View.inflate(context, R.layout.dialog_image_identify, null);
        setContentView(inflatView);
        //关闭按钮
        ImageView close = (ImageView) inflatView.findViewById(R.id.image_identify_iv_close);
        close.setOnClickListener(this);
        //验证码图片与输入框
        mImageIdentifyIvIdentify = (ImageView) inflatView.findViewById(R.id.image_identify_iv_identify);
        mImageIdentifyIvIdentify.setOnClickListener(this);
        mImageIdentifyEtIdentify = (EditText) inflatView.findViewById(R.id.image_identify_et_identify);
        //确定提交
        Button button = (Button) inflatView.findViewById(R.id.image_identify_bt_sure);
        button.setOnClickListener(this);

        Window dialogWin = getWindow();
        WindowManager.LayoutParams ll = dialogWin.getAttributes();
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(context);
        ll.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ll.gravity = Gravity.CENTER;
        // Width is 80% of the screen width, truncated: a 1080-pixel screen gives 864.
        ll.width = (int) (dm.widthPixels * 0.8);
        // Neither an outside touch nor the back key closes it; the user leaves through the close
        // icon or a successful submit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Unlike the other constructors, this one skips initDialog, so no content view or view fields
     * are set up.
     */
    public ImageIdentifyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public void setImageIdentfyCodeListener(ImageIdentfyCodeListener listener) {
        mImageIdentfyCodeListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_identify_iv_close:
                dismiss();
                break;
            case R.id.image_identify_iv_identify:
                if (mImageIdentfyCodeListener != null) {
                    mImageIdentfyCodeListener.onClickImage();
                }
                break;
            case R.id.image_identify_bt_sure:
                String code = mImageIdentifyEtIdentify.getText().toString().trim();
                // An empty or all-space code shows a toast and returns early, so the click is
                // tracked here because the final tracking call is skipped.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showMessage(R.string.login_toast_code_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog closes after submitting only when a listener is registered; without
                // one it stays open.
                if (mImageIdentfyCodeListener != null) {
                    mImageIdentfyCodeListener.onClickSure(code);
                    dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setImageIdentifyPath(String path) {
        Glide.with(getContext()).load("file://" + path).into(mImageIdentifyIvIdentify);
    }

    public interface ImageIdentfyCodeListener {
        void onClickImage();

        void onClickSure(String code);
    }
}
