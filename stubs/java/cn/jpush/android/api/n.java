package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.data.c;
import cn.jpush.android.helpers.k;

/**
 * Stand-in for the JPush SDK's short-named in-app message helper (obfuscated name kept):
 * a(int) turns a message's alert type (bit 1 sound, 2 vibrate, 4 lights) into notification
 * defaults; a(Context, message, step) reports the message shown (0) or its download begun (1).
 */
public final class n {

    private n() {
    }

    public static int a(int alertType) {
        int defaults = 0;
        if ((alertType & 1) != 0) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if ((alertType & 2) != 0) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if ((alertType & 4) != 0) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        return defaults;
    }

    public static void a(Context context, c message, int step) {
        k.a(message.c, step == 0 ? 1000 : 1001, context);
    }
}
