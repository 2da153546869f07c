package cn.jpush.android.helpers;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's short-named result reporter (obfuscated name kept): reports a
 * message's result code.
 */
public final class k {

    private k() {
    }

    public static void a(String msgId, int code, Context context) {
        if (context != null) {
            ConnectionReporter.reportCode(msgId, code, context);
        }
    }
}
