/*
 * Shows the guide after an order is entered and records that it was shown. onCreate binds the
 * views, then calls initData, initView and initDateToView in that order. initView saves the show
 * time and lets the checkbox turn the guide off through GuideUsecase. A bind or buy tap finishes
 * with result code -1. A close tap finishes without setting a result.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 录入订单后的引导
 */
public class BindGuideActivity extends BaseActivity {

    public TextView mTvBind;
    public TextView mIvBuy;
    public ImageView mIvClose;
    public CheckBox mCkIsShow;

    @Override
    public void initDateToView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Once the show_bind_guide flag is false, GuideUsecase.getShowSate reads this time.
        GuideUsecase.getInstance().setShowTime("show_bind_guide_time");
        mCkIsShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticked means do not show again, so the stored flag is the opposite of the check
                // state.
                GuideUsecase.getInstance().setShowSate("show_bind_guide", !isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_guide);
        // Binding must come before initView, because initView uses mCkIsShow.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife.bind returns an Unbinder, and calling unbind on it clears the view fields
        // and removes the click listeners.
        ButterKnife.bind(this).unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                // -1 equals Activity.RESULT_OK. The close case leaves the default cancelled
                // result.
                setResult(-1);
                finish();
                break;
            case R.id.iv_buy:
                setResult(-1);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
