/*
 * Builds a chat row for a single voice clip with a head image, reporting touches through
 * IMItemClickListener rather than the multi-callback interface used by the other rows. A tap on
 * the clip goes to onSingleClick and is reported to Sensors, and a long press goes to onLongPress.
 * setVoiceTime labels the clip and sizes it from its duration. setPalyStatus resets or starts the
 * voice-icon animation, which it keeps in mAnimationDrawable.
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
import com.brarilin.tourism.business.im.inter.IMItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImLeftVoiceItem extends RelativeLayout {

    public ImageView mImLeftIvVoiceAnim;
    public TextView mImLeftTvVoiceTime;
    public RelativeLayout mImLeftRlVoice;
    public CircleImageView mImLeftCivVoiceImage;
    public IMItemClickListener mIMItemClickListener;
    /**
     * Voice-icon animation: case 0 reloads and stops it, and case 1 starts it.
     */
    public AnimationDrawable mAnimationDrawable;

    public ImLeftVoiceItem(Context context) {
        this(context, null);
    }

    public ImLeftVoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftVoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout here, so the lookups below search it.
        View view = inflate(context, R.layout.item_im_left_voice_message, this);
        mImLeftCivVoiceImage = (CircleImageView) view.findViewById(R.id.im_left_civ_voice_image);
        mImLeftIvVoiceAnim = (ImageView) view.findViewById(R.id.im_left_iv_voice_anim);
        mImLeftRlVoice = (RelativeLayout) view.findViewById(R.id.im_left_rl_voice);
        mImLeftTvVoiceTime = (TextView) view.findViewById(R.id.im_left_tv_voice_time);
        // Forwards the tap when a listener is set and reports it to Sensors in either case.
        mImLeftRlVoice.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Returns true only when a listener took the long press; with no listener, false leaves
        // the event unconsumed, so the normal click may still fire when the finger is released.
        mImLeftRlVoice.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onLongPress(view);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }

    public void setHeadImage(String headImage) {

        // Unlike the other rows, a null or empty URL resets the circle image to
        // common_translator_image instead of keeping the old picture.
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivVoiceImage, headImage, R.drawable.common_translator_image);
        } else {
            mImLeftCivVoiceImage.setImageResource(R.drawable.common_translator_image);
        }
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    /**
     * 0 stops and reloads the icon, 1 starts whatever drawable it currently shows; other values
     * change nothing.
     */
    public void setPalyStatus(int palyStatus) {
        switch (palyStatus) {
            case 0:
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
                // Setting a null drawable first clears the remembered resource, so
                // setImageResource reloads im_left_voice_anim even when it is already set, and
                // case 1 later starts a fresh drawable.
                mImLeftIvVoiceAnim.setImageDrawable(null);
                mImLeftIvVoiceAnim.setImageResource(R.drawable.im_left_voice_anim);
                mAnimationDrawable = (AnimationDrawable) mImLeftIvVoiceAnim.getDrawable();
                mAnimationDrawable.stop();
                break;
            case 1:
                // The cast requires the current drawable to be an AnimationDrawable, as case 0's
                // own cast of im_left_voice_anim already demands.
                mAnimationDrawable = (AnimationDrawable) mImLeftIvVoiceAnim.getDrawable();
                mAnimationDrawable.start();
                break;
        }
    }

    /**
     * Labels the clip with the time followed by an apostrophe; time that is not an integer makes
     * Integer.valueOf throw after the label is set.
     */
    public void setVoiceTime(String time) {
        mImLeftTvVoiceTime.setText(time + "'");
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(getContext());
        int w_screen = dm.widthPixels;
        Integer seconds = Integer.valueOf(time);
        int base = SystemUtil.dip2qx(getContext(), 80);
        int voiceWidth = base;
        // Up to 10 seconds keeps the base width; beyond that it adds seconds * screenWidth / 3 /
        // 60. For example, 45 seconds on a 1440-pixel screen adds 45*1440 = 64800, then /3 =
        // 21600, then /60 = 360.
        if (seconds > 10) {
            voiceWidth += (seconds * w_screen / 3 / 60);
        }
        ViewGroup.LayoutParams layoutParams = mImLeftRlVoice.getLayoutParams();
        layoutParams.width = voiceWidth;
        mImLeftRlVoice.setLayoutParams(layoutParams);
    }
}
