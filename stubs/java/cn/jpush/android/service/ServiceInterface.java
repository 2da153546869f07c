package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.NotificationApi;
import cn.jpush.android.data.PushData;
import cn.jpush.android.data.c;
import cn.jpush.android.helpers.k;
import cn.jpush.android.util.Logger;

/**
 * Stand-in for the JPush SDK's entry into its push service: starts the service with an action,
 * keeps the stopped state (PushConfig), and carries out a message's default action.
 */
public final class ServiceInterface {

    private static volatile boolean serviceStarted;

    private ServiceInterface() {
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Logger.warn("JPush", "push service not started: " + e);
        }
    }

    /** Opens the app for an in-app message and reports that it was opened. */
    public static void a(Context context, c message) {
        Intent intent = cn.jpush.android.util.b.a(context, message, false);
        context.startActivity(intent);
        k.a(message.c, 1000, context);
    }

    public static void delayedStart(final Context context, int delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPushStopped(context)) {
                    start(context, new Intent(context, PushService.class));
                }
            }
        }, delayMs);
    }

    public static boolean isPushStopped(Context context) {
        return PushConfig.getStopState(context) > 0;
    }

    /** A message was opened or dismissed: its notification goes. */
    public static void onMessageHandled(Context context, String msgId) {
        if (msgId != null) {
            NotificationApi.cancelNotification(context, msgId.hashCode());
        }
    }

    public static void onNetworkConnected(Context context) {
        if (serviceStarted && !isPushStopped(context)) {
            start(context, new Intent(context, PushService.class));
        }
    }

    public static void onNetworkDisconnected(Context context) {
        Logger.debug("JPush", "network lost; the push connection waits for it");
    }

    /** Puts an interrupted download back to the download service. */
    public static void resumeDownload(Context context, PushData pushData) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DownloadService.strings[0], pushData);
        start(context, intent);
    }

    public static void sendAction(Context context, String action, String extra) {
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(action);
        intent.putExtra("extra", extra);
        start(context, intent);
    }

    public static void setServiceStarted(Context context, boolean started) {
        serviceStarted = started;
    }

    public static void startPush(Context context) {
        PushConfig.setStopState(context, 0);
        start(context, new Intent(context, PushService.class));
    }
}
