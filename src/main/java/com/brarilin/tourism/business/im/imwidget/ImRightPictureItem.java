/*
 * Shows one outgoing picture message in a chat list. The view inflates its layout into itself and
 * keeps each child view in a public field. Taps on the error icon and taps or long presses on the
 * picture area go to the IMItemClickListener. The caller then fills the row with
 * setContentLocalImage or setContentNetImage and setHeadImage. It updates the row through
 * setMessageStatus and setImageLoadingPrecent as the send progresses. The listener can be set at
 * any time after construction, because each handler reads the field when the tap happens.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.inter.IMItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImRightPictureItem extends RelativeLayout {
    public ImageView mImIvRightError;
    public ProgressBar mImPbRightStatus;
    public RelativeLayout mImRlRightStatus;
    public ImageView mImIvRightImage;
    public CircleImageView mImRightCivPictureImage;
    public TextView mImTvRightImageLoadingPrecent;
    public RelativeLayout mImRlRightImageLoadingPrecent;
    /**
     * Read by every handler at the moment of the tap. While it is null, taps are only tracked and
     * long presses are consumed with no other effect.
     */
    public IMItemClickListener mIMItemClickListener;
    public RelativeLayout mImRlRightImage;

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        this.mIMItemClickListener = IMItemClickListener;
    }

    public ImRightPictureItem(Context context) {
        this(context, null);
    }

    public ImRightPictureItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImRightPictureItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout to this item and returns the item itself.
        // Every findViewById below therefore searches the layout's children, and each lookup
        // assumes the id exists in that layout.
        View inflate = inflate(context, R.layout.item_im_right_picture_message, this);
        mImIvRightError = (ImageView) inflate.findViewById(R.id.im_iv_right_error);
        mImIvRightError.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMItemClickListener != null)
                    mIMItemClickListener.onSendError(v);
                // Reports the click to the Sensors Data analytics SDK after the listener runs,
                // whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImPbRightStatus = (ProgressBar) inflate.findViewById(R.id.im_pb_right_status);
        mImRlRightStatus = (RelativeLayout) inflate.findViewById(R.id.im_rl_right_status);
        //用于显示加载图片
        mImIvRightImage = (ImageView) inflate.findViewById(R.id.im_iv_right_image);
        //用于显示加载的进度
        mImTvRightImageLoadingPrecent = (TextView) inflate.findViewById(R.id.im_tv_right_image_loading_precent);
        mImRlRightImageLoadingPrecent = (RelativeLayout) inflate.findViewById(R.id.im_rl_right_image_loading_precent);
        mImRlRightImage = (RelativeLayout) inflate.findViewById(R.id.im_rl_right_image);
        mImRightCivPictureImage = (CircleImageView) inflate.findViewById(R.id.im_right_civ_picture_image);
        mImRlRightImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMItemClickListener != null)
                    mIMItemClickListener.onSingleClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImRlRightImage.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mIMItemClickListener != null)
                    mIMItemClickListener.onLongPress(v);
                // Returning true consumes the long press, so the single-click handler does not
                // also fire for the same gesture.
                return true;
            }
        });
    }

    /**
     * 显示本地图片
     *
     * @param filepath
     */
    public void setContentLocalImage(String filepath) {
        if (!TextUtils.isEmpty(filepath)) {
            // Local paths and URLs go through the same loader call. A null or empty path leaves
            // the picture view as it was.
            ImageLoader.with(getContext(), mImIvRightImage, filepath);
        }
    }

    /**
     * 显示网络图片上的图片
     *
     * @param url
     */
    public void setContentNetImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(getContext(), mImIvRightImage, url);
        }
    }

    /**
     * 显示ImageView上的头像
     *
     * @param path
     */
    public void setHeadImage(String path) {

        if (!TextUtils.isEmpty(path)) {
            // The default avatar is the loader's fallback and is also set directly when the path
            // is empty. The avatar is therefore always replaced, never left over from an earlier
            // call.
            ImageLoader.withNoInto(getContext(), mImRightCivPictureImage, path, R.drawable.common_user_image);
        } else {
            mImRightCivPictureImage.setImageResource(R.drawable.common_user_image);
        }
    }

    /**
     * ImageView是否显示加载TextView
     *
     * @param show
     */
    public void setImageLoadingPrecent(boolean show, int progress) {

        if (show) {
            mImRlRightImageLoadingPrecent.setVisibility(VISIBLE);
            // Progress is shown as given, with no clamping: 45 becomes "45%". Hiding uses GONE, so
            // the overlay takes no layout space.
            mImTvRightImageLoadingPrecent.setText(progress + "%");
        } else {
            mImRlRightImageLoadingPrecent.setVisibility(GONE);
        }
    }

    /**
     * 设置右侧布局消息状态
     * 发送中：ProgressBar显示，红色感叹号不显示
     * 发送成功：全部不显示
     * 发送失败：红色感叹号显示，ProgressBar不显示
     *
     * @param messageStatus -1  发送失败  0 发送中  1发送成功
     */
    public void setMessageStatus(int messageStatus) {
        // Only -1, 0 and 1 are handled, and any other value leaves all three views as the previous
        // call set them. On success the whole status container is hidden, not just its children.
        switch (messageStatus) {
            case -1:
                //发送失败，显示红色感叹号
                mImRlRightStatus.setVisibility(VISIBLE);
                mImIvRightError.setVisibility(VISIBLE);
                mImPbRightStatus.setVisibility(GONE);
                break;
            case 0:
                //发送中，小红感叹号不显示
                mImRlRightStatus.setVisibility(VISIBLE);
                mImIvRightError.setVisibility(GONE);
                mImPbRightStatus.setVisibility(VISIBLE);
                break;
            case 1:
                //发送成功,全部不显示
                mImRlRightStatus.setVisibility(GONE);
                mImIvRightError.setVisibility(GONE);
                mImPbRightStatus.setVisibility(GONE);
                break;
        }

    }
}
