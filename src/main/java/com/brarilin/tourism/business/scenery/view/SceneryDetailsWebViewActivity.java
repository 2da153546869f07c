/*
 * Shows a scenery detail page inside the shared web view activity and controls the page's audio by
 * calling its script function audioShouldPause with 1 or 0. The script is only called once the
 * loading layout is GONE, so calls reach a loaded page. A toast warns when no network is
 * available, both on start and on each focus change.
 */
package com.brarilin.tourism.business.scenery.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.brarilin.framework.netutils.NetworkUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;

/**
 * 描述：景点详情网页
 */

public class SceneryDetailsWebViewActivity extends CommonWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUnshowClose(true);
        setUnCanGoBack(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 判断网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showMessage(R.string.common_aliapy_net_exception);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the loading layout is still visible the page may not be ready, so no script call
        // is made.
        if (mBasewebLlLoading.getVisibility() == View.GONE) {
            mBasewebWv.loadUrl("javascript:audioShouldPause(1)");
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("onWindowFocusChanged", "" + hasFocus);
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (mBasewebLlLoading.getVisibility() == View.GONE) {
                // Passes 0 when the window gains focus and 1 when it loses it; both happen only
                // with a network and a loaded page.
                if (hasFocus) {
                    mBasewebWv.loadUrl("javascript:audioShouldPause(0)");
                } else {
                    mBasewebWv.loadUrl("javascript:audioShouldPause(1)");
                }
            }
        } else {
            ToastUtil.showMessage(R.string.common_aliapy_net_exception);
        }
    }

}
