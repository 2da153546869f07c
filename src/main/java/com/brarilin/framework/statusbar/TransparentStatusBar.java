package com.brarilin.framework.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the content draw under the status bar (transparent bar), or paints the bar one colour.
 */
public class TransparentStatusBar {
    /**
     * Tag of the view that stands in for the status bar background on API 19.
     */
    private static final String FAKE_STATUS_BAR_TAG = "fake_status_bar_view";

    public static void setTransparent(Activity activity) {
        setTransparent(activity.getWindow());
    }

    public static void setTransparent(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour is not applied while the translucent flag is set. That flag is
            // cleared first, and the bar background is drawn by the window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // Lays the content out as if the bar were absent, so it starts at the top edge. STABLE
            // keeps the insets fixed when system bars show or hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 has no status bar colour, only the translucent flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Shows or hides the API 19 stand-in view of the status bar background, if there is one.
     */
    public static void showFakeStatusBarView(Window window, boolean show) {
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View fake = decor.findViewWithTag(FAKE_STATUS_BAR_TAG);
        if (fake != null) {
            fake.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A solid status bar of the colour, with the content below it.
     */
    public static void setColorNoTranslucent(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // Clears only the fullscreen layout flag that setTransparent sets, so the content lays
            // out below the bar again. Other flags are kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            View fake = decor.findViewWithTag(FAKE_STATUS_BAR_TAG);
            // The view is added once per window and found again by its tag, so repeated calls only
            // recolour it.
            if (fake == null) {
                fake = new View(window.getContext());
                fake.setTag(FAKE_STATUS_BAR_TAG);
                // Sized to the status bar height so that it covers only the area of the
                // translucent bar.
                decor.addView(fake, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        StatusBarUtil.getStatusBarHeight(window.getContext())));
            }
            fake.setBackgroundColor(color);
            fake.setVisibility(View.VISIBLE);
        }
    }
}
