/*
 * Shows the user agreement screen and lets the user enter the app only after ticking the agreement
 * checkbox. onCreate binds the views and then calls initView. initView wires the checkbox, whose
 * state is copied into isCheckService and into the enter button's background. When the box is
 * ticked, a tap on the enter button stores show_guide_act as false in the sp_app_config_gd
 * preferences and opens MainActivity. A tap on the agreement text opens a web page for the bundled
 * asset file.
 */
package com.brarilin.tourism.business.guide;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 向导页面
 */
public class GuideActivity extends BaseActivity {
    public CheckBox ck_guide_service;
    public Button btn_guide_into;
    public TextView tv_guide_service;
    /**
     * Starts false, so the enter button does nothing until the checkbox is ticked and left ticked.
     */
    public boolean isCheckService = false;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The HTML underline tag draws the agreement title underlined, so it reads as a tappable
        // link.
        tv_guide_service.setText(Html.fromHtml("已同意《<u>用户协议和隐私政策</u>》"));
        ck_guide_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckService = true;
                    // The background is blue when ticked and gray when not. The button stays
                    // clickable either way, and onClick checks the flag.
                    btn_guide_into.setBackground(getResources().getDrawable(R.drawable.common_shape_corn_bg_blue_20));
                } else {
                    btn_guide_into.setBackground(getResources().getDrawable(R.drawable.common_shape_corn_bg_gray_20));
                    isCheckService = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The views must be bound before initView, because initView uses the checkbox, button and
        // text fields.
        ButterKnife.bind(this);
        initView();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_into://进入app
                if (isCheckService) {
                    // Written to the same sp_app_config_gd store that GuideUsecase reads its guide
                    // flags from.
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "show_guide_act", false);
                    goActivity(MainActivity.class, true);
                }
                break;
            case R.id.tv_guide_service://查看用户协议和隐私政策
                Bundle bundle = new Bundle();
                // The URL points at index.html in the app's assets and is passed to the web
                // activity under the web_url key.
                bundle.putString("web_url", "file:////android_asset/index.html");
                goActivity(CommonWebViewActivity.class, bundle, false);
                break;
        }
        // Runs for every click, including a tap on the enter button while the box is unticked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
