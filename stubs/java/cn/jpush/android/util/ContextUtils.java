package cn.jpush.android.util;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import java.io.File;

import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.PushData;
import cn.jpush.android.service.PushService;

/**
 * Stand-in for the JPush SDK's device and context helpers: permissions, network state, wake
 * lock, intents that open the app, and the service's own start/stop bookkeeping.
 */
public final class ContextUtils {

    public static final String EXTRA_PUSH_DATA = "cn.jpush.android.PUSH_DATA";

    private static PowerManager.WakeLock wakeLock;
    private static boolean networkConnected;
    private static boolean serviceRunning;

    private ContextUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || StringUtils2.isEmpty(permission)) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static synchronized void acquireWakeLock(Context context) {
        if (!hasPermission(context, android.Manifest.permission.WAKE_LOCK)) {
            return;
        }
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "jpush:service");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(60 * 1000L);
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /** The intent that opens the app for a message: its launcher activity, carrying the message. */
    public static Intent buildIntent(Context context, PushData pushData, boolean fromReceiver) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (pushData != null) {
            intent.putExtra(EXTRA_PUSH_DATA, pushData);
        }
        return intent;
    }

    public static boolean canNotify(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && (Build.VERSION.SDK_INT < 24 || nm.areNotificationsEnabled());
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static String getNetworkTypeName(int telephonyType) {
        switch (telephonyType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "unknown";
        }
    }

    /** A message downloaded in the background is kept for the app instead of being shown. */
    public static void handleBackgroundDownload(Context context, PushData pushData) {
        MessageStore.save(context, pushData, context.getPackageName(), "");
    }

    public static boolean hasReceiver(Context context, String action, boolean samePackage) {
        if (StringUtils2.isEmpty(action)) {
            return false;
        }
        Intent intent = new Intent(action);
        if (samePackage) {
            intent.setPackage(context.getPackageName());
        }
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Activity lifecycle callbacks exist from API 14 on. */
    public static boolean isLifecycleTrackingEnabled(Context context) {
        return Build.VERSION.SDK_INT >= 14;
    }

    /** Whether the package a message names is installed on the device. */
    public static boolean isMatchingPackage(Context context, String msgId, String packageName) {
        if (StringUtils2.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("JPush", "message " + msgId + " names a missing package " + packageName);
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The push service is usable unless its component was disabled. */
    public static boolean isServiceEnabled(Context context) {
        int state = context.getPackageManager().getComponentEnabledSetting(
                new ComponentName(context, PushService.class));
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    public static boolean isWifiScanAllowed(Context context) {
        return hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)
                && hasPermission(context, android.Manifest.permission.CHANGE_WIFI_STATE);
    }

    public static void onNoReceiver(Context context) {
        Logger.warn("JPush", context.getPackageName() + " declares no receiver for push messages");
    }

    public static void onServiceCreated(Context context) {
        serviceRunning = true;
        networkConnected = isNetworkConnected(context);
    }

    public static void onServiceDestroyed(Context context) {
        serviceRunning = false;
        releaseWakeLock();
    }

    public static void setNetworkConnected(Context context, boolean connected) {
        if (serviceRunning && connected && !networkConnected) {
            Logger.debug("JPush", "network back");
        }
        networkConnected = connected;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
