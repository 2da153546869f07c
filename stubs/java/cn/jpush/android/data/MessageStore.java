package cn.jpush.android.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the JPush SDK's message store: keeps, per message id, the app id, package and
 * label of a handled message in SharedPreferences, for the receiver to read when it is opened.
 */
public final class MessageStore {

    private static final String PREFS = "cn.jpush.android.messages";

    private MessageStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, PushData pushData, String packageName, String label) {
        if (pushData == null || pushData.messageId == null) {
            return;
        }
        prefs(context).edit().putString(pushData.messageId,
                pushData.messageId + "," + packageName + "," + label).apply();
    }

    public static String getMessage(Context context, String msgId) {
        return prefs(context).getString(msgId, null);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
