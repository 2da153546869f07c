/*
 * Shows a detail web page in the shared web view screen and turns on the parent's unshow-close
 * setting after creation.
 */
package com.brarilin.tourism.business.main.view.activity;

import android.os.Bundle;

import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;

/**
 * web页 详情展示页面
 */
public class InformationWebViewActivity extends CommonWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUnshowClose(true);
    }

}
