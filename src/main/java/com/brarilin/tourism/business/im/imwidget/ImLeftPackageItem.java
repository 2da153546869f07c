/*
 * Renders an incoming package offer card. init inflates the layout, caches its children, hides the
 * status area and sends single taps on the card container to the listener's onSingleClick.
 * setPackageContent parses a JSON object and fills in the title, the description and a price whose
 * format depends on the app language. setHeadImage and setIMItemClickListener can be called in any
 * order after construction, because the tap handler reads the listener field only when it fires.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.bean.PackageBean;
import com.brarilin.tourism.business.im.inter.IMItemClickListener;
import com.brarilin.tourism.common.widget.DoubliClickRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.JsonParser;

/**
 * 自定义Left
 */

public class ImLeftPackageItem extends RelativeLayout {
    public DoubliClickRelativeLayout mImDcrlLeftPackage;
    public CircleImageView mImLeftCivPackageImage;//头像
    public ImageView mImIvLeftReadStatus;
    public ImageView mImLeftIvMult;//放大icon
    public TextView mImTvLeftPackageName;//行程名称
    public TextView mImTvLeftPackagePrice;//价格
    public TextView mImTvLeftPackageInfo;//描述
    public View mImVLeftLine;//分割线
    public Button mImBtLeftGoBuy;//去购买
    public IMItemClickListener mIMItemClickListener;//处理点击事件
    public RelativeLayout mImRlRightStatus;//错误信息

    public ImLeftPackageItem(Context context) {
        this(context, null);
    }


    public ImLeftPackageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here, so init runs once per instance whether the view is
     * created in code or from XML.
     */
    public ImLeftPackageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the children to this view and returns this same layout, so
        // the lookups below search its own children.
        View view = inflate(context, R.layout.item_im_left_package_message, this);
        //头像
        mImLeftCivPackageImage = (CircleImageView) view.findViewById(R.id.im_left_civ_package_image);
        //行程名称
        mImTvLeftPackageName = (TextView) view.findViewById(R.id.im_tv_left_package_name);
        //行程描述
        mImTvLeftPackageInfo = (TextView) view.findViewById(R.id.im_tv_left_package_info);
        //分割线
        mImVLeftLine = (View) view.findViewById(R.id.im_v_left_line);
        //行程价格
        mImTvLeftPackagePrice = (TextView) view.findViewById(R.id.im_tv_left_package_price);
        //去购买按钮
        mImBtLeftGoBuy = (Button) view.findViewById(R.id.im_bt_left_go_buy);
        mImDcrlLeftPackage = (DoubliClickRelativeLayout) view.findViewById(R.id.im_dcrl_left_package);
        //左侧状态
        mImIvLeftReadStatus = (ImageView) view.findViewById(R.id.im_iv_left_read_status);
        //左侧放大
        mImLeftIvMult = (ImageView) view.findViewById(R.id.im_left_iv_mult);
        mImRlRightStatus = (RelativeLayout) view.findViewById(R.id.im_rl_right_status);
        // The status area starts hidden, and no method in this class shows it again.
        mImRlRightStatus.setVisibility(GONE);

        // A tap is passed on only when a listener is set, but the analytics call runs either way.
        mImDcrlLeftPackage.setSingleOnclickListener(new DoubliClickRelativeLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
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
            ImageLoader.withNoInto(getContext(), mImLeftCivPackageImage, headImage, R.drawable.common_translator_image);
        }
    }

    /**
     * 设置监听
     *
     * @param IMItemClickListener
     */
    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        // Replaces any earlier listener. The tap handler reads this field when it fires, so the
        // change applies to the next tap.
        mIMItemClickListener = IMItemClickListener;
    }

    public void setPackageContent(String content) {
        // Each call parses the JSON into a new PackageBean, and its title and description go
        // straight into their text views.
        PackageBean packageBean = new JsonParser().fromJson(content, PackageBean.class);
        mImTvLeftPackageName.setText(packageBean.getTitle());
        mImTvLeftPackageInfo.setText(packageBean.getDescription());
        // A language string containing "zh", such as "zh_CN", picks the Chinese money format,
        // while any other value, such as "en", picks the English one. In both cases the price is
        // passed as the single format argument.
        if (AppHelper.getTeApplication(getContext()).getAppLanguage().contains("zh")) {
            mImTvLeftPackagePrice.setText(String.format(getContext().getString(R.string.common_money_zh),packageBean.getPrice()));
        }else{
            mImTvLeftPackagePrice.setText(String.format(getContext().getString(R.string.common_money_en),packageBean.getPrice()));
        }
    }
}
