/*
 * Builds a chat row showing a voice clip, a head image and a text result rendered from HTML, with
 * an extra icon and a read-status indicator beside it. init inflates the layout into this view
 * once and wires every touch to the IMMultItemClickListener field. Each handler reads that field
 * only when the event fires, so the listener can be set or replaced at any time. setContent sizes
 * the clip from its duration and fills the text. setStatus switches between idle, read-status
 * animation and playback animation, and its cases share the two AnimationDrawable fields.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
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

public class ImLeftVoice2TextItem extends RelativeLayout {

    public ImageView mImLeftIvSrcVoiceAnim;
    public TextView mImLeftTvSrcVoiceTime;
    public DoubliClickLinearLayout mImLeftDllVoice2Text;
    public TextView mImLeftTvVoice2TextResponse;
    /**
     * Animation of the read-status icon: setStatus(1) starts it, and cases 0 and 2 stop it and set
     * it to null.
     */
    public AnimationDrawable mAnimationDrawable;
    /**
     * Receives every touch callback; while it is null the click handlers still report to
     * SensorsDataAutoTrackHelper but forward nothing.
     */
    public IMMultItemClickListener mIMMultItemClickListener;
    public ImageView mImIvLeftReadStatus;
    public ImageView mImLeftIvMult;
    public RelativeLayout mImLeftRlVoice2TextRequst;
    public CircleImageView mImLeftCivVoice2TextImage;
    public RelativeLayout mImRlRightStatus;
    /**
     * Animation of the voice icon: case 0 replaces it and stops it, case 1 only stops it, and only
     * case 2 starts it.
     */
    public AnimationDrawable mPlayAnimationDrawable;

    public ImLeftVoice2TextItem(Context context) {
        this(context, null);
    }

    public ImLeftVoice2TextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftVoice2TextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout to this view and returns it, so every
        // findViewById below searches the inflated layout.
        View view = inflate(context, R.layout.item_im_left_voice_2_text_message, this);
        mImLeftCivVoice2TextImage = (CircleImageView) view.findViewById(R.id.im_left_civ_voice_2_text_image);
        mImLeftTvVoice2TextResponse = (TextView) view.findViewById(R.id.im_left_tv_voice_2_text_response);
        mImLeftRlVoice2TextRequst = (RelativeLayout) view.findViewById(R.id.im_left_rl_voice_2_text_requst);
        // A tap on the voice clip is forwarded as onSingleClickRequest, then reported to Sensors
        // whether or not a listener is set.
        mImLeftRlVoice2TextRequst.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickRequest(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImLeftDllVoice2Text = (DoubliClickLinearLayout) view.findViewById(R.id.im_left_dll_voice_2_text);
        // The text area is a DoubliClickLinearLayout, so long press, double tap and single tap
        // each reach their own callback; only the single tap is reported to Sensors.
        mImLeftDllVoice2Text.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(v);
                }
            }
        });
        mImLeftDllVoice2Text.setDoubleOnclickListener(new DoubliClickLinearLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onDoubleClick(v);
                }
            }
        });

        mImLeftDllVoice2Text.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View p1) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClick(p1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(p1);
            }
        });
        mImLeftIvSrcVoiceAnim = (ImageView) view.findViewById(R.id.im_left_iv_src_voice_anim);
        mImLeftTvSrcVoiceTime = (TextView) view.findViewById(R.id.im_left_tv_src_voice_time);
        mImIvLeftReadStatus = (ImageView) view.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) view.findViewById(R.id.im_left_iv_mult);
        // The extra icon forwards to onMult; setStatus shows it in cases 0 and 2 and hides it in
        // case 1.
        mImLeftIvMult.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onMult(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImRlRightStatus = (RelativeLayout) view.findViewById(R.id.im_rl_right_status);
    }


    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    /**
     * The clip is sized first, so a voiceTime that is not an integer throws before the response
     * text is set; response is parsed as HTML, so its tags render as formatting.
     */
    public void setContent(String voiceTime, String response) {
        setVoiceTime(voiceTime);
        mImLeftTvVoice2TextResponse.setText(Html.fromHtml(response));
    }

    public void setHeadImage(String headImage) {
        // TextUtils.isEmpty covers both null and the empty string; in that case nothing happens
        // and the circle image keeps whatever picture it already shows.
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivVoice2TextImage, headImage, R.drawable.common_translator_image);
        }
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }


    /**
     * Values other than 0, 1 and 2 match no case and change nothing.
     */
    public void setStatus(int status) {
        switch (status) {
            // Idle: read-status animation stopped and hidden, extra icon shown, voice icon
            // reloaded and stopped, text black.
            case 0:
                mImIvLeftReadStatus.setVisibility(GONE);
                mImLeftIvMult.setVisibility(VISIBLE);
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                    mAnimationDrawable = null;
                }
                if (mPlayAnimationDrawable != null) {
                    mPlayAnimationDrawable.stop();
                }
                // Setting a null drawable first clears the remembered resource, so
                // setImageResource really reloads im_left_voice_anim even if it is already shown;
                // the cast below requires that resource to be an AnimationDrawable.
                mImLeftIvSrcVoiceAnim.setImageDrawable(null);
                mImLeftIvSrcVoiceAnim.setImageResource(R.drawable.im_left_voice_anim);
                mPlayAnimationDrawable = (AnimationDrawable) mImLeftIvSrcVoiceAnim.getDrawable();
                mPlayAnimationDrawable.stop();
                mImLeftTvVoice2TextResponse.setTextColor(Color.BLACK);
                break;
            // Read-status: the read-status animation runs in place of the extra icon, the voice
            // icon is reset, and the response text turns common_blue.
            case 1:

                if (mPlayAnimationDrawable != null) {
                    mPlayAnimationDrawable.stop();


                }
                mImLeftIvSrcVoiceAnim.setImageDrawable(null);
                mImLeftIvSrcVoiceAnim.setImageResource(R.drawable.im_left_voice_anim);
                mImIvLeftReadStatus.setVisibility(VISIBLE);
                mImLeftIvMult.setVisibility(GONE);
                // The cast requires the drawable that the layout gives the read-status view to be
                // an AnimationDrawable.
                mAnimationDrawable = (AnimationDrawable) mImIvLeftReadStatus.getDrawable();
                mAnimationDrawable.start();
                mImLeftTvVoice2TextResponse.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
                break;
            // Playback: read-status animation stopped and hidden, extra icon shown, the voice icon
            // animation started, text black.
            case 2:
                mImIvLeftReadStatus.setVisibility(GONE);
                mImLeftIvMult.setVisibility(VISIBLE);
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                    mAnimationDrawable = null;
                }
                mImIvLeftReadStatus.setVisibility(GONE);
                mImLeftIvMult.setVisibility(VISIBLE);
                // Reads the drawable from the view rather than reusing the field, so it starts the
                // drawable that case 0 or 1 last loaded.
                mPlayAnimationDrawable = (AnimationDrawable) mImLeftIvSrcVoiceAnim.getDrawable();
                mPlayAnimationDrawable.start();
                mImLeftTvVoice2TextResponse.setTextColor(Color.BLACK);
                break;
        }
    }


    /**
     * Writes the label as the time followed by an apostrophe, then sets the clip container's width
     * from the duration.
     */
    public void setVoiceTime(String time) {
        mImLeftTvSrcVoiceTime.setText(time + "'");
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(getContext());
        int w_screen = dm.widthPixels;
        // Integer.valueOf throws NumberFormatException when time is not an integer, after the
        // label has already been set.
        Integer seconds = Integer.valueOf(time);
        int base = SystemUtil.dip2qx(getContext(), 80);
        int voiceWidth = base;
        // Clips up to 10 seconds get only the base width; longer ones add seconds * screenWidth /
        // 3 / 60 in integer steps from left to right. For example, 30 seconds on a 1080-pixel
        // screen adds 30*1080 = 32400, then /3 = 10800, then /60 = 180, and 11 seconds adds 66, so
        // the width jumps from base to base+66 between 10 and 11 seconds.
        if (seconds > 10) {
            voiceWidth += (seconds * w_screen / 3 / 60);
        }
        ViewGroup.LayoutParams layoutParams = mImLeftRlVoice2TextRequst.getLayoutParams();
        layoutParams.width = voiceWidth;
        mImLeftRlVoice2TextRequst.setLayoutParams(layoutParams);
    }
}
