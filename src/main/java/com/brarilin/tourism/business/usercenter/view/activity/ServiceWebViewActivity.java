/*
 * Opens the service page in the shared web view screen. After the parent's onCreate it sets mUrl
 * from the base URL and service path, hides the right title button, turns on the title-only and
 * no-close options and shows the article title.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.os.Bundle;
import android.view.View;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.discovery.data.model.SlideshowBean;
import com.test.ApiUrls;

public class ServiceWebViewActivity extends CommonWebViewActivity{
    public SlideshowBean mSlideshowBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = ApiUrls.BASE_URL+ ApiUrls.SERVICE_PATH;
        // The experiment flag is queried, but its value is not used
        AdhocTracker.getExperimentFlags(getApplicationContext()).getIntegerFlag("share_icon_bate", 1);
        mCommonWebTitleRvRight.setVisibility(View.GONE);
        setSetOnlyTitle(true);
        setUnshowClose(true);
        mCommonWebTitleTvTitle.setText(R.string.discovery_article);
    }



}
