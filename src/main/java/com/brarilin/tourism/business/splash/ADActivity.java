/*
 * Web page screen for the splash advertisement, where the back key steps back through web history
 * if it can and otherwise opens MainActivity.
 */
package com.brarilin.tourism.business.splash;

import android.os.Bundle;

import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;

public class ADActivity extends CommonWebViewActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // When the base class flag mUnCanGoBack is set, back skips web history entirely and opens
        // MainActivity directly.
        if (mUnCanGoBack) {
            goActivity(MainActivity.class, true);
        } else {
            if (mBasewebWv.canGoBack()) {
                mBasewebWv.goBack();
            } else {
                goActivity(MainActivity.class, true);
            }
        }
    }
}
