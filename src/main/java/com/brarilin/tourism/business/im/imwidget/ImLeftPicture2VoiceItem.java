/*
 * Inflates and drives a left-side chat row that pairs a picture with a voice reply. The picture is
 * loaded into the request image, and the voice part shows a duration label and a speaking
 * animation. Clicks on the picture, the voice block and the extra icon, and long presses on the
 * bubble container, are each forwarded to one IMMultItemClickListener and skipped while it is
 * null. Each handler reads the listener field when the event fires, so the listener can be set at
 * any time after construction. Callers bind data through setContent and setHeadImage and switch
 * the animation with setPalyStatus.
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

public class ImLeftPicture2VoiceItem extends RelativeLayout {

    public CircleImageView mImLeftCivPicture2VoiceImage;
    public ImageView mImLeftIvPicture2VoiceRequst;
    public IMMultItemClickListener mIMMultItemClickListener;
    public ImageView mImIvLeftReadStatus;
    /**
     * Holds the frame animation shown in the voice reply icon. It is replaced on every
     * setPalyStatus call with status 0 or 1, and is null until the first such call.
     */
    public AnimationDrawable mVoiceAnimationDrawable;
    public ImageView mImLeftIvPicture2VoiceResponseAnim;
    public RelativeLayout mImLeftRlPicture2VoiceResponse;
    public TextView mImLeftIvPicture2VoiceResponseTime;
    public RelativeLayout mImRlRightStatus;

    public DoubliClickLinearLayout mImLeftDllPicture2Voice;
    public ImageView mImLeftIvMult;

    public ImLeftPicture2VoiceItem(Context context) {
        this(context, null);
    }

    public ImLeftPicture2VoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout is inflated and wired exactly once however the view
     * is created.
     */
    public ImLeftPicture2VoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches the layout's views directly under this
        // RelativeLayout, so the lookups below find them on the returned view.
        View inflate = RelativeLayout.inflate(context, R.layout.item_im_left_picture_2_voice_message, this);
        mImLeftCivPicture2VoiceImage = (CircleImageView) inflate.findViewById(R.id.im_left_civ_picture_2_voice_image);
        mImLeftIvPicture2VoiceResponseAnim = (ImageView) inflate.findViewById(R.id.im_left_iv_picture_2_voice_response_anim);
        mImLeftIvPicture2VoiceResponseTime = (TextView) inflate.findViewById(R.id.im_left_iv_picture_2_voice_response_time);
        mImLeftRlPicture2VoiceResponse = (RelativeLayout) inflate.findViewById(R.id.im_left_rl_picture_2_voice_response);
        mImLeftIvPicture2VoiceRequst = (ImageView) inflate.findViewById(R.id.im_left_iv_picture_2_voice_requst);
        mImLeftIvPicture2VoiceRequst.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickRequest(v);
                }
                // The click is reported to the analytics helper even when no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mImLeftDllPicture2Voice = (DoubliClickLinearLayout) inflate.findViewById(R.id.im_left_dll_picture_2_voice);
        // Only long presses are forwarded from the bubble container; no single or double click
        // handler is registered on it here.
        mImLeftDllPicture2Voice.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(v);
                }
            }
        });

        mImLeftRlPicture2VoiceResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickResponse(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImIvLeftReadStatus = (ImageView) inflate.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) inflate.findViewById(R.id.im_left_iv_mult);
        mImLeftIvMult.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onMult(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImRlRightStatus = (RelativeLayout) inflate.findViewById(R.id.im_rl_right_status);
    }

    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    /**
     * Loads pictureUrl into the request image and passes the second argument to setVoiceTime, so
     * it must be a whole number of seconds written as text.
     */
    public void setContent(String pictureUrl, String voiceUrl) {
        ImageLoader.with(getContext(), mImLeftIvPicture2VoiceRequst, pictureUrl);
        setVoiceTime(voiceUrl);
    }

    /**
     * A null or empty head image leaves the avatar unchanged, so a reused row keeps whatever it
     * showed before.
     */
    public void setHeadImage(String headImage) {
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivPicture2VoiceImage, headImage, R.drawable.common_translator_image);
        }
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    /**
     * Status 0 stops any running animation and resets the icon to the voice animation drawable at
     * rest. Status 1 starts whatever AnimationDrawable the icon currently holds, which status 0
     * sets. Any other value does nothing.
     */
    public void setPalyStatus(int status) {
        if (status == 0) {
            if (mVoiceAnimationDrawable != null) {
                mVoiceAnimationDrawable.stop();
            }
            mImLeftIvPicture2VoiceResponseAnim.setImageDrawable(null);
            mImLeftIvPicture2VoiceResponseAnim.setImageResource(R.drawable.im_left_voice_anim);
            // The resource just set is read back, so a later call can stop this same instance.
            mVoiceAnimationDrawable = (AnimationDrawable) mImLeftIvPicture2VoiceResponseAnim.getDrawable();
            mVoiceAnimationDrawable.stop();
        } else if (status == 1) {
            mVoiceAnimationDrawable = (AnimationDrawable) mImLeftIvPicture2VoiceResponseAnim.getDrawable();
            mVoiceAnimationDrawable.start();
        }
    }

    /**
     * Shows the seconds followed by an apostrophe and widens the voice block as the clip gets
     * longer.
     */
    public void setVoiceTime(String second) {
        mImLeftIvPicture2VoiceResponseTime.setText(second + "\'");

        int widthPixels = DeviceInfo.getDisplayMetrics(getContext()).widthPixels;
        // For null or non-numeric text, Integer.valueOf throws NumberFormatException, and by then
        // the label has already been set.
        Integer time = Integer.valueOf(second);
        int width1 = SystemUtil.dip2qx(getContext(), 80.0F);
        int width2;
        // Up to 10 seconds, the block stays at the 80 dp base width. Above that, a third of the
        // screen width is spread over 60 seconds using integer division from left to right. On a
        // 1080 px screen, 30 seconds gives 30*1080=32400, then /3=10800, then /60=180 px added to
        // the base. So 11 seconds jumps straight to 66 px extra.
        if (time > 10) {
            width2 = time * widthPixels / 3 / 60 + width1;
        } else {
            width2 = width1;
        }

        // The block's existing layout params are edited and set back, so the new width takes
        // effect in the next layout pass.
        ViewGroup.LayoutParams layoutParams = mImLeftRlPicture2VoiceResponse.getLayoutParams();
        layoutParams.width = width2;
        mImLeftRlPicture2VoiceResponse.setLayoutParams(layoutParams);
    }
}
