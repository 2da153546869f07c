package cn.jpush.android.helpers;

import android.app.Activity;

import cn.jpush.android.util.Logger;

/**
 * Stand-in for the JPush SDK's message-page debug output (obfuscated name kept): in debug mode a
 * page's debug text goes to the log, tagged with the page's activity.
 */
public final class h {

    private h() {
    }

    public static void a(Activity activity, String text) {
        Logger.debug("JPush", activity.getClass().getSimpleName() + ": " + text);
    }
}
