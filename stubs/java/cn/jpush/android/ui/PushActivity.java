package cn.jpush.android.ui;

import android.app.Activity;

/**
 * Stand-in for the JPush SDK's in-app message page: a() closes it (the page's close button).
 */
public class PushActivity extends Activity {

    public void a() {
        finish();
    }
}
