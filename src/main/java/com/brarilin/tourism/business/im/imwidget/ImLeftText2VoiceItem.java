/*
 * Builds a received-message bubble that shows a translated text next to a voice clip whose bubble
 * widens with the clip's length in seconds. init inflates the layout, caches the children and
 * routes a tap on the voice bubble, a long press on the container and a tap on the mult icon to
 * the IMMultItemClickListener, each only when one is set. Callers set content through
 * setSrcContentAndTranslateContent, which also sizes the bubble via setVoiceTime, and switch the
 * speaker animation with setPlayStatus.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.inter.IMMultItemClickListener;
import com.brarilin.tourism.common.widget.DoubliClickLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description : 收到文字翻译语音信息
 * <p>
 */
public class ImLeftText2VoiceItem extends RelativeLayout {
    public CircleImageView mImLeftCivText2VoiceImage;
    public ImageView mImLeftIvText2VoiceAnim;
    public TextView mImLeftTvText2VoiceTime;
    public RelativeLayout mImLeftRlText2VoiceResponse;
    public TextView mImLeftTvText2VoiceRequst;
    public ImageView mImIvLeftReadStatus;
    public DoubliClickLinearLayout mImLeftDllText2Voice;
    public IMMultItemClickListener mIMMultItemClickListener;
    public ImageView mImLeftIvMult;

    /**
     * The speaker animation last fetched by setPlayStatus; it stays null until the first call.
     */
    public AnimationDrawable mAnimationDrawable;
    public RelativeLayout mImRlRightStatus;

    public ImLeftText2VoiceItem(Context context) {
        this(context, null);
    }

    public ImLeftText2VoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftText2VoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View rootView = inflate(context, R.layout.item_im_left_text_2_voice_message, this);
        mImLeftCivText2VoiceImage = (CircleImageView) rootView.findViewById(R.id.im_left_civ_text_2_voice_image);
        mImLeftIvText2VoiceAnim = (ImageView) rootView.findViewById(R.id.im_left_iv_text_2_voice_anim);
        mImLeftTvText2VoiceTime = (TextView) rootView.findViewById(R.id.im_left_tv_text_2_voice_time);
        mImLeftRlText2VoiceResponse = (RelativeLayout) rootView.findViewById(R.id.im_left_rl_text_2_voice_response);
        mImLeftRlText2VoiceResponse.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickResponse(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImLeftTvText2VoiceRequst = (TextView) rootView.findViewById(R.id.im_left_tv_text_2_voice_requst);
        mImLeftDllText2Voice = (DoubliClickLinearLayout) rootView.findViewById(R.id.im_left_dll_text_2_voice);
        mImLeftDllText2Voice.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(v);
                }
            }
        });
        mImIvLeftReadStatus = (ImageView) rootView.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) rootView.findViewById(R.id.im_left_iv_mult);
        mImRlRightStatus = (RelativeLayout) rootView.findViewById(R.id.im_rl_right_status);
        mImLeftIvMult.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onMult(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    public void setHeadImage(String categories) {
        if (!TextUtils.isEmpty(categories)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivText2VoiceImage, categories, R.drawable.common_translator_image);
        }
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    /**
     * translatedContent becomes the text in the request view, and content is treated as the clip
     * length in seconds, so it must be a decimal integer string.
     */
    public void setSrcContentAndTranslateContent(String translatedContent, String content) {
        mImLeftTvText2VoiceRequst.setText(translatedContent);
        setVoiceTime(content);
    }

    /**
     * Zero stops any stored animation, clears the image and reloads im_left_voice_anim so it shows
     * stopped again. One starts whatever drawable the speaker image holds, which must be an
     * AnimationDrawable. Other values do nothing.
     */
    public void setPlayStatus(int playStatus) {
        if (playStatus == 0) {
            if (null != mAnimationDrawable) {
                mAnimationDrawable.stop();
            }
            mImLeftIvText2VoiceAnim.setImageDrawable(null);
            mImLeftIvText2VoiceAnim.setImageResource(R.drawable.im_left_voice_anim);
            mAnimationDrawable = (AnimationDrawable) mImLeftIvText2VoiceAnim.getDrawable();
            mAnimationDrawable.stop();
        } else if (playStatus == 1) {
            mAnimationDrawable = (AnimationDrawable) mImLeftIvText2VoiceAnim.getDrawable();
            mAnimationDrawable.start();
        }
    }

    /**
     * The label shows the seconds followed by an apostrophe. The width starts at 80dp converted to
     * pixels, and clips over 10 seconds add a third of the screen width per minute in integer
     * arithmetic: on a 1080-pixel screen a 30-second clip adds 30*1080/3/60 = 180 pixels, while a
     * 10-second clip adds nothing.
     */
    public void setVoiceTime(String time) {
        mImLeftTvText2VoiceTime.setText(time + "'");
        int width = DeviceInfo.getDisplayMetrics(getContext()).widthPixels;
        // Integer.valueOf throws NumberFormatException for a null, empty or non-numeric time,
        // after the label text has already been set.
        Integer val = Integer.valueOf(time);
        int min = SystemUtil.dip2qx(getContext(), 80.0F);
        // 超过10秒的语音按时长加宽气泡
        if (val > 10) {
            min += (val * width / 3) / 60;
        }
        // The width is written into the bubble's existing layout params, which are then set back
        // so the new pixel width takes effect.
        ViewGroup.LayoutParams params = mImLeftRlText2VoiceResponse.getLayoutParams();
        params.width = min;
        mImLeftRlText2VoiceResponse.setLayoutParams(params);
    }
}
