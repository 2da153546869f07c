// Stand-in for MultiDexApplication (com.android.support:multidex): on API 21+ the platform loads
// every dex file itself, so the application base class is a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
