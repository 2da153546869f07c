/*
 * Shows a web page in the shared web view screen with the right-hand title control hidden, and
 * turns on the parent's only-title setting.
 */
package com.brarilin.tourism.business.main.view.activity;

import android.os.Bundle;
import android.view.View;

import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;

public class BannerWebViewActivity extends CommonWebViewActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommonWebTitleRvRight.setVisibility(View.GONE);
        setSetOnlyTitle(true);
    }
}
