/*
 * Shows a first-purchase offer screen filled from the app's server configuration. onCreate binds
 * the views, then initData parses the offer JSON into mFristBuyADBean. initView records the show
 * time, wires the do-not-show checkbox and formats the coin count, red-packet value and discount
 * into three texts. A buy tap finishes with result -1 and a close tap just finishes. Each tap, and
 * ticking the checkbox, sends an analytics event.
 */
package com.brarilin.tourism.business.guide.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.guide.domain.GuideUsecase;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.brarilin.tourism.common.ServiceConfigBean.FristBuyADBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.JsonParser;

/**
 * 购买引导view
 */
public class BuyGuideActivity extends BaseActivity {
    public TextView mTvContent;
    public TextView mIvBuy;
    public ImageView mIvClose;
    public CheckBox mCkIsShow;
    public TextView mBuyGuideTvCoin;
    public TextView mBuyGuideTvMoney;
    /**
     * Filled by initData and read by initView, so initData must run first.
     */
    public FristBuyADBean mFristBuyADBean;

    @Override
    public void initData() {
        JsonParser jsonParser = new JsonParser();
        ConfigDataBean config = AppHelper.getTeApplication(getApplication()).getConfigData();
        // Parses the Chinese offer JSON when the app language string contains "zh" and the English
        // one otherwise. For a language of "zh_CN" getFirstBuyAD is parsed; for "en"
        // getEnFirstBuyAD is parsed.
        mFristBuyADBean = jsonParser.fromJson(AppHelper.getTeApplication(getApplication()).getAppLanguage().contains("zh") ? config.getFirstBuyAD() : config.getEnFirstBuyAD(), FristBuyADBean.class);
    }

    @Override
    public void initView() {
        // Saves the current time under show_buy_guide_time, which GuideUsecase.getShowSate checks
        // for show_buy_guide.
        GuideUsecase.getInstance().setShowTime("show_buy_guide_time");
        mCkIsShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only ticking is tracked; unticking still updates the stored flag below.
                if (isChecked) {
                    //新用户买单_不再提示
                    EventTracker.trackEvent(getApplicationContext(), "A_sy_nuser_firstbuy_tip_ntips", "");
                }
                // A ticked box stores false, so getShowSate then depends on the recorded time.
                GuideUsecase.getInstance().setShowSate("show_buy_guide", !isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        //金币数
        mBuyGuideTvCoin.setText(String.format(getString(R.string.buy_guide_tip), mFristBuyADBean.getData().getCoin()));
        //红包价值
        mBuyGuideTvMoney.setText(String.format(getString(R.string.buy_guide_tip_value), mFristBuyADBean.getData().getMoney()));
        //首单优惠金额
        mTvContent.setText(String.format(getString(R.string.buy_guide_content), mFristBuyADBean.getData().getDiscountMoney()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_guide);
        ButterKnife.bind(this);
        initData();
        // initView needs mFristBuyADBean from initData and the bound views, so these three calls
        // must stay in this order after ButterKnife.bind.
        initView();
        initDateToView();
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the six view fields and the two click listeners set by the binder.
        ButterKnife.bind(this).unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_buy:
                //新用户买单_买单
                EventTracker.trackEvent(getApplicationContext(), "A_sy_nuser_firstbuy_tip_buy", "");
                // -1 equals Activity.RESULT_OK and tells the caller the user chose to buy.
                setResult(-1);
                finish();
                break;
            case R.id.iv_close:
                //新用户买单_取消
                EventTracker.trackEvent(getApplicationContext(), "A_sy_nuser_firstbuy_tip_cancel", "");
                // Leaves the result unset, so the caller sees the default cancelled code.
                finish();
                break;
        }
    }
}
