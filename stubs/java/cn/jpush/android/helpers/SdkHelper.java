package cn.jpush.android.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.jpush.android.PushSdk;
import cn.jpush.android.e;

/**
 * Stand-in for the JPush SDK's start-up check: debug output is on when JPushInterface asked for
 * it or the app is a debuggable build.
 */
public final class SdkHelper {

    private SdkHelper() {
    }

    public static void init(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PushSdk.debugMode = e.a || debuggable;
    }
}
