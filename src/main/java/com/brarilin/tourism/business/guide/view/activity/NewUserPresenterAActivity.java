/*
 * Shows the A variant of the new-user guide. It reads a count passed in the launching intent,
 * fills a tip text with it and builds four styled tip labels into a wrapping group. The two button
 * clicks become analytics events plus either closing or starting a voice call through the
 * inherited call flow. onCreate fixes the order: layout, view binding, then initData before
 * initView, because initView reads the count and the bound fields that the earlier steps fill.
 */
package com.brarilin.tourism.business.guide.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.AutoWrapGroupView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseCallTransltorActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.CallType;
import com.test.EventTracker;

/**
 * 新用户引导页面A，指导翻译呼叫翻译
 */
public class NewUserPresenterAActivity extends BaseCallTransltorActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind; null before that.
     */
    public TextView mCallGuideTvGiveCoinsA;
    public AutoWrapGroupView mCallGuideAwgvGuideContentA;

    /**
     * Int read from the intent bundle under bind_phone_presenter_time and shown in the coin tip.
     */
    public int mBindPhonePresenter;
    public TeApplication mTeApplication;

    @Override
    public void initData() {
        // Needs the launching intent to carry a bundle under BaseActivity.BUNDLE; getInt yields 0
        // when the key is missing, so the tip would then show 0.
        Bundle bundle = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        mBindPhonePresenter = bundle.getInt("bind_phone_presenter_time");
        mTeApplication = AppHelper.getTeApplication(getApplication());

    }

    @Override
    public void initView() {
        // The int is turned into a string for the format placeholder, and the formatted result is
        // parsed as HTML so markup in the resource is rendered; for example, a value of 30 puts
        // "30" into the tip.
        mCallGuideTvGiveCoinsA.setText(Html.fromHtml(String.format(getString(R.string.call_guide_tips_2), mBindPhonePresenter + "")));

        mCallGuideAwgvGuideContentA.setGrivate(2);
        // Each of the four labels gets the same text size and equal padding of 5, converted
        // through dip2qx, on all sides, differing only in text, colour and background; they are
        // added to the group only at the end, in left, right, left, right order.
        TextView tvLeft = new TextView(getApplicationContext());
        tvLeft.setText(R.string.call_guide_help_1_left);
        tvLeft.setTextColor(Color.parseColor("#5abedc"));
        tvLeft.setTextSize(13);
        tvLeft.setPadding(SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5));
        tvLeft.setBackgroundResource(R.drawable.call_guide_a_tips_1_bg);

        TextView tvRight = new TextView(getApplicationContext());
        tvRight.setText(R.string.call_guide_help_1_right);
        tvRight.setTextColor(Color.parseColor("#b8e986"));
        tvRight.setTextSize(13);
        tvRight.setPadding(SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5));
        tvRight.setBackgroundResource(R.drawable.call_guide_a_tips_2_bg);

        TextView tvLeft2 = new TextView(getApplicationContext());
        tvLeft2.setText(R.string.call_guide_help_2_left);
        tvLeft2.setTextColor(Color.parseColor("#bbaee4"));
        tvLeft2.setTextSize(13);
        tvLeft2.setPadding(SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5));
        tvLeft2.setBackgroundResource(R.drawable.call_guide_a_tips_3_bg);

        TextView tvRight2 = new TextView(getApplicationContext());
        tvRight2.setText(R.string.call_guide_help_2_right);
        tvRight2.setTextColor(Color.parseColor("#e49bb0"));
        tvRight2.setTextSize(13);
        tvRight2.setPadding(SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5));
        tvRight2.setBackgroundResource(R.drawable.call_guide_a_tips_4_bg);

        mCallGuideAwgvGuideContentA.addView(tvLeft);
        mCallGuideAwgvGuideContentA.addView(tvRight);
        mCallGuideAwgvGuideContentA.addView(tvLeft2);
        mCallGuideAwgvGuideContentA.addView(tvRight2);
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_presenter_a);
        ButterKnife.bind(this);

        initData();
        initView();
        initDateToView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_guide_tv_close_a:
                // Close records the event and finishes without starting a call.
                AdhocTracker.track("new_user_guide_close", 1);
                finish();
                break;
            case R.id.call_guide_bt_give_coin_a:
                AdhocTracker.track("new_user_guide_call", 1);
                EventTracker.trackEvent(getApplicationContext(), "A_zc_call", "注册成功后、点击呼叫译员");
                // App languages containing zh call with "1" and a random language id; all others
                // call with "2" and "1", and the remaining arguments are the same. finishActivity
                // is set on both paths before prepareCall.
                if (mTeApplication.getAppLanguage().contains("zh")) {
                    finishActivity = true;
                    prepareCall("1", AppHelper.randomLanguageId(), OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                } else {
                    finishActivity = true;
                    prepareCall("2", "1", OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                }

                break;
        }
        // Runs after the switch for every click, including ids not handled above and clicks that
        // already called finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
