/*
 * Reads and writes single values in a private SharedPreferences file that each call names. Every
 * read opens the file through getSp and falls back to a default, which is "" for the
 * three-argument readString and 0 for readLong. Writes use apply(), which updates memory at once
 * and saves to disk in the background, so a read right after a write already sees the new value.
 */
package com.brarilin.framework.utlis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name and key, as every caller passes them.
 */
public class PreferenceHelper {

    private static SharedPreferences getSp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String fileName, String key) {
        return readString(context, fileName, key, "");
    }

    public static String readString(Context context, String fileName, String key, String defValue) {
        return getSp(context, fileName).getString(key, defValue);
    }

    /**
     * A key stored with another type makes these getters throw ClassCastException instead of
     * returning the default.
     */
    public static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
        return getSp(context, fileName).getBoolean(key, defValue);
    }

    public static int readInt(Context context, String fileName, String key, int defValue) {
        return getSp(context, fileName).getInt(key, defValue);
    }

    public static long readLong(Context context, String fileName, String key) {
        return getSp(context, fileName).getLong(key, 0L);
    }

    public static void write(Context context, String fileName, String key, String value) {
        getSp(context, fileName).edit().putString(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, boolean value) {
        getSp(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, int value) {
        getSp(context, fileName).edit().putInt(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, long value) {
        getSp(context, fileName).edit().putLong(key, value).apply();
    }
}
