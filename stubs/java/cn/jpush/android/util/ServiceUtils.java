package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.data.MessageStore;
import cn.jpush.android.helpers.SequenceHelper;
import cn.jpush.android.service.ActionDispatcher;

/**
 * Stand-in for the JPush SDK's service reset: when the app key changed, forgets the stored
 * messages, notification ids and local notifications of the old key.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    public static void resetServiceData(Context context) {
        MessageStore.clear(context);
        SequenceHelper.clear();
        ActionDispatcher.getInstance(context).clearLocalNotifications(context);
    }
}
