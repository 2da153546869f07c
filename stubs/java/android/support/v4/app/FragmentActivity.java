// Stand-in for the support library's FragmentActivity (com.android.support:support-fragment 23+):
// a platform activity whose support fragment manager is its platform fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
