/*
 * Builds a received plain-text message bubble with an avatar, the message text and an animated
 * read indicator. init inflates the layout and hides the mult icon. It forwards single taps,
 * double taps and long presses on the text container to the IMItemClickListener when one is set,
 * and also reports single taps to the analytics helper. Callers then set the avatar, the text and
 * the read state.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.inter.IMItemClickListener;
import com.brarilin.tourism.common.widget.DoubliClickRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description : 收到文字信息
 */
public class ImLeftTextItem extends RelativeLayout {
    public CircleImageView mImLeftCivTextImage;
    public DoubliClickRelativeLayout mImDcrlLeftText;
    public TextView mImTvLeftTextContent;
    public ImageView mImIvLeftReadStatus;
    public AnimationDrawable mAnimationDrawable;
    public IMItemClickListener mIMItemClickListener;
    public ImageView mImLeftIvMult;

    public ImLeftTextItem(Context context) {
        this(context, null);
    }

    public ImLeftTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View rootView = inflate(context, R.layout.item_im_left_text_message, this);
        mImLeftCivTextImage = (CircleImageView) rootView.findViewById(R.id.im_left_civ_text_image);
        mImDcrlLeftText = (DoubliClickRelativeLayout) rootView.findViewById(R.id.im_dcrl_left_text);
        mImIvLeftReadStatus = (ImageView) rootView.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) rootView.findViewById(R.id.im_left_iv_mult);
        // The mult icon is hidden here, and nothing in this class makes it visible again.
        mImLeftIvMult.setVisibility(GONE);
        mImDcrlLeftText.setSingleOnclickListener(new DoubliClickRelativeLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImDcrlLeftText.setDoubleOnclickListener(new DoubliClickRelativeLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onDoubleClick(v);
                }
            }
        });
        mImDcrlLeftText.setLongOnclickListener(new DoubliClickRelativeLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View v) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onLongPress(v);
                }
            }
        });
        mImTvLeftTextContent = (TextView) rootView.findViewById(R.id.im_tv_left_text_content);
    }

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }

    /**
     * Unlike the two other left-side items, an empty or null url resets the avatar to the
     * translator image, so a previous avatar is not left in place.
     */
    public void setHeadImage(String categories) {
        if (!TextUtils.isEmpty(categories)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivTextImage, categories, R.drawable.common_translator_image);
        } else {
            mImLeftCivTextImage.setImageResource(R.drawable.common_translator_image);
        }
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    /**
     * Only text containing "font" is parsed as HTML. For example, "<b>hi</b>" is shown with its
     * tags as written, while "<font color='red'>hi</font>" is rendered in red. A null data throws
     * NullPointerException from contains.
     */
    public void setTextContent(String data) {
        if (data.contains("font")) {
            mImTvLeftTextContent.setText(Html.fromHtml(data));
        } else {
            mImTvLeftTextContent.setText(data);
        }
    }

    /**
     * Zero hides the indicator, stops and clears the stored animation and uses common_gray_3 text.
     * Any other value shows the indicator, starts its drawable and uses common_blue text. That
     * drawable must be an AnimationDrawable, and it is stored so a later zero can stop it.
     */
    public void setReadStatus(int readStatus) {
        if (readStatus == 0) {
            mImIvLeftReadStatus.setVisibility(GONE);
            if (null != mAnimationDrawable) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
            }
            mImTvLeftTextContent.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_3));
        } else {
            mImIvLeftReadStatus.setVisibility(VISIBLE);
            mAnimationDrawable = (AnimationDrawable) mImIvLeftReadStatus.getDrawable();
            mAnimationDrawable.start();
            mImTvLeftTextContent.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        }
    }
}
