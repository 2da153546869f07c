/*
 * Renders an incoming message that pairs an image with HTML text and a read-state indicator. init
 * inflates the layout, caches the children and wires the image, the text container and the enlarge
 * icon to one listener with several callbacks. The text container reports long press, double tap
 * and single tap to separate callbacks. setContent fills in the image and the text. setReadStatus
 * switches between a read look and an unread look that plays a frame animation on the status icon.
 * The animation is kept in a field so that a later read call can stop it.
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

/**
 * 自定义Left
 */

public class ImLeftPicture2TextItem extends RelativeLayout {
    public DoubliClickLinearLayout mImLeftDllPicture2Text;//text
    public CircleImageView mImLeftCivPicture2TextImage;//头像
    public ImageView mImLeftIvPicture2TextRequest;//request
    public TextView mImLeftTvPicture2TextResponse;//response
    public RelativeLayout mImRlRightStatus;
    public ImageView mImLeftIvMult;//放大
    /**
     * Non-null only while the unread animation is running; setReadStatus(0) stops it and clears
     * this field.
     */
    public AnimationDrawable mAnimationDrawable;//控制播放
    public IMMultItemClickListener mIMMultItemClickListener;//点击监听
    public ImageView mImIvLeftReadStatus;


    public ImLeftPicture2TextItem(Context context) {
        this(context, null);
    }


    public ImLeftPicture2TextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftPicture2TextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the child views and handlers are set up once before
        // any setter is used.
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.item_im_left_picture_2_text_message, this);
        //头像
        mImLeftCivPicture2TextImage = (CircleImageView) view.findViewById(R.id.im_left_civ_picture_2_text_image);
        //response
        mImLeftTvPicture2TextResponse = (TextView) view.findViewById(R.id.im_left_tv_picture_2_text_response);
        //图片
        mImLeftIvPicture2TextRequest = (ImageView) view.findViewById(R.id.im_left_iv_picture_2_text_request);
        // Taps on the image go to onSingleClickRequest, apart from the single-tap callback used by
        // the text area.
        mImLeftIvPicture2TextRequest.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickRequest(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //文字区域
        mImLeftDllPicture2Text = (DoubliClickLinearLayout) view.findViewById(R.id.im_left_dll_picture_2_text);
        //点击
        mImLeftDllPicture2Text.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(view);
                }
            }
        });

        mImLeftDllPicture2Text.setDoubleOnclickListener(new DoubliClickLinearLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onDoubleClick(view);
                }
            }
        });

        mImLeftDllPicture2Text.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        //左侧状态
        mImIvLeftReadStatus = (ImageView) view.findViewById(R.id.im_iv_left_read_status);
        //左侧放大
        mImLeftIvMult = (ImageView) view.findViewById(R.id.im_left_iv_mult);
        // The enlarge icon can be tapped only while it is visible, and setReadStatus shows it only
        // in the read state.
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
        mImRlRightStatus = (RelativeLayout) view.findViewById(R.id.im_rl_right_status);


    }

    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    /**
     * 设置头像
     *
     * @param headImage
     */
    public void setHeadImage(String headImage) {
        if (!TextUtils.isEmpty(headImage)) {
            //设置头像
            ImageLoader.withNoInto(getContext(), mImLeftCivPicture2TextImage, headImage, R.drawable.common_translator_image);
        }
    }

    public void setContent(String picture, String html) {
        //设置图片
        ImageLoader.with(getContext(), mImLeftIvPicture2TextRequest, picture);
        //设置内容
        mImLeftTvPicture2TextResponse.setText(Html.fromHtml(html));
    }

    /**
     * 0 已读 其他 未读 播放动画
     *
     * @param status
     */
    public void setReadStatus(int status) {
        //状态
        if (status == 0) {
            //已读
            mImIvLeftReadStatus.setVisibility(GONE);
            mImLeftIvMult.setVisibility(VISIBLE);
            // The null check lets read be set repeatedly, or before any unread call, without
            // touching an animation that is not held.
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
            }
            // Read messages return to black text, while unread ones use the common blue color
            // resource.
            mImLeftTvPicture2TextResponse.setTextColor(Color.BLACK);
        } else {
            //未读 播放动画
            mImIvLeftReadStatus.setVisibility(VISIBLE);
            mImLeftIvMult.setVisibility(GONE);
            // The status icon's drawable must be an AnimationDrawable, or this cast throws. The
            // reference kept here is what a later setReadStatus(0) stops.
            mAnimationDrawable = (AnimationDrawable) mImIvLeftReadStatus.getDrawable();
            mAnimationDrawable.start();
            mImLeftTvPicture2TextResponse.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        }
    }


    /**
     * 设置监听
     *
     * @param IMMultItemClickListener
     */
    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        // Replaces any earlier listener. Every handler reads this field when its event fires, so
        // the change applies to the next touch.
        mIMMultItemClickListener = IMMultItemClickListener;
    }


}
