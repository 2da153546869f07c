/*
 * Shows a two-part translation bubble, with a request text, a response text, an avatar, an
 * animated read icon and two small icons. Single, double and long taps on the bubble go to
 * IMMultItemClickListener. Taps on the request text, the red horn and the down icon pass the
 * request text to IMTopDownItemClickListener. setReadStatus and setPalyStatus both store their
 * animation in mAnimationDrawable, so a stop in one acts on whatever the other assigned last.
 * setMachineVoiceText hides the read icon, the mult icon and the ask and answer labels; a later
 * setReadStatus(0) shows the mult icon again.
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

public class ImRightText2TextVoiceItem extends RelativeLayout {
    public CircleImageView mImLeftCivText2TextImage;
    public TextView mImLeftTvText2TextResponse;

    public TextView mImLeftTvText2TextRequest;
    public DoubliClickLinearLayout mImLeftDllText2Text;
    public ImageView mImIvLeftReadStatus;
    public ImageView mImLeftIvMult;
    public RelativeLayout mImRlRightStatus;
    public IMMultItemClickListener mIMMultItemClickListener;
    /**
     * Only setIMTopDownItemClickListener sets this field. The three handlers that use it call it
     * without a null check, so it must be set before those views can be tapped.
     */
    public IMTopDownItemClickListener mIMTopDownItemClickListener;
    public ImageView red_small_horn,down_micne;
    public int mPalyStatus;
    /**
     * Holds the animation most recently assigned by setReadStatus or setPalyStatus. That may be
     * the read icon's drawable or the horn's drawable.
     */
    public AnimationDrawable mAnimationDrawable;
    public Context mContext;
    public Animator anim;
    public TextView ask,answer;

    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        this.mIMMultItemClickListener = IMMultItemClickListener;
    }

    public ImRightText2TextVoiceItem(Context context) {
        this(context, null);
    }

    public ImRightText2TextVoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImRightText2TextVoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View inflate = inflate(context, R.layout.item_im_right_text_2_text_voice_message, this);
        mImLeftCivText2TextImage = (CircleImageView) inflate.findViewById(R.id.im_left_civ_text_2_text_image);
        mImLeftTvText2TextResponse = (TextView) inflate.findViewById(R.id.im_left_tv_text_2_text_response);
        mImLeftTvText2TextRequest = (TextView) inflate.findViewById(R.id.im_left_tv_text_2_text_request);
        mImLeftDllText2Text = (DoubliClickLinearLayout) inflate.findViewById(R.id.im_left_dll_text_2_text);
        ask = (TextView) inflate.findViewById(R.id.Ask);
        answer = (TextView) inflate.findViewById(R.id.Answer);
        // All three bubble handlers check for a listener, so before setIMMultItemClickListener a
        // tap only reaches the analytics call, and only for a single tap.
        mImLeftDllText2Text.setDoubleOnclickListener(new DoubliClickLinearLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mIMMultItemClickListener != null)
                    mIMMultItemClickListener.onDoubleClick(v);
            }
        });
        mImLeftDllText2Text.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View v) {
                if (mIMMultItemClickListener != null)
                    mIMMultItemClickListener.onLongPress(v);
            }
        });
        mImLeftDllText2Text.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null)
                    mIMMultItemClickListener.onSingleClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImIvLeftReadStatus = (ImageView) inflate.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) inflate.findViewById(R.id.im_left_iv_mult);
        // Visible by default. setMachineVoiceText, and setReadStatus with a nonzero value, hide it
        // again.
        mImLeftIvMult.setVisibility(VISIBLE);
        mImLeftIvMult.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (mIMMultItemClickListener != null)
                    mIMMultItemClickListener.onMult(v);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mImRlRightStatus = (RelativeLayout) inflate.findViewById(R.id.im_rl_right_status);

        red_small_horn = (ImageView) inflate.findViewById(R.id.red_small_horn);
        down_micne = (ImageView) inflate.findViewById(R.id.down_micne);
        mImLeftTvText2TextRequest.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String talkText = mImLeftTvText2TextRequest.getText()
                        .toString();
                // An empty request text is replaced by a fixed fallback string, so the callback
                // always receives non-empty text.
                talkText = TextUtils.isEmpty(talkText) ? "\u62b1\u6b49\u6717\u8bfb\u9519\u8bef" : talkText;
               mIMTopDownItemClickListener.onDownClickRequest(talkText);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // Same callback and fallback as tapping the request text, so the horn icon and the text
        // behave alike.
        red_small_horn.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String talkText = mImLeftTvText2TextRequest.getText()
                        .toString();
                talkText = TextUtils.isEmpty(talkText) ? "\u62b1\u6b49\u6717\u8bfb\u9519\u8bef" : talkText;
                mIMTopDownItemClickListener.onDownClickRequest(talkText);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        down_micne.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unlike the two handlers above, this passes the raw request text with no
                // fallback, together with the tapped view.
                mIMTopDownItemClickListener.onTopClick(mImLeftTvText2TextRequest.getText()
                        .toString(), v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 请求内容的设置
     */
    public void setMachineVoiceText(String machineRequestAndResponse) {
        // Expects "response--request": "Hi--Hola" puts "Hi" in the response view and "Hola" in the
        // request view. With fewer than two parts the texts stay unchanged, and parts after the
        // second are ignored. The four views below are hidden in every case, and the argument must
        // be non-null because split is called on it.
        String[] split = machineRequestAndResponse.split("--");
        if (split.length >= 2) {
            mImLeftTvText2TextResponse.setText(split[0]);
            mImLeftTvText2TextRequest.setText(split[1]);
        }
        mImIvLeftReadStatus.setVisibility(GONE);
        mImLeftIvMult.setVisibility(GONE);
        ask.setVisibility(GONE);
        answer.setVisibility(GONE);

    }

    /**
     * 请求内容的设置
     */
    public void setMachineVoiceText(String requestContent, String responseContent) {
        // The first argument goes to the response view and the second to the request view, the
        // same order as the single-string form.
        mImLeftTvText2TextResponse.setText(requestContent);
        mImLeftTvText2TextRequest.setText(responseContent);

        mImIvLeftReadStatus.setVisibility(GONE);
        mImLeftIvMult.setVisibility(GONE);
        ask.setVisibility(GONE);
        answer.setVisibility(GONE);

    }

    /**
     * 请求与回复内容的设置
     */
    public void setTextContent(String requestContent, String responseContent) {
        // Both strings are parsed as HTML, so tags such as font are rendered rather than shown as
        // text.
        mImLeftTvText2TextRequest.setText(Html.fromHtml(requestContent));
        mImLeftTvText2TextResponse.setText(Html.fromHtml(responseContent));

    }

    /**
     * 设置拍照文字小头像
     *
     * @param url
     */
    public void setHeadImage(String url) {
        // An empty url leaves the current avatar unchanged. The translator image is used only as
        // the loader's fallback.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivText2TextImage, url, R.drawable.common_translator_image);
        }
    }

    /**
     * 左侧阅读状态显示。
     *
     * @param readStatus 0：未阅读，其他：阅读状态 显示小喇叭转圈效果
     */
    public void setReadStatus(int readStatus) {
        // 0 stops and clears the stored animation, hides the read icon, shows the mult icon and
        // turns the response black. Every other value, for example 2, behaves like 1: it shows the
        // read icon and starts its animation. The layout must give that icon an AnimationDrawable,
        // or the cast throws.
        switch (readStatus) {
            case 0:
                mImIvLeftReadStatus.setVisibility(GONE);
                mImLeftIvMult.setVisibility(VISIBLE);
                if (null != mAnimationDrawable) {
                    mAnimationDrawable.stop();
                    mAnimationDrawable = null;
                }
                mImLeftTvText2TextResponse.setTextColor(Color.BLACK);
                break;
            default:
                mImIvLeftReadStatus.setVisibility(VISIBLE);
                mImLeftIvMult.setVisibility(GONE);
                mAnimationDrawable = (AnimationDrawable) mImIvLeftReadStatus.getDrawable();
                mAnimationDrawable.start();
                mImLeftTvText2TextResponse.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
                break;
        }
    }

    /**
     * 播放状态的显示
     *
     * @param playStatus 0：停止播放，1：播放中 显示小喇叭动画
     */
    public void setPalyStatus(int playStatus) {
        // Values other than 0 and 1 change nothing.
        switch (playStatus) {
            case 0:
                if (null != mAnimationDrawable) {
                    mAnimationDrawable.stop();
                }
                // Reloading the animated resource gives a fresh AnimationDrawable to stop. The
                // static chat_audio image then replaces it, so the field is left holding a
                // drawable that is no longer displayed.
                red_small_horn.setImageDrawable(null);
                red_small_horn.setImageResource(R.drawable.microsoft_voice);
                mAnimationDrawable = (AnimationDrawable) red_small_horn.getDrawable();
                mAnimationDrawable.stop();
                red_small_horn.setImageResource(R.drawable.chat_audio);
                mImLeftTvText2TextRequest.setTextColor(Color.parseColor("#B94848"));
                break;
            case 1:
                // Clearing the drawable first makes setImageResource load the animation again,
                // even if that resource was already set.
                red_small_horn.setImageDrawable(null);
                red_small_horn.setImageResource(R.drawable.microsoft_voice);
                mAnimationDrawable = (AnimationDrawable) red_small_horn.getDrawable();
                mAnimationDrawable.start();
                // The request text turns blue while playing and returns to the fixed hex color
                // when stopped.
                mImLeftTvText2TextRequest.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
                break;
        }
    }

    public void setIMTopDownItemClickListener(IMTopDownItemClickListener onIMTopDownItemClickListener) {
        this.mIMTopDownItemClickListener = onIMTopDownItemClickListener;
    }
}
