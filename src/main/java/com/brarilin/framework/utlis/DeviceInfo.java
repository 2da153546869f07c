package com.brarilin.framework.utlis;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

public class DeviceInfo {
    private static final String SP_FILE = "device_info";
    private static final String KEY_UUID = "unique_number";

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getAppScreenSize(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * A number that stays the same for this install: ANDROID_ID when the system has one, else a
     * random UUID made once and kept in preferences.
     */
    public static String getUniqueNumber(Context context) {
        // A saved value always wins, so the id stays the same even if ANDROID_ID changes later.
        String saved = PreferenceHelper.readString(context, SP_FILE, KEY_UUID);
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // With the dashes dropped, the id is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        // The id is saved whichever source it came from, so later calls return it directly.
        PreferenceHelper.write(context, SP_FILE, KEY_UUID, id);
        return id;
    }
}
