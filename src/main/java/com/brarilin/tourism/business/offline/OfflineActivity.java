/*
 * Shows a screen whose only action is a confirm button. Tapping it closes every activity except
 * MainActivity and the top one, logs the user out and opens LoginActivity. The back key is
 * ignored, so that button is the only way off the screen.
 */
package com.brarilin.tourism.business.offline;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;

public class OfflineActivity extends BaseActivity {

    public TextView mOfflineTvSure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        // initData is empty, so only initView has an effect; it runs after setContentView so
        // findViewById can find the button.
        initData();
        initView();
    }

    @Override
    public void initView() {
        mOfflineTvSure = (TextView) findViewById(R.id.offline_tv_sure);


        mOfflineTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The activity stack is trimmed before logout and before the login screen opens,
                // and each click is also reported to the SensorsData tracker.
                AppManager.getInstance().finishAllActivityExceptOneAndTop(MainActivity.class);
                AppHelper.logout((TeApplication) getApplication());
                goActivity(LoginActivity.class, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * This empty override swallows back presses.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initDateToView() {

    }


}
