package com.lorravik.push.util;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Stand-in for the push SDK's start-up helper (com.lorravik.push.util). The push server is not
 * rebuilt: starting keeps the app context, resolves the device id and marks the client started.
 */
public final class PushHelper {

    private static Context appContext;
    private static String deviceId;
    private static boolean started;

    private PushHelper() {
    }

    public static String getLogTag() {
        return "MPush";
    }

    /** Hex MD5 of the value, so that a hardware address is not sent as is. */
    public static String encode(String value) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void prepare(Context context) {
        deviceId = new DeviceIdTask(appContext != null ? appContext : context).resolveDeviceId();
        PushLogger.log(getLogTag(), "device id " + deviceId);
    }

    public static void start(Context context) {
        started = deviceId != null;
        PushLogger.log(getLogTag(), started ? "push client started" : "push client not started: no device id");
    }
}
