/*
 * Shows the B variant of the new-user guide with no dynamic content. initData records when the
 * guide was shown. onClick either marks the guide as closed and finishes, or starts a voice call
 * through the inherited call flow, and both paths log analytics events.
 */
package com.brarilin.tourism.business.guide.view.activity;

import android.os.Bundle;
import android.view.View;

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

public class NewUserPresenterBActivity extends BaseCallTransltorActivity {

    public TeApplication mTeApplication;

    @Override
    public void initData() {
        // Needed later by onClick to pick call arguments from the app language.
        mTeApplication = AppHelper.getTeApplication(getApplicationContext());
        GuideUsecase.getInstance().setShowTime("show_call_guide_time");//记录呼叫引导页显示的时间
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_presenter_b);
        // Binding attaches the click listeners; it must follow setContentView so the ids can be
        // found.
        ButterKnife.bind(this);

        initData();
        initView();
        initDateToView();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_guide_tv_close_b:
                AdhocTracker.track("new_user_guide_close", 1);
                //已关闭引导页
                GuideUsecase.getInstance().setShowSate("show_call_guide", true);
                //关闭提示咨询译员
                EventTracker.trackEvent(getApplicationContext(), "A_firstcall_tipe_cancel", "");
                // The close path saves the shown state before finishing, unlike the call path,
                // which leaves that state untouched.
                EventTracker.trackEvent(getApplicationContext(), "A_sy_call_close", "取消咨询译员");
                finish();
                break;
            case R.id.call_guide_bt_call_b:
                AdhocTracker.track("new_user_guide_call", 1);
                //点击提示
                EventTracker.trackEvent(getApplicationContext(), "A_firstcall_tip_call", "");
                // Languages containing zh pass "1" with a random language id, and others pass "2"
                // and "1"; finishActivity is set before prepareCall on both branches.
                if(mTeApplication.getAppLanguage().contains("zh")){
                    finishActivity = true;
                    prepareCall("1", AppHelper.randomLanguageId(), OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                }else{
                    finishActivity = true;
                    prepareCall("2", "1", OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                }
                break;
        }
        // Reached for every click after the switch, including clicks that already called finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
