/*
 * A full-screen dialog that shows an app update's title and notes and reports the user's choice to
 * an UpdateApkListener. setContent fills the texts and picks one of two modes. In the closable
 * mode the single update button is hidden, and the close icon, the old-test and new-test entries
 * stay visible. In the forced mode only the update button remains, and the back key or outside
 * touches do not close the dialog. Each choice dismisses the dialog before calling the listener.
 * The exception is the close icon, which only dismisses.
 */
package com.brarilin.tourism.business.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarilin.tourism.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ApkUpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * The notes area grows up to this many text lines; beyond that, setContent fixes the
     * ScrollView's height to this many lines.
     */
    public static final int MAX_LINE = 10;
    //title
    public TextView mUpdateTvTitle;
    //更新信息
    public TextView mUpdateTvContent;
    //升级或取消
    public Button mUpdateBtUpdate;
    //中间线
    public View mUpdateVLine;
    //线性布局，内有更新和关闭按钮
    public LinearLayout mUpdateLlUpdate;
    //用户老测试版
    public TextView mUpdateTvUserOldBate;
    //用户新测试版
    public TextView mUpdateTvTserNewBate;
    //关闭按钮
    public ImageView mUpdateIvCloseUpdate;
    /**
     * Copied from setContent's CanClose and checked by the close icon. It is false until
     * setContent is called.
     */
    public boolean mIsCancle;
    public UpdateApkListener mUpdateApkListener;
    public ScrollView mUpdateSvContent;

    public ApkUpdateDialog(Context context) {
        // The one-argument form uses the fullScreenDialog style.
        this(context, R.style.fullScreenDialog);
    }

    public ApkUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public ApkUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_update_apk_tips, null);
        setContentView(contentView);
        mUpdateTvTitle = (TextView) contentView.findViewById(R.id.update_tv_title);
        mUpdateTvContent = (TextView) contentView.findViewById(R.id.update_tv_content);
        mUpdateSvContent = (ScrollView) contentView.findViewById(R.id.update_sv_content);
        mUpdateBtUpdate = (Button) contentView.findViewById(R.id.update_bt_update);
        mUpdateBtUpdate.setOnClickListener(this);

        mUpdateVLine = contentView.findViewById(R.id.update_v_line);
        mUpdateLlUpdate = (LinearLayout) contentView.findViewById(R.id.update_ll_update);

        mUpdateTvUserOldBate = (TextView) contentView.findViewById(R.id.update_tv_user_old_bate);
        mUpdateTvUserOldBate.setOnClickListener(this);
        mUpdateTvTserNewBate = (TextView) contentView.findViewById(R.id.update_tv_user_new_bate);
        mUpdateTvTserNewBate.setOnClickListener(this);
        mUpdateIvCloseUpdate = (ImageView) contentView.findViewById(R.id.update_iv_close_update);
        mUpdateIvCloseUpdate.setOnClickListener(this);


        // The window attributes are changed in place to fill the screen and be centered.
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参值
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // The dialog starts out cancelable; setContent later sets both flags from CanClose.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public UpdateApkListener getUpdateApkListener() {
        return mUpdateApkListener;
    }

    public void setUpdateApkListener(UpdateApkListener updateApkListener) {
        mUpdateApkListener = updateApkListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The update button and the new-test entry both lead to onClickUpdate. The old-test entry
        // leads to onClickUserOldBate.
        switch (v.getId()) {
            case R.id.update_bt_update:
                dismiss();
                if (mUpdateApkListener != null) {
                    mUpdateApkListener.onClickUpdate();
                }
                break;
            case R.id.update_iv_close_update:
                // The close icon does nothing unless mIsCancle is true. In forced mode it is
                // hidden as well.
                if (mIsCancle) dismiss();
                break;
            case R.id.update_tv_user_old_bate:
                dismiss();
                if (mUpdateApkListener != null) {
                    mUpdateApkListener.onClickUserOldBate();
                }
                break;
            case R.id.update_tv_user_new_bate:
                dismiss();
                if (mUpdateApkListener != null) {
                    mUpdateApkListener.onClickUpdate();
                }
                break;
            default:
                break;
        }
        // Tracking runs after the switch, once for every click, including ids the switch does not
        // handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * CanClose == true:可以关闭对话框的
     *
     * @param title
     * @param Content
     * @param CanClose
     */
    public void setContent(String title, String Content, boolean CanClose) {
        this.mIsCancle = CanClose;
        mUpdateTvTitle.setText(title);
        mUpdateTvContent.setText(Content);
        // Measuring is posted so that it runs after layout, when getHeight reflects the wrapped
        // text. Example: line height 40 px gives maxHeight 400. Content 520 px tall sets the
        // ScrollView to 400 and lets it scroll. Content 300 px tall leaves it as it is.
        mUpdateTvContent.post( new Runnable() {
            @Override
            public void run() {
                int lineHeight = mUpdateTvContent.getLineHeight();
                int height = mUpdateTvContent.getHeight();
                int maxHeight = lineHeight * MAX_LINE;
                if (height >= maxHeight) {
                    ViewGroup.LayoutParams layoutParams = mUpdateSvContent.getLayoutParams();
                    layoutParams.height = maxHeight;
                    mUpdateSvContent.setLayoutParams(layoutParams);
                }
            }
        });

        // Closable mode hides the lone update button. Forced mode hides the divider line, the row
        // of choices and the close icon, so only the update button remains.
        if (CanClose) {
            mUpdateBtUpdate.setVisibility(View.GONE);

        } else {
            mUpdateVLine.setVisibility(View.GONE);
            mUpdateLlUpdate.setVisibility(View.GONE);
            mUpdateIvCloseUpdate.setVisibility(View.GONE);

        }
        // Both the back key and outside touches follow CanClose, so a forced update cannot be
        // cancelled.
        setCancelable(CanClose);
        setCanceledOnTouchOutside(CanClose);
    }

    public interface UpdateApkListener {
        void onClickUpdate();

        void onClickUserOldBate();
    }
}
