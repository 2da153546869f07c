/*
 * Extends the common web page activity for the packages page and adds a right-hand title button
 * that leads to the package mall. onCreate reads a flag from the launching bundle, reshapes the
 * title bar and sets the click handler. A user who is not logged in is sent to the login screen
 * and mRefreshUrl is set. On the next onResume, if the user is now logged in, this activity is
 * reopened with the package URL.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.ApiUrls;
import com.test.AppHelper;
import com.test.EventTracker;

/**
 * 套餐入口Web
 */
public class PackageWebViewActivity extends CommonWebViewActivity {
    /**
     * 是否刷新Url请求数据
     */
    public boolean mRefreshUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        // Without a bundle, the inherited mPayScuccessIsFinish keeps its current value; with a
        // bundle, a missing key reads as false.
        if (bundle != null) {
            mPayScuccessIsFinish = bundle.getBoolean("telephone_goto_buy_package");
        }
        // When the flag is true, the right text button is hidden while its ripple area stays
        // visible.
        if (mPayScuccessIsFinish) {
            mCommonWebTitleTvRight.setVisibility(View.GONE);
        } else {
            mCommonWebTitleTvRight.setVisibility(View.VISIBLE);
        }
        mCommonWebTitleRvRight.setVisibility(View.VISIBLE);
        mCommonWebTitleIvRight.setVisibility(View.GONE);
        findViewById(R.id.common_web_title_tv_share).setVisibility(View.GONE);
        mCommonWebTitleTvRight.setText(R.string.active_title);
        mCommonWebTitleTvRight.setTextSize(15f);
        // The new wrap-content params replace the text's earlier layout params, dropping any rules
        // set in the layout.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCommonWebTitleTvRight.setLayoutParams(param);
        // Top and right padding are each SystemUtil.dip2qx(..., 12); left and bottom padding are
        // 0.
        mCommonWebTitleRvRight.setPadding(0, SystemUtil.dip2qx(getApplicationContext(), 12),
                SystemUtil.dip2qx(getApplicationContext(), 12), 0);
        mCommonWebTitleTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //去套餐商城, 激活码按钮
                if (AppHelper.isLoggedIn(getApplication())) {
                    // Reached only when logged in: tracks the tap, then opens the mall URL in
                    // CommonWebViewActivity under the "web_url" key.
                    EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tcshop_jhcode", "\u5957\u9910\u5546\u57ce\u6309\u94ae\u70b9\u51fb");
                    String url = AppHelper.buildRequestUrl(getApplicationContext(), ApiUrls.PACKAGE_MALL_URL, null, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    goActivity(CommonWebViewActivity.class, bundle, false);
                } else {
                    // Without a login, the user is sent to LoginActivity first.
                    goActivity(LoginActivity.class, false);
                    // Set after starting login so that onResume can act once the user comes back.
                    mRefreshUrl = true;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //不显示关闭按钮
        setUnshowClose(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the login check, so it leads to at most one attempt; a user
        // who returns without logging in gets nothing reopened.
        if (mRefreshUrl) {
            mRefreshUrl = false;
            if (AppHelper.isLoggedIn(getApplicationContext())) {
                String url = AppHelper.buildRequestUrl(getApplication(), ApiUrls.PACKAGE_URL, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                // Reopens this activity with the package URL; the third argument is true here but
                // false in this file's other goActivity calls.
                goActivity(PackageWebViewActivity.class, bundle, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
