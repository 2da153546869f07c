package com.lorravik.push.util;

/**
 * Stand-in for the push SDK's string helper (com.lorravik.push.util).
 */
public final class PushStringUtils {

    private PushStringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
