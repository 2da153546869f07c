package cn.jpush.android.util;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's refresh helper: re-reads the network state after boot or a
 * user-present broadcast.
 */
public final class PushUtil {

    private PushUtil() {
    }

    public static void refresh(Context context) {
        ContextUtils.setNetworkConnected(context, ContextUtils.isNetworkConnected(context));
    }
}
