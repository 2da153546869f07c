package com.brarilin.framework.statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Which vendor system the device runs, for the vendor ways of darkening status bar icons.
 */
public class SystemOSUtils {

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // failure yields null, which the checks below treat as not that system.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * MIUI names its version "V6", "V7" ...; V6 and later can darken the icons.
     */
    public static boolean isMIUI6Later() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(version) || !version.startsWith("V")) {
            return false;
        }
        try {
            // "V10" gives 10. A name with anything after the digits fails to parse and counts as
            // false.
            return Integer.parseInt(version.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Flyme shows its version in the build display id, e.g. "Flyme OS 4.5.4.2U".
     */
    public static boolean isFlymeOS4Later() {
        String display = Build.DISPLAY;
        if (TextUtils.isEmpty(display) || !display.toLowerCase().contains("flyme")) {
            return false;
        }
        Matcher matcher = Pattern.compile("(\\d+)").matcher(display);
        return matcher.find() && Integer.parseInt(matcher.group(1)) >= 4;
    }
}
