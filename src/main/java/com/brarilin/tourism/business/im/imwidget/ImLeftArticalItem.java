/*
 * Renders an incoming article message card. init inflates the layout once, caches the child views
 * and wires three tap areas to one listener, tagging each tap with a position index.
 * setArticalContent parses a JSON array of articles and fills the main card from the first entry.
 * It also shows up to two more titles below that entry and toggles their divider lines to match.
 * Each tap handler reads the listener field when it fires, so the listener can be set or replaced
 * at any time after construction, and taps made while it is null are still reported to analytics.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.bean.ArticalBean;
import com.brarilin.tourism.business.im.inter.IMItemClickListener;
import com.brarilin.tourism.common.widget.DoubliClickRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.google.gson.reflect.TypeToken;
import com.test.JsonParser;

import java.util.List;

/**
 * 自定义Left
 */

public class ImLeftArticalItem extends RelativeLayout {
    public DoubliClickRelativeLayout mImDcrlLeftArtical;
    public CircleImageView mImLeftCivArticalImage;//头像
    public RelativeLayout mImRlRightStatus;//错误信息
    public TextView mImTvLeftArticalTitle;//标题
    public ImageView mImLeftIvMult;//放大icon
    public TextView mImTvLeftArticalTags;//文章标签
    public LinearLayout mImLlLeftArtical;//点击区域
    public ImageView mImIvLeftReadStatus;
    /**
     * Read at tap time by all three handlers; it may stay null, in which case taps only reach the
     * analytics call.
     */
    public IMItemClickListener mIMItemClickListener;//处理监听
    public TextView mImTvLeftArticalContent1;// 1
    public TextView mImTvLeftArticalContent2;//2
    public ImageView mImIvLeftArticalImage;//文章图片
    public View mImVLeftLine;//分割线
    public View mImVLeftLine2;//分割线

    public ImLeftArticalItem(Context context) {
        this(context, null);
    }


    public ImLeftArticalItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs once per instance whether the view is built from
     * code or inflated from XML.
     */
    public ImLeftArticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated children to this view and returns this same
        // layout, so the findViewById calls below search its own children.
        View view = inflate(context, R.layout.item_im_left_artical_message, this);
        //头像
        mImLeftCivArticalImage = (CircleImageView) view.findViewById(R.id.im_left_civ_artical_image);
        //文章照片
        mImIvLeftArticalImage = (ImageView) view.findViewById(R.id.im_iv_left_artical_image);
        //文章标题
        mImTvLeftArticalTitle = (TextView) view.findViewById(R.id.im_tv_left_artical_title);
        //文章标签
        mImTvLeftArticalTags = (TextView) view.findViewById(R.id.im_tv_left_artical_tags);
        //点击区域
        mImLlLeftArtical = (LinearLayout) view.findViewById(R.id.im_ll_left_artical);
        //分割线
        mImVLeftLine = (View) view.findViewById(R.id.im_v_left_line);
        mImVLeftLine2 = (View) view.findViewById(R.id.im_v_left_line_2);
        //多文章
        mImTvLeftArticalContent1 = (TextView) view.findViewById(R.id.im_tv_left_artical_content_1);
        mImTvLeftArticalContent2 = (TextView) view.findViewById(R.id.im_tv_left_artical_content_2);

        mImDcrlLeftArtical = (DoubliClickRelativeLayout) view.findViewById(R.id.im_dcrl_left_artical);
        //左侧状态
        mImIvLeftReadStatus = (ImageView) view.findViewById(R.id.im_iv_left_read_status);
        //左侧放大
        mImLeftIvMult = (ImageView) view.findViewById(R.id.im_left_iv_mult);
        mImRlRightStatus = (RelativeLayout) view.findViewById(R.id.im_rl_right_status);
        // The status area starts hidden, and no method in this class shows it again.
        mImRlRightStatus.setVisibility(GONE);


        // Index 0 stands for the main article area. Indexes 1 and 2 stand for the second and third
        // titles, matching their positions in the list given to setArticalContent.
        mImLlLeftArtical.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onmMultViewClick(v, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mImTvLeftArticalContent1.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onmMultViewClick(v, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mImTvLeftArticalContent2.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onmMultViewClick(v, 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }


    //设置 内容
    public void setArticalContent(String body) {
        // The anonymous TypeToken subclass keeps the generic List<ArticalBean> type at runtime, so
        // the parser can build typed elements for the list.
        List<ArticalBean> articalBeanList = new JsonParser().fromJson(body, new TypeToken<List<ArticalBean>>() {
        }.getType());
        // A null or empty result leaves every view untouched, so the earlier content stays
        // visible.
        if (articalBeanList != null && articalBeanList.size() > 0) {
            ArticalBean articalBean1 = articalBeanList.get(0);
            ImageLoader.withNoInto(getContext(), mImIvLeftArticalImage, articalBean1.getImage(), R.color.common_gray_9);
            mImTvLeftArticalTitle.setText(articalBean1.getTitle());
            // The tag label collapses when the first article's category title is null or empty,
            // and shows that title otherwise.
            if (TextUtils.isEmpty(articalBean1.getCateTitle())) {
                mImTvLeftArticalTags.setVisibility(GONE);
            } else {
                mImTvLeftArticalTags.setVisibility(VISIBLE);
                mImTvLeftArticalTags.setText(articalBean1.getCateTitle());
            }
            // The extra rows follow the list size. A list of 1 hides both rows and both dividers.
            // A list of 2 shows row 1 with its divider and hides row 2. A list of 3 shows both
            // rows and both dividers.
            if (articalBeanList.size() == 1) {
                mImTvLeftArticalContent1.setVisibility(GONE);
                mImTvLeftArticalContent2.setVisibility(GONE);
                mImVLeftLine.setVisibility(GONE);
                mImVLeftLine2.setVisibility(GONE);
            } else if (articalBeanList.size() == 2) {
                mImTvLeftArticalContent1.setVisibility(VISIBLE);
                mImTvLeftArticalContent2.setVisibility(GONE);
                mImTvLeftArticalContent1.setText(articalBeanList.get(1).getTitle());

                mImVLeftLine.setVisibility(VISIBLE);
                mImVLeftLine2.setVisibility(GONE);
            } else if (articalBeanList.size() == 3) {
                mImTvLeftArticalContent1.setVisibility(VISIBLE);
                mImTvLeftArticalContent1.setText(articalBeanList.get(1).getTitle());
                mImTvLeftArticalContent2.setVisibility(VISIBLE);
                mImTvLeftArticalContent2.setText(articalBeanList.get(2).getTitle());
                mImVLeftLine.setVisibility(VISIBLE);
                mImVLeftLine2.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置头像
     *
     * @param headImage
     */
    public void setHeadImage(String headImage) {
        // A null or empty URL skips loading, so the avatar keeps whatever image it already shows.
        if (!TextUtils.isEmpty(headImage)) {
            //设置头像
            ImageLoader.withNoInto(getContext(), mImLeftCivArticalImage, headImage, R.drawable.common_translator_image);
        }
    }

    /**
     * 设置监听
     *
     * @param IMItemClickListener
     */
    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        // Replaces any earlier listener. Passing null stops the callbacks, while taps are still
        // sent to analytics.
        mIMItemClickListener = IMItemClickListener;
    }


}
