/*
 * Opens the shared web view screen from CommonWebViewActivity, then calls setUnshowClose(true)
 * once its setup has run.
 */
package com.brarilin.tourism.business.shake.view;

import android.os.Bundle;

import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;

public class TurntabletaActivity extends CommonWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUnshowClose(true);
    }
}
