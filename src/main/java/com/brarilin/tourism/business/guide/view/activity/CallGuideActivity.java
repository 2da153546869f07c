/*
 * Shows a prompt after a call with the coins given for a first call, and lets the user start
 * another call or close. onCreate binds the views and runs initData, initView and initDateToView.
 * initData keeps the application object. initView records the show time, wires the do-not-show
 * checkbox and writes the coin amount into the content text. A connect tap sets the inherited
 * finishActivity flag and calls the inherited prepareCall. Each tap sends analytics events before
 * it acts.
 */
package com.brarilin.tourism.business.guide.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.guide.domain.GuideUsecase;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseCallTransltorActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.CallType;
import com.test.EventTracker;

/**
 * 通话后引导
 */
public class CallGuideActivity extends BaseCallTransltorActivity {
    public TextView mTvContent;
    public RelativeLayout mTvConnect;
    public ImageView mIvClose;
    public CheckBox mCkIsShow;
    /**
     * Set in initData and read in onViewClicked to choose the call arguments by app language.
     */
    public TeApplication mTeApplication;

    @Override
    public void initData() {
        mTeApplication = AppHelper.getTeApplication(getApplicationContext());
    }

    @Override
    public void initView() {
        // Saves the current time under show_call_guide_time, which GuideUsecase.getShowSate reads
        // for show_call_guide.
        GuideUsecase.getInstance().setShowTime("show_call_guide_time");
        mCkIsShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only ticking is tracked; either state updates the stored flag.
                if (isChecked){
                    //通话后挂断-不提示
                    EventTracker.trackEvent(getApplicationContext(),"A_firstcall_tip_notips","");
                }
                // Stores the opposite of the check state, so ticking turns the guide off.
                GuideUsecase.getInstance().setShowSate("show_call_guide", !isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        //首次通话赠送金币
        int firstCallCoin = AppHelper.getTeApplication(getApplicationContext()).getConfigData().getFirstCallCoin();
        // The int is joined to an empty string so it is passed to the format string as text.
        mTvContent.setText(String.format(getString(R.string.call_guide_content), firstCallCoin + ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_guide);
        ButterKnife.bind(this);
        initData();
        // initView must follow ButterKnife.bind because it uses mCkIsShow and mTvContent.
        initView();
        initDateToView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife.bind returns an Unbinder; unbinding it clears the four view fields and the
        // two click listeners.
        ButterKnife.bind(this).unbind();
    }

    @Override
    public void initDateToView() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                AdhocTracker.track("new_user_guide_call",1);
                //通话后挂断-呼叫
                EventTracker.trackEvent(getApplicationContext(),"A_firstcall_tip_call","");
                // When the language contains "zh", the first two prepareCall arguments are "1" and
                // a random id from AppHelper.randomLanguageId. Any other language passes "2" and
                // "1". The other arguments are the same in both branches.
                if(mTeApplication.getAppLanguage().contains("zh")){
                    // finishActivity is inherited and is set before prepareCall in both branches.
                    finishActivity=true;
                    prepareCall("1", AppHelper.randomLanguageId(), OrderType.Voice, CallType.All_Translator_Match_P10F, "", "","CALLING");
                }else{
                    finishActivity=true;
                    prepareCall("2", "1",OrderType.Voice, CallType.All_Translator_Match_P10F, "", "","CALLING");
                }
                break;
            case R.id.iv_close:
                // Close sends one AdhocTracker event and two analytics events, then finishes
                // without setting a result.
                AdhocTracker.track("new_user_guide_close",1);
                //通话后挂断- 取消
                EventTracker.trackEvent(getApplicationContext(),"A_firstcall_tipe_cancel","");
                //取消咨询译员
                EventTracker.trackEvent(getApplicationContext(),"A_sy_call_close","取消咨询译员");
                finish();
                break;
        }
    }
}
