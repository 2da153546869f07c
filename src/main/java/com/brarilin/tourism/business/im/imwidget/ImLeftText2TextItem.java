/*
 * Shows a left-side chat row with a request text and a response text, both rendered from HTML,
 * next to the sender's avatar. Single, double and long clicks on the bubble container, plus clicks
 * on the extra icon, are forwarded to an IMMultItemClickListener when one is set. setReadStatus
 * switches the row between two states. In the plain state the extra icon is shown and the response
 * text is black; in the active state a status icon animates, the extra icon hides and the response
 * turns blue.
 */
package com.brarilin.tourism.business.im.imwidget;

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
import com.brarilin.tourism.common.widget.DoubliClickLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImLeftText2TextItem extends RelativeLayout {

    public CircleImageView mImLeftCivText2TextImage;
    public TextView mImLeftTvText2TextResponse;
    public TextView mImLeftTvText2TextRequest;
    public IMMultItemClickListener mIMMultItemClickListener;
    public ImageView mImIvLeftReadStatus;
    /**
     * Held only while the status icon animates, so the plain state can stop it and clear the
     * reference; null otherwise.
     */
    public AnimationDrawable mAnimationDrawable;
    public DoubliClickLinearLayout mImLeftDllText2Text;
    public ImageView mImLeftIvMult;
    public RelativeLayout mImRlRightStatus;

    public ImLeftText2TextItem(Context context) {
        this(context, null);
    }

    public ImLeftText2TextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftText2TextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View inflate = RelativeLayout.inflate(context, R.layout.item_im_left_text_2_text_message, this);
        mImLeftCivText2TextImage = (CircleImageView) inflate.findViewById(R.id.im_left_civ_text_2_text_image);
        mImLeftTvText2TextResponse = (TextView) inflate.findViewById(R.id.im_left_tv_text_2_text_response);
        mImLeftTvText2TextRequest = (TextView) inflate.findViewById(R.id.im_left_tv_text_2_text_request);
        mImLeftDllText2Text = (DoubliClickLinearLayout) inflate.findViewById(R.id.im_left_dll_text_2_text);
        // Double, long and single clicks on the bubble are registered as three separate container
        // callbacks, each forwarding to its matching listener method.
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
        mImIvLeftReadStatus = (ImageView) inflate.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) inflate.findViewById(R.id.im_left_iv_mult);
        // The extra icon starts visible; setReadStatus later shows either it or the status icon,
        // never both.
        mImLeftIvMult.setVisibility(VISIBLE);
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
     * A null or empty value leaves the current avatar unchanged.
     */
    public void setHeadImage(String headImage) {
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivText2TextImage, headImage, R.drawable.common_translator_image);
        }
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    public void setReadStatus(int readStatus) {
        // Only 0 gives the plain state; any other value, such as 1 or -1, shows and starts the
        // status animation.
        if (readStatus == 0) {
            mImIvLeftReadStatus.setVisibility(View.GONE);
            mImLeftIvMult.setVisibility(View.VISIBLE);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
            }
            mImLeftTvText2TextResponse.setTextColor(Color.BLACK);
        } else {
            mImIvLeftReadStatus.setVisibility(View.VISIBLE);
            mImLeftIvMult.setVisibility(View.GONE);
            // The drawable reference is kept so that a later call with 0 can stop this same
            // animation.
            mAnimationDrawable = (AnimationDrawable) mImIvLeftReadStatus.getDrawable();
            mAnimationDrawable.start();
            mImLeftTvText2TextResponse.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        }
    }

    /**
     * Both strings pass through Html.fromHtml, so markup in them is rendered as styled text rather
     * than shown literally.
     */
    public void setTextContent(String request, String response) {
        mImLeftTvText2TextRequest.setText(Html.fromHtml(request));
        mImLeftTvText2TextResponse.setText(Html.fromHtml(response));
    }
}
