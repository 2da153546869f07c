/*
 * Builds a chat row with two voice clips in one container, a request clip and a response clip,
 * plus a head image and an extra icon. init sends a tap on each clip to its own listener callback,
 * a long press on the container to onLongPress and a tap on the extra icon to onMult, and reports
 * the taps to Sensors. setContent sizes both clips with the same duration-to-width rule.
 * setPlayStatus stops and resets one clip's voice icon before starting the other's, so after each
 * call at most one of the two animations runs.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

public class ImLeftVoice2VoiceItem extends RelativeLayout {

    public ImageView mImLeftIvVoice2VoiceRequestAnim;
    public TextView mImLeftIvVoice2VoiceRequestTime;
    public RelativeLayout mImLeftRlVoice2VoiceRequst;
    public ImageView mImLeftIvVoice2VoiceResponseAnim;
    public TextView mImLeftTvVoice2VoiceResponseTime;
    public RelativeLayout mImLeftRlVoice2VoiceResponse;
    public DoubliClickLinearLayout mImLeftLlVoice2Voice;
    /**
     * Animations of the request and response voice icons; setPlayStatus reassigns them from their
     * ImageViews and uses the old values to stop a previous run.
     */
    public AnimationDrawable mRequestAnimationDrawable;
    public AnimationDrawable mResponseAnimationDrawable;
    public CircleImageView mImLeftCivVoice2VoiceImage;
    public ImageView mImIvLeftReadStatus;
    public ImageView mImLeftIvMult;
    public RelativeLayout mImRlRightStatus;
    /**
     * While null, the click handlers only report to Sensors and the long press does nothing.
     */
    public IMMultItemClickListener mIMMultItemClickListener;

    public ImLeftVoice2VoiceItem(Context context) {
        this(context, null);
    }

    public ImLeftVoice2VoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftVoice2VoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout here and returns this view, which the
        // lookups below search.
        View view = inflate(context, R.layout.item_im_left_voice_2_voice_message, this);
        mImLeftCivVoice2VoiceImage = (CircleImageView) view.findViewById(R.id.im_left_civ_voice_2_voice_image);
        mImLeftIvVoice2VoiceResponseAnim = (ImageView) view.findViewById(R.id.im_left_iv_voice_2_voice_response_anim);
        mImLeftTvVoice2VoiceResponseTime = (TextView) view.findViewById(R.id.im_left_tv_voice_2_voice_response_time);
        mImLeftRlVoice2VoiceResponse = (RelativeLayout) view.findViewById(R.id.im_left_rl_voice_2_voice_response);
        // A tap on the response clip calls onSingleClickResponse, separate from
        // onSingleClickRequest below, so the listener can tell which clip was touched.
        mImLeftRlVoice2VoiceResponse.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickResponse(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImLeftIvVoice2VoiceRequestAnim = (ImageView) view.findViewById(R.id.im_left_iv_voice_2_voice_request_anim);
        mImLeftIvVoice2VoiceRequestTime = (TextView) view.findViewById(R.id.im_left_iv_voice_2_voice_request_time);
        mImLeftRlVoice2VoiceRequst = (RelativeLayout) view.findViewById(R.id.im_left_rl_voice_2_voice_requst);
        mImLeftRlVoice2VoiceRequst.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickRequest(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImLeftLlVoice2Voice = (DoubliClickLinearLayout) view.findViewById(R.id.im_left_ll_voice_2_voice);
        // Only long press is wired on this container, with no double or single tap callbacks as in
        // the voice-to-text row, and the long press is not reported to Sensors.
        mImLeftLlVoice2Voice.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(v);
                }
            }
        });

        mImIvLeftReadStatus = (ImageView) view.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) view.findViewById(R.id.im_left_iv_mult);
        mImRlRightStatus = (RelativeLayout) view.findViewById(R.id.im_rl_right_status);
        // The extra icon forwards to onMult and reports the tap to Sensors.
        mImLeftIvMult.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onMult(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    /**
     * Sets the request clip first, then the response clip; a string that does not parse as an
     * integer throws NumberFormatException, and if srcVoiceTime fails, the response clip is left
     * untouched.
     */
    public void setContent(String srcVoiceTime, String tranVoiceTime) {
        setSrcVoiceTime(srcVoiceTime);
        setTranVoiceTime(tranVoiceTime);
    }

    /**
     * A null or empty URL does nothing, so the circle image keeps its current picture.
     */
    public void setHeadImage(String headImage) {
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivVoice2VoiceImage, headImage, R.drawable.common_translator_image);
        }
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    /**
     * 0 resets both icons, 1 plays the response clip, 2 plays the request clip; other values
     * change nothing.
     */
    public void setPlayStatus(int status) {
        switch (status) {
            case 0:
                if (mRequestAnimationDrawable != null) {
                    mRequestAnimationDrawable.stop();
                }
                // Setting a null drawable first clears the remembered resource, so
                // setImageResource reloads im_left_voice_anim even when it is already shown and
                // gives a fresh drawable; the cast requires that resource to be an
                // AnimationDrawable.
                mImLeftIvVoice2VoiceRequestAnim.setImageDrawable(null);
                mImLeftIvVoice2VoiceRequestAnim.setImageResource(R.drawable.im_left_voice_anim);
                mRequestAnimationDrawable = (AnimationDrawable) mImLeftIvVoice2VoiceRequestAnim.getDrawable();
                mRequestAnimationDrawable.stop();

                if (mResponseAnimationDrawable != null) {
                    mResponseAnimationDrawable.stop();
                }
                mImLeftIvVoice2VoiceResponseAnim.setImageDrawable(null);
                mImLeftIvVoice2VoiceResponseAnim.setImageResource(R.drawable.im_left_voice_anim);
                mResponseAnimationDrawable = (AnimationDrawable) mImLeftIvVoice2VoiceResponseAnim.getDrawable();
                mResponseAnimationDrawable.stop();
                break;
            // Stops and resets the request icon, then starts whatever drawable the response icon
            // currently holds, without reloading it.
            case 1:
                if (mRequestAnimationDrawable != null) {
                    mRequestAnimationDrawable.stop();
                }
                mImLeftIvVoice2VoiceRequestAnim.setImageDrawable(null);
                mImLeftIvVoice2VoiceRequestAnim.setImageResource(R.drawable.im_left_voice_anim);
                mResponseAnimationDrawable = (AnimationDrawable) mImLeftIvVoice2VoiceResponseAnim.getDrawable();
                mResponseAnimationDrawable.start();
                break;
            // The mirror of case 1: stops and resets the response icon, then starts the request
            // icon's current drawable.
            case 2:
                if (mResponseAnimationDrawable != null) {
                    mResponseAnimationDrawable.stop();
                }
                mImLeftIvVoice2VoiceResponseAnim.setImageDrawable(null);
                mImLeftIvVoice2VoiceResponseAnim.setImageResource(R.drawable.im_left_voice_anim);
                mRequestAnimationDrawable = (AnimationDrawable) mImLeftIvVoice2VoiceRequestAnim.getDrawable();
                mRequestAnimationDrawable.start();
                break;
        }
    }

    /**
     * Base width is SystemUtil.dip2qx(getContext(), 80), plus seconds * screenWidth / 3 / 60 once
     * seconds exceed 10. For example, 60 seconds on a 720-pixel screen adds 60*720 = 43200, then
     * /3 = 14400, then /60 = 240, while 10 seconds adds nothing.
     */
    private void setSrcVoiceTime(String time) {
        mImLeftIvVoice2VoiceRequestTime.setText(time + "'");
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(getContext());
        int w_screen = dm.widthPixels;
        Integer seconds = Integer.valueOf(time);
        int base = SystemUtil.dip2qx(getContext(), 80);
        int voiceWidth = base;
        if (seconds > 10) {
            voiceWidth += (seconds * w_screen / 3 / 60);
        }
        ViewGroup.LayoutParams layoutParams = mImLeftRlVoice2VoiceRequst.getLayoutParams();
        layoutParams.width = voiceWidth;
        mImLeftRlVoice2VoiceRequst.setLayoutParams(layoutParams);
    }

    /**
     * The same rule applied to the response clip's container; for example, 20 seconds on a
     * 1080-pixel screen adds 20*1080/3/60 = 120.
     */
    private void setTranVoiceTime(String time) {
        mImLeftTvVoice2VoiceResponseTime.setText(time + "'");
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(getContext());
        int w_screen = dm.widthPixels;
        Integer seconds = Integer.valueOf(time);
        int base = SystemUtil.dip2qx(getContext(), 80);
        int voiceWidth = base;
        if (seconds > 10) {
            voiceWidth += (seconds * w_screen / 3 / 60);
        }
        ViewGroup.LayoutParams layoutParams = mImLeftRlVoice2VoiceResponse.getLayoutParams();
        layoutParams.width = voiceWidth;
        mImLeftRlVoice2VoiceResponse.setLayoutParams(layoutParams);
    }
}
