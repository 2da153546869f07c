/*
 * Builds a received-message bubble that pairs a request text with its translated response and lets
 * the user hear or act on the request. init inflates the layout, keeps each child view in a public
 * field and wires the gestures. Taps, double taps and long presses on the text container go to the
 * IMMultItemClickListener. The request text, horn and microphone go to the
 * IMTopDownItemClickListener. Callers fill content with setTextContent or a setMachineVoiceText
 * overload, then drive setReadStatus and setPalyStatus, which share mAnimationDrawable, so one
 * method can stop an animation the other started.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.inter.IMMultItemClickListener;
import com.brarilin.tourism.business.im.inter.IMTopDownItemClickListener;
import com.brarilin.tourism.common.widget.DoubliClickLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description : 收到文字翻译语音信息
 * <p>
 */
public class ImLeftText2TextVoiceItem extends RelativeLayout {
    public CircleImageView mImLeftCivText2TextImage;

    public ImageView red_small_horn;
    public TextView answer;
    public ImageView mImIvLeftReadStatus;
    public IMMultItemClickListener mIMMultItemClickListener;
    public IMTopDownItemClickListener mIMTopDownItemClickListener;
    public ImageView mImLeftIvMult;
    public TextView mImLeftTvText2TextRequest;
    public TextView mImLeftTvText2TextResponse;

    /**
     * Shared by setReadStatus and setPalyStatus and holds whichever animation was stored last,
     * either the read indicator's or the horn's; setReadStatus(0) and setPalyStatus(0) both stop
     * whatever it holds at that moment.
     */
    public AnimationDrawable mAnimationDrawable;
    public Context mContext;
    public DoubliClickLinearLayout mImLeftDllText2Text;
    public TextView ask;
    public View somll_view;
    public RelativeLayout mImRlRightStatus;
    public ImageView down_micne;
    public Animator anim;
    public int mPalyStatus;
    public ImLeftText2TextVoiceItem(Context context){
        this(context,null);
    }
    public ImLeftText2TextVoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftText2TextVoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the layout's views directly under this
        // RelativeLayout, so the findViewById calls below search the item's own children.
        View rootView = inflate(context, R.layout.item_im_left_text_2_text_voice_message, this);
        mImLeftCivText2TextImage = (CircleImageView) rootView.findViewById(R.id.im_left_civ_text_2_text_image);
        mImLeftTvText2TextResponse = (TextView) rootView.findViewById(R.id.im_left_tv_text_2_text_response);
        mImLeftTvText2TextRequest = (TextView) rootView.findViewById(R.id.im_left_tv_text_2_text_request);
        mImLeftDllText2Text = (DoubliClickLinearLayout) rootView.findViewById(R.id.im_left_dll_text_2_text);
        ask = (TextView) rootView.findViewById(R.id.Ask);
        answer = (TextView) rootView.findViewById(R.id.Answer);
        // The double-tap, long-press and single-tap callbacks all null-check
        // mIMMultItemClickListener, so gestures before setIMMultItemClickListener are ignored;
        // only the single tap, not the double tap or long press, is also reported to the analytics
        // helper.
        mImLeftDllText2Text.setDoubleOnclickListener(new DoubliClickLinearLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onDoubleClick(v);
                }
            }
        });
        mImLeftDllText2Text.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(v);
                }
            }
        });
        mImLeftDllText2Text.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImIvLeftReadStatus = (ImageView) rootView.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) rootView.findViewById(R.id.im_left_iv_mult);
        // The mult icon starts visible; setReadStatus and both setMachineVoiceText overloads
        // change its visibility afterwards.
        mImLeftIvMult.setVisibility(VISIBLE);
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
        mImRlRightStatus = (RelativeLayout) rootView.findViewById(R.id.im_rl_right_status);
        red_small_horn = (ImageView) rootView.findViewById(R.id.red_small_horn);
        down_micne = (ImageView) rootView.findViewById(R.id.down_micne);
        // The request text and the horn both send the current request text to onDownClickRequest,
        // with a fixed apology phrase when the text is empty; mIMTopDownItemClickListener is
        // called without a null check, so setIMTopDownItemClickListener must run before these
        // views can be tapped.
        mImLeftTvText2TextRequest.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String text = mImLeftTvText2TextRequest.getText().toString();
                mIMTopDownItemClickListener.onDownClickRequest(TextUtils.isEmpty(text) ? "抱歉朗读错误" : text);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        red_small_horn.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String text = mImLeftTvText2TextRequest.getText().toString();
                mIMTopDownItemClickListener.onDownClickRequest(TextUtils.isEmpty(text) ? "抱歉朗读错误" : text);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The microphone passes the raw request text, even when empty, together with the tapped
        // view to onTopClick.
        down_micne.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String requestText = mImLeftTvText2TextRequest.getText().toString();
                mIMTopDownItemClickListener.onTopClick(requestText, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        somll_view = (View) rootView.findViewById(R.id.somll_view);
    }

    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    /**
     * A null or empty url leaves the current avatar unchanged; otherwise ImageLoader loads it into
     * the circle image, passing the translator image resource as well.
     */
    public void setHeadImage(String categories) {
        if (!TextUtils.isEmpty(categories)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivText2TextImage, categories, R.drawable.common_translator_image);
        }
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    public void setIMTopDownItemClickListener(IMTopDownItemClickListener IMTopDownItemClickListener) {
        mIMTopDownItemClickListener = IMTopDownItemClickListener;
    }

    /**
     * Both strings go through Html.fromHtml, so markup in either one is rendered rather than shown
     * as written.
     */
    public void setTextContent(String request, String response) {
        mImLeftTvText2TextRequest.setText(Html.fromHtml(request));
        mImLeftTvText2TextResponse.setText(Html.fromHtml(response));
    }

    /**
     * Zero hides the read indicator, shows the mult icon, stops and clears the stored animation
     * and paints the response black. Any other value hides the mult icon, shows the indicator,
     * starts its drawable and paints the response in common_blue. That drawable must be an
     * AnimationDrawable or the cast fails.
     */
    public void setReadStatus(int readStatus) {
        if (readStatus == 0) {
            mImIvLeftReadStatus.setVisibility(GONE);
            mImLeftIvMult.setVisibility(VISIBLE);
            if (null != mAnimationDrawable) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
            }
            mImLeftTvText2TextResponse.setTextColor(Color.BLACK);

        } else {
            mImIvLeftReadStatus.setVisibility(VISIBLE);
            mImLeftIvMult.setVisibility(GONE);
            mAnimationDrawable = (AnimationDrawable) mImIvLeftReadStatus.getDrawable();
            mAnimationDrawable.start();
            mImLeftTvText2TextResponse.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        }
    }

    /**
     * The text is split on "--": for "hello--bonjour", split[0] "hello" goes to the response view
     * and split[1] "bonjour" to the request view. Any extra parts are ignored. With no separator
     * the array has length 1, so both texts stay unchanged, but the layout switch below still
     * runs.
     */
    public void setMachineVoiceText(String text) {
        String[] split = text.split("--");
        if (split.length >= 2) {
            mImLeftTvText2TextResponse.setText(split[0]);
            mImLeftTvText2TextRequest.setText(split[1]);
        }
        // Switches to machine-voice mode: the read indicator, mult icon, ask and answer views,
        // somll_view and avatar are hidden, and only the horn and microphone controls are shown.
        mImIvLeftReadStatus.setVisibility(GONE);
        mImLeftIvMult.setVisibility(GONE);
        ask.setVisibility(GONE);
        answer.setVisibility(GONE);
        red_small_horn.setVisibility(VISIBLE);
        down_micne.setVisibility(VISIBLE);
        somll_view.setVisibility(GONE);
        mImLeftCivText2TextImage.setVisibility(GONE);
    }

    /**
     * Same layout switch as the one-argument overload without any splitting: text goes to the
     * response view and text2 to the request view.
     */
    public void setMachineVoiceText(String text, String text2) {
        mImLeftTvText2TextResponse.setText(text);
        mImLeftTvText2TextRequest.setText(text2);
        mImIvLeftReadStatus.setVisibility(GONE);
        mImLeftIvMult.setVisibility(GONE);
        ask.setVisibility(GONE);
        answer.setVisibility(GONE);
        red_small_horn.setVisibility(VISIBLE);
        down_micne.setVisibility(VISIBLE);
        somll_view.setVisibility(GONE);
        mImLeftCivText2TextImage.setVisibility(GONE);
    }

    //左边播放状态的改变
    public void setPalyStatus(int status) {
        // Only 0 and 1 are handled; any other status changes nothing.
        if (status == 0) {//停止状态
            if (null != mAnimationDrawable) {
                mAnimationDrawable.stop();
            }
            // On stop, the microsoft_voice animation is loaded onto the horn so mAnimationDrawable
            // refers to a stopped animation. The image is then replaced by the static chat_audio
            // icon, so the stored animation is no longer shown, and the request text turns a fixed
            // red.
            red_small_horn.setImageDrawable(null);//先置空
            red_small_horn.setImageResource(R.drawable.microsoft_voice);
            mAnimationDrawable = (AnimationDrawable) red_small_horn.getDrawable();
            mAnimationDrawable.stop();
            red_small_horn.setImageResource(R.drawable.chat_audio);
            mImLeftTvText2TextRequest.setTextColor(Color.parseColor("#B94848"));
        } else if (status == 1) {//播放状态
            // On play, the same clear-then-load sequence puts the microsoft_voice animation on the
            // horn, starts it through the stored reference and colours the request text
            // common_blue.
            red_small_horn.setImageDrawable(null);
            red_small_horn.setImageResource(R.drawable.microsoft_voice);
            mAnimationDrawable = (AnimationDrawable) red_small_horn.getDrawable();
            mAnimationDrawable.start();
            mImLeftTvText2TextRequest.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        }
    }
}
