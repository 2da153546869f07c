/*
 * Checks whether the app holds given runtime permissions and asks the system for them. Every check
 * goes through one helper that compares checkSelfPermission with PERMISSION_GRANTED, and below API
 * 23 it counts everything as granted.
 */
package com.brarilin.framework.utlis;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {

    private static boolean has(Context context, String permission) {
        // Before API 23 permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isHasExternal_storage(Context context) {
        return has(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isHasCameraPermission(Context context) {
        return has(context, Manifest.permission.CAMERA);
    }

    public static boolean isHasRecordPermission(Context context) {
        return has(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Either the fine or the coarse grant is enough, so a coarse-only grant returns true.
     */
    public static boolean isHasLocalPermission(Context context) {
        return has(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || has(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isContactsPermission(Context context) {
        return has(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Asks the system for the permissions; the answer comes to the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 nothing is requested and no onRequestPermissionsResult follows; the has
        // checks already report true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
