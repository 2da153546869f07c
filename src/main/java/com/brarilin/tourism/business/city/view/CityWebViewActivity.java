/*
 * Extends CommonWebViewActivity's web page screen for a single city and adds a Chinese/English
 * toggle to the title bar. The toggle flips isChina, calls the page's blockoutLanguage function,
 * and swaps the title, icon and label together. Page script can call gotoChildrenSceneryList to
 * open the child scenery list with the city id and the current language. Focus changes and onStop
 * tell the page to pause or resume audio, and isGotoChildrenScenery skips one focus change after
 * that navigation. The starting intent must carry a cityBean in its bundle, since onCreate reads
 * its name at once.
 */
package com.brarilin.tourism.business.city.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.netutils.NetworkUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.bean.CityBean;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.business.scenery.view.ChildrenSceneryListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.google.gson.Gson;

/**
 * 城市webview
 */

public class CityWebViewActivity extends CommonWebViewActivity {
    public boolean isGotoChildrenScenery = false;
    /**
     * Starts at 1 to match the Chinese name and icon set in onCreate; both the toggle and the
     * child list read it.
     */
    public int isChina = 1;
    public CityBean cityBean;

    @JavascriptInterface
    public void gotoChildrenSceneryList(String pString) {
        Gson jsonParser = new Gson();
        // pString is JSON for a SceneryBean; Gson returns null for null or empty input, and then
        // nothing opens.
        SceneryBean sceneryBean = jsonParser.fromJson(pString, SceneryBean.class);
        if (sceneryBean != null) {
            // Set before leaving, so the next onWindowFocusChanged call is skipped and clears the
            // flag instead of sending audio commands.
            isGotoChildrenScenery = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable("SceneryBean", sceneryBean);
            bundle.putString("cityId", cityBean.getId() + "");
            bundle.putInt("isChina", isChina);
            goActivity(ChildrenSceneryListActivity.class, bundle, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        // This is the same key that CityListActivity writes; the bean supplies the id and the
        // Chinese and English names used here.
        cityBean = (CityBean) bundle.getSerializable("cityBean");
        setSetOnlyTitle(true);
        setUnshowClose(true);
        setUnCanGoBack(true);
        mCommonWebTitleTvTitle.setText(cityBean.getName());
        mCommonWebTitleRvRight.setVisibility(View.VISIBLE);
        mCommonWebTitleIvRight.setVisibility(View.VISIBLE);
        // The right-hand control is the language switch here, not a share with a count; its word
        // names the language it switches to.
        findViewById(com.brarilin.tourism.R.id.common_web_title_tv_share).setVisibility(View.GONE);
        findViewById(com.brarilin.tourism.R.id.common_web_title_tv_lan).setVisibility(View.VISIBLE);
        mCommonWebTitleTvRight.setVisibility(View.GONE);
        mCommonWebTitleIvRight.setImageResource(com.brarilin.tourism.R.drawable.scenery_list_zh);
        // 监听语言切换开关
        mCommonWebTitleIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //0：English  1：中文
                if (isChina == 0){
                    isChina = 1;
                    // loadUrl with a javascript: URL runs the named function in the loaded page;
                    // the argument is the new isChina value.
                    mBasewebWv.loadUrl("javascript:blockoutLanguage(1)");
                    mCommonWebTitleTvTitle.setText(cityBean.getName());
                    mCommonWebTitleIvRight.setImageResource(com.brarilin.tourism.R.drawable.scenery_list_zh);
                    ((TextView) findViewById(com.brarilin.tourism.R.id.common_web_title_tv_lan)).setText(com.brarilin.tourism.R.string.main_fg_bate_a_tar_lan);
                } else {
                    isChina = 0;
                    mBasewebWv.loadUrl("javascript:blockoutLanguage(0)");
                    mCommonWebTitleTvTitle.setText(cityBean.getName_en());
                    mCommonWebTitleIvRight.setImageResource(com.brarilin.tourism.R.drawable.scenery_list_en);
                    ((TextView) findViewById(com.brarilin.tourism.R.id.common_web_title_tv_lan)).setText(com.brarilin.tourism.R.string.main_fg_bate_a_src_lan);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs callJS in the page once at creation; its result is ignored.
        mBasewebWv.evaluateJavascript("javascript:callJS()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showMessage(com.brarilin.tourism.R.string.common_aliapy_net_exception);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Consumes the flag set by gotoChildrenSceneryList, so only one focus change is skipped.
        if (isGotoChildrenScenery) {
            isGotoChildrenScenery = false;
        } else {
            Log.e("onWindowFocusChanged", "" + hasFocus);
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Audio commands are sent only while mBasewebLlLoading is GONE: gaining focus
                // sends 0 and losing it sends 1.
                if (mBasewebLlLoading.getVisibility() == View.GONE) {
                    if (hasFocus) {
                        mBasewebWv.loadUrl("javascript:audioShouldPause(0)");
                    } else {
                        mBasewebWv.loadUrl("javascript:audioShouldPause(1)");
                    }
                }
            } else {
                ToastUtil.showMessage(com.brarilin.tourism.R.string.common_aliapy_net_exception);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sends the same audioShouldPause(1) as losing focus, under the same loading-view check.
        if (mBasewebLlLoading.getVisibility() == View.GONE) {
            mBasewebWv.loadUrl("javascript:audioShouldPause(1)");
        }
    }


}
