package com.brarilin.framework.statusbar;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtil {

    /**
     * Height of the system status bar in pixels (25 dp when the system does not say).
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        // Rounded to the nearest pixel: at density 3, 25 dp gives 75 px.
        return (int) (25 * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeightDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest dp: 72 px at density 2.75 is 26.18, which gives 26.
        return (int) (getStatusBarHeight(context) / density + 0.5f);
    }
}
