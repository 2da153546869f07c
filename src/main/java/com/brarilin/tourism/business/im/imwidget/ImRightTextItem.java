/*
 * Shows one outgoing text message in a chat list. The view inflates its layout into itself and
 * keeps each child view in a public field. Taps on the error icon, and single, double and long
 * taps on the text bubble, go to the IMItemClickListener. setMessageStatus combines the send state
 * and the read state into the visibility of the status area, progress bar, error icon and animated
 * read icon, and recolors the text. setTextContent chooses between HTML and plain rendering.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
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
import com.brarilin.tourism.common.widget.DoubliClickRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImRightTextItem extends RelativeLayout {
    public ImageView mImIvRightError;
    public ProgressBar mImPbRightStatus;
    public TextView mImTvRightTextContent;
    public CircleImageView mImRightCivTextImage;
    public RelativeLayout mImRlRightStatus;
    public IMItemClickListener mIMItemClickListener;
    public DoubliClickRelativeLayout mImDcrlRightText;
    /**
     * Started when the message is marked read and stopped on the next unread update. It stays
     * assigned after stopping.
     */
    public AnimationDrawable mAnimationDrawable;
    public ImageView miImIvRightReadStatus;

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        this.mIMItemClickListener = IMItemClickListener;
    }

    public ImRightTextItem(Context context) {
        this(context, null);
    }

    public ImRightTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImRightTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View inflate = inflate(context, R.layout.item_im_right_text_message, this);
        mImIvRightError = (ImageView) inflate.findViewById(R.id.im_iv_right_error);
        // The error icon is visible only for an unread message whose send status is -1, so this
        // tap is reachable only in that state.
        mImIvRightError.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMItemClickListener != null)
                    mIMItemClickListener.onSendError(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //已读
        miImIvRightReadStatus = (ImageView) inflate.findViewById(R.id.im_iv_right_read_status);
        mImPbRightStatus = (ProgressBar) inflate.findViewById(R.id.im_pb_right_status);
        mImRlRightStatus = (RelativeLayout) inflate.findViewById(R.id.im_rl_right_status);
        mImTvRightTextContent = (TextView) inflate.findViewById(R.id.im_tv_right_text_content);
        mImDcrlRightText = (DoubliClickRelativeLayout) inflate.findViewById(R.id.im_dcrl_right_text);
        mImRightCivTextImage = (CircleImageView) inflate.findViewById(R.id.im_right_civ_text_image);

        // Each bubble handler checks for a listener first. Only the single tap is reported to
        // analytics.
        mImDcrlRightText.setSingleOnclickListener(new DoubliClickRelativeLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMItemClickListener != null)
                    mIMItemClickListener.onSingleClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImDcrlRightText.setDoubleOnclickListener(new DoubliClickRelativeLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mIMItemClickListener != null)
                    mIMItemClickListener.onDoubleClick(v);
            }
        });
        mImDcrlRightText.setLongOnclickListener(new DoubliClickRelativeLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View v) {
                if (mIMItemClickListener != null)
                    mIMItemClickListener.onLongPress(v);
            }
        });
    }


    public void setTextContent(String sendText) {
        // Any text containing "font" anywhere is parsed as HTML: "<font color='red'>Hi</font>"
        // renders styled, while "Hi" is set literally. sendText must be non-null.
        if (sendText.contains("font")) {
            mImTvRightTextContent.setText(Html.fromHtml(sendText));
        } else {
            mImTvRightTextContent.setText(sendText);
        }
    }

    public void setHeadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The default avatar is the loader's fallback and is also set directly for an empty
            // url, so the previous avatar never stays.
            ImageLoader.withNoInto(getContext(), mImRightCivTextImage, url, R.drawable.common_user_image);
        } else {
            mImRightCivTextImage.setImageResource(R.drawable.common_user_image);
        }
    }

    /**
     * @param messageStatus 发送状态      -1 失败，0 正在发送，1 发送成功
     * @param readStatus    显示消息是否被阅读 0 未读，其他 已读
     */
    public void setMessageStatus(int messageStatus, int readStatus) {

        // A nonzero readStatus overrides messageStatus. For example, readStatus 1 with
        // messageStatus -1 still hides the error icon and shows the animated read icon.
        if (readStatus == 0) {
            //未读取，已读取的图标不可见
            if (null != mAnimationDrawable) {
                mAnimationDrawable.stop();
            }
            mImTvRightTextContent.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_3));
            miImIvRightReadStatus.setVisibility(GONE);
            // Values outside -1 to 1 leave these three views as before. The read icon is still
            // hidden and the text still turns gray.
            switch (messageStatus) {
                case -1:
                    //发送失败
                    mImRlRightStatus.setVisibility(VISIBLE);
                    mImIvRightError.setVisibility(VISIBLE);
                    mImPbRightStatus.setVisibility(GONE);
                    break;
                case 0:
                    //发送中
                    mImRlRightStatus.setVisibility(VISIBLE);
                    mImIvRightError.setVisibility(GONE);
                    mImPbRightStatus.setVisibility(VISIBLE);
                    break;
                case 1:
                    mImRlRightStatus.setVisibility(GONE);
                    mImIvRightError.setVisibility(GONE);
                    mImPbRightStatus.setVisibility(GONE);
                    break;
            }
        } else {

            mImRlRightStatus.setVisibility(VISIBLE);
            mImIvRightError.setVisibility(GONE);
            mImPbRightStatus.setVisibility(GONE);
            miImIvRightReadStatus.setVisibility(VISIBLE);

            mImTvRightTextContent.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
            // The read icon's drawable must be an AnimationDrawable, or the cast throws.
            mAnimationDrawable = (AnimationDrawable) miImIvRightReadStatus.getDrawable();
            mAnimationDrawable.start();
        }
    }
}
