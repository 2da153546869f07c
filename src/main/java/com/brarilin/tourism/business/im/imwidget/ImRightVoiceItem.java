/*
 * Shows the user's own voice message as a chat row: it inflates its layout into itself, finds the
 * child views once, and sends taps on the bubble, long presses on the bubble and taps on the error
 * icon to an optional IMItemClickListener. The caller then binds one message through the setters:
 * send status toggles the progress and error views, duration sets the label and widens the bubble,
 * the avatar URL loads the head image, and play status starts or resets the voice animation. The
 * listener is read when each gesture happens, so it may be set or replaced after construction.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.inter.IMItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Desc  IM右侧语音消息
 */
public class ImRightVoiceItem extends RelativeLayout {

    public IMItemClickListener mIMItemClickListener;
    /**
     * Holds the animation last taken from the voice icon, so status 0 can stop it before the
     * icon's drawable is replaced.
     */
    public AnimationDrawable mAnimationDrawable;
    public ImageView mImIvRightError;
    public ProgressBar mImPbRightStatus;
    public RelativeLayout mImRlRightStatus;
    public ImageView mImRightIvVoiceAnim;
    public TextView mImRightTvVoiceTime;
    public RelativeLayout mImRightRlVoice;
    public CircleImageView mImRightCivVoiceImage;

    public ImRightVoiceItem(Context context) {
        this(context, null);
    }

    public ImRightVoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImRightVoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Passing this as root attaches the layout's children to this view, and the returned view
        // is this, so the lookups below search inside it.
        View rightTextContent = this.inflate(context, R.layout.item_im_right_voice_message, this);
        mImIvRightError = (ImageView) rightTextContent.findViewById(R.id.im_iv_right_error);//错误发送
        // A null listener makes the tap do nothing beyond the analytics call.
        mImIvRightError.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSendError(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImPbRightStatus = (ProgressBar) rightTextContent.findViewById(R.id.im_pb_right_status);//消息状态
        mImRlRightStatus = (RelativeLayout) rightTextContent.findViewById(R.id.im_rl_right_status);//消息状态和错误发送父布局
        mImRightIvVoiceAnim = (ImageView) rightTextContent.findViewById(R.id.im_right_iv_voice_anim);//语音动画
        mImRightTvVoiceTime = (TextView) rightTextContent.findViewById(R.id.im_right_tv_voice_time);//语音时间
        mImRightRlVoice = (RelativeLayout) rightTextContent.findViewById(R.id.im_right_rl_voice);//语音气泡
        mImRightCivVoiceImage = (CircleImageView) rightTextContent.findViewById(R.id.im_right_civ_voice_image);//头像

        mImRightRlVoice.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onLongPress(view);
                }
                // Returning true consumes the long press, so the bubble's ordinary click listener
                // does not also fire when the finger lifts.
                return true;
            }
        });
        mImRightRlVoice.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    /**
     * 1 means sent (all status views hidden), 0 means sending (spinner shown) and -1 means failed
     * (error icon shown); any other value leaves visibility as it was.
     */
    public void setMessageStatus(int messageStatus) {
        switch (messageStatus) {
            case 1://发送成功
                mImRlRightStatus.setVisibility(GONE);
                mImIvRightError.setVisibility(GONE);
                mImPbRightStatus.setVisibility(GONE);
                break;
            case 0://发送中
                mImRlRightStatus.setVisibility(VISIBLE);
                mImIvRightError.setVisibility(GONE);
                mImPbRightStatus.setVisibility(VISIBLE);
                break;
            case -1://发送失败
                mImRlRightStatus.setVisibility(VISIBLE);
                mImIvRightError.setVisibility(VISIBLE);
                mImPbRightStatus.setVisibility(GONE);
                break;
        }
    }

    public void setVoiceTime(String voiceTime) {
        // The label is set before parsing, so it still shows the raw text if the parse below
        // fails.
        mImRightTvVoiceTime.setText(voiceTime + "\'");
        //动态设置长度
        int widthPixels = DeviceInfo.getDisplayMetrics(getContext()).widthPixels;
        // voiceTime must be a decimal integer string; anything else makes Integer.valueOf throw
        // NumberFormatException.
        Integer valueTime = Integer.valueOf(voiceTime);
        int width = SystemUtil.dip2qx(getContext(), 80.0F);
        // Durations of 10 or less keep the 80dp base width; above that, a third of the screen
        // width per minute is added with integer division, e.g. 30 on a 1080px screen adds
        // 30*1080/3/60 = 180px.
        if (valueTime > 10) {
            int dynamicLenghth = (valueTime * widthPixels / 3) / 60;
            width = width + dynamicLenghth;
        }
        ViewGroup.LayoutParams para = mImRightRlVoice.getLayoutParams();
        para.width = width;
        mImRightRlVoice.setLayoutParams(para);
    }

    /**
     * A null or empty URL sets the default avatar directly; otherwise the same drawable is passed
     * to the loader.
     */
    public void setHeadImage(String rightHeadImg) {
        if (!TextUtils.isEmpty(rightHeadImg)) {
            ImageLoader.withNoInto(getContext(), mImRightCivVoiceImage, rightHeadImg, R.drawable.common_user_image);
        } else {
            mImRightCivVoiceImage.setImageResource(R.drawable.common_user_image);
        }

    }

    /**
     * Only 0 and 1 are handled; any other value leaves the animation as it is.
     */
    public void setPalyStatus(int status) {
        switch (status) {
            case 0://没有播放
                //停止之前的动画
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
                // Clearing the drawable first makes the resource below load as a new drawable at
                // its first frame rather than one left mid-animation.
                mImRightIvVoiceAnim.setImageDrawable(null);
                mImRightIvVoiceAnim.setImageResource(R.drawable.im_right_voice_blue_anim);
                // The new drawable is kept in the field so that a later status 0 can stop it; the
                // stop right after it keeps the icon still.
                mAnimationDrawable = (AnimationDrawable) mImRightIvVoiceAnim.getDrawable();
                mAnimationDrawable.stop();
                break;
            case 1://正在播放
                // The cast needs the icon's current drawable to be an AnimationDrawable, which
                // calling status 0 first guarantees.
                mAnimationDrawable = (AnimationDrawable) mImRightIvVoiceAnim.getDrawable();
                mAnimationDrawable.start();
                break;
        }
    }

}
