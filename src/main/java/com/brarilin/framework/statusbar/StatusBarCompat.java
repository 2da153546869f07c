/*
 * Picks one status-bar strategy (MIUI, Flyme, Android M or none) when the class loads and routes
 * every light or dark icon request through it. The public helpers accept an Activity, Window or
 * View and narrow it down to the window or decor view, whose system UI visibility bits they OR in
 * or mask out. Immersive mode adds the hide and fullscreen bits, and removeImmersiveMode clears
 * them; when translucency is on, it then reapplies transparency and the icon mode. Steps that
 * depend on translucency are gated on API 19 through canSetTranslucentStatusBar, and
 * getFakeStatusBarHeight returns 0 until initFakeStatusBarHeight has run.
 */
package com.brarilin.framework.statusbar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brarilin.framework.base.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarCompat {

    public static final String STORAGE_KEY_STATUSBAR_STUB_HEIGHT = "status_bar_padding";

    public static final int STATUSBAR_TYPE_INVALID = 0;

    public static final int STATUSBAR_TYPE_MIUI = 1;

    public static final int STATUSBAR_TYPE_FLYME = 2;

    public static final int STATUSBAR_TYPE_ANDROIDM = 3;

    /**
     * Stays STATUSBAR_TYPE_INVALID (0, the int default) when no branch of the static block
     * matches, for example below API 23 on a system that is neither MIUI 6+ nor Flyme 4+.
     */
    public static int type;

    public static int sFakeStatusBarHeightInDp;

    static {
        // The vendor checks run before the SDK check, so a MIUI device on API 23 gets the MIUI
        // type; its handler sets the standard M flag as well.
        if (SystemOSUtils.isMIUI6Later()) {
            type = STATUSBAR_TYPE_MIUI;
        } else if (SystemOSUtils.isFlymeOS4Later()) {
            type = STATUSBAR_TYPE_FLYME;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            type = STATUSBAR_TYPE_ANDROIDM;
        }
    }

    public static boolean isLightMode = false;

    public static boolean canImplLightModeStatusBar() {
        return type != STATUSBAR_TYPE_INVALID;
    }

    public static int getFakeStatusBarHeight() {
        return sFakeStatusBarHeightInDp;
    }

    /**
     * 此方法不受透明状态栏影响，存储的是状态栏原高度
     */
    public static void initFakeStatusBarHeight() {
        // Reset to 0 first, so below API 19 the getter returns 0 rather than a value cached by an
        // earlier call.
        sFakeStatusBarHeightInDp = 0;
        if (canSetTranslucentStatusBar()) {
            // Kept in the dp field, whereas setFakeStatusBarView sizes views with
            // StatusBarUtil.getStatusBarHeight instead.
            sFakeStatusBarHeightInDp = StatusBarUtil.getStatusBarHeightDp(BaseApplication.sBaseApplication);
        }
    }

    /**
     * @param tagView 替代电量栏的view
     */
    public static void setFakeStatusBarView(View tagView, boolean isTranslucentEnable) {

        if (!isTranslucentEnable) {
            return;
        }
        if (canSetTranslucentStatusBar()) {
            final int statusBarHeight = StatusBarUtil.getStatusBarHeight(BaseApplication.sBaseApplication);
            // tagView must already carry layout params, because the result is dereferenced
            // straight away.
            ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            tagView.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param lightMode true黑色图标，一般用于白色背景，false适用于暗色背景白色图标
     */
    public static void setStatusBarMode(Activity activity, boolean lightMode) {
        Window window = activity.getWindow();
        setStatusBarMode(window, lightMode);
    }

    //设置状态栏为全透明状态
    public static void setTransparentStatusBar(Activity activity) {
        TransparentStatusBar.setTransparent(activity);
    }

    public static void removeImmersiveMode(Window window, boolean isTranslucentEnable, boolean isLightMode) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            View decor = window.getDecorView();
            // flag starts from the current bits with only the four immersive bits removed, so
            // LAYOUT_STABLE and LAYOUT_FULLSCREEN survive and content still draws under the status
            // bar.
            int flag = decor.getSystemUiVisibility();
            flag = flag & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flag = flag & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flag = flag & ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            flag = flag & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Without translucency the two layout bits are dropped, so content is no longer laid
            // out behind the status bar.
            if (!isTranslucentEnable) {
                //恢复到状态栏没有显示的情况
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(flag);
                // Transparency is restored before the icon mode is set, and the icon mode follows
                // the isLightMode argument, not the static field.
                TransparentStatusBar.setTransparent(window);
                setStatusBarMode(window, isLightMode);
            }

        }

    }

    public static final void showImmersiveModeDialog(boolean immersive, Dialog dialog) {
        if (immersive) {
            // FLAG_NOT_FOCUSABLE is set before show and cleared only after setImmersiveMode has
            // run, so the dialog window is shown without focus while the immersive bits are
            // applied.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            setImmersiveMode(dialog.getWindow());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            dialog.show();
        }
    }

    public static final void showImmersiveModePopupWindow(boolean immersive, PopupWindow popupWindow, View anchorView, int gravity, int x, int y) {
        if (immersive) {
            // Same order as the dialog path: focus is off while showing and applying immersive
            // bits to the content view, then restored.
            popupWindow.setFocusable(false);
            popupWindow.showAtLocation(anchorView, gravity, x, y);
            setImmersiveMode(popupWindow.getContentView());
            popupWindow.setFocusable(true);
        } else {
            popupWindow.showAtLocation(anchorView, gravity, x, y);
        }
    }

    public static void setImmersiveMode(Activity activity) {
        Window window = activity.getWindow();
        setImmersiveMode(window);
    }

    public static void setImmersiveMode(Window window) {
        View decorView = window.getDecorView();
        setImmersiveMode(decorView);

        // Only on API 19 exactly, the window also gets
        // TransparentStatusBar.showFakeStatusBarView(window, false).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            TransparentStatusBar.showFakeStatusBarView(window, false);
        }
    }

    public static void setImmersiveMode(View decorView) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // The bits are ORed onto the current visibility, so bits set elsewhere, such as
            // LIGHT_STATUS_BAR, are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide the nav bar and status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 设置状态栏为黑色
     */
    public static void setStatusBarBlack(Activity activity) {
        Window window = activity.getWindow();
        setStatusBarBlack(window);
    }

    public static void setStatusBarBlack(Window window) {
        // Goes through setColorNoTranslucent with Color.BLACK; this is the fallback for light mode
        // when icons cannot be recolored.
        TransparentStatusBar.setColorNoTranslucent(window, Color.BLACK);
    }

    /**
     * 状态栏图标变为白色icon（部分厂家低版本系统不支持）
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        setStatusBarDarkMode(window);
    }

    public static void setStatusBarDarkMode(Window window) {
        // Does nothing below API 19 or when type is INVALID; unlike light mode, there is no colour
        // fallback.
        if (window != null && canSetTranslucentStatusBar() && canImplLightModeStatusBar()) {
            setStatusBarLightMode(window, false);
        }
    }

    /**
     * 状态栏图标变为黑色icon，不支持时状态栏设为黑色（部分厂家低版本系统不支持）
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        setStatusBarLightMode(window);
    }

    public static void setStatusBarLightMode(Window window) {
        if (window != null && canSetTranslucentStatusBar()) {
            // For example, on API 21 with a non-vendor system the type is INVALID, so the status
            // bar is painted black instead of getting dark icons.
            if (canImplLightModeStatusBar()) {
                setStatusBarLightMode(window, true);
            } else {
                setStatusBarBlack(window);
            }
        }
    }

    public static void setStatusBarMode(Window window, boolean isLightMode) {
        if (isLightMode) {
            setStatusBarLightMode(window);
        } else {
            setStatusBarDarkMode(window);
        }
    }

    public static void setStatusBarLightMode(Window window, boolean isLightMode) {
        // An INVALID type matches no branch, so the call is a no-op.
        if (type == STATUSBAR_TYPE_MIUI) {
            setMIUIStatusBarLightMode(window, isLightMode);
        } else if (type == STATUSBAR_TYPE_FLYME) {
            setFlymeStatusBarLightMode(window, isLightMode);
        } else if (type == STATUSBAR_TYPE_ANDROIDM) {
            setMarshmallowStatusBarLightMode(window, isLightMode);
        }
    }

    public static void setFlymeStatusBarLightMode(Window window, boolean isLightMode) {
        MeizuStatusBarColorUtils.setStatusBarDarkIcon(window, isLightMode);
    }

    /**
     * M+系统
     */
    public static boolean setMarshmallowStatusBarLightMode(Window window, boolean isLightMode) {
        // Returns true only when the flag was applied on API 23 or later; below that it leaves the
        // window untouched and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLightMode) {
                int oldSystemUiVisibility =
                        window.getDecorView().getSystemUiVisibility();

                int newSystemUiVisibility = oldSystemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

                window.getDecorView().setSystemUiVisibility(newSystemUiVisibility);
            } else {
                int oldSystemUiVisibility =
                        window.getDecorView().getSystemUiVisibility();
                // The mask clears only LIGHT_STATUS_BAR and leaves every other visibility bit as
                // it was.
                int newSystemUiVisibility = oldSystemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                window.getDecorView().setSystemUiVisibility(newSystemUiVisibility);
            }
            return true;
        }
        return false;
    }

    /**
     * 设置miui状态栏黑色图标
     */
    public static boolean setMIUIStatusBarLightMode(Window window, boolean isLightMode) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;

                // Reads the MIUI extra flag by reflection; if the class, field or method is
                // missing, the exception is printed and execution goes on to the M flag step.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);

                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes (value, mask): the mask is darkModeFlag, and the value is
                // darkModeFlag for light mode or 0 to clear it, so only that one bit changes.
                extraFlagField.invoke(window, isLightMode ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On API 23 and later the standard LIGHT_STATUS_BAR bit is set or cleared as well,
            // alongside the MIUI extra flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0
                if (isLightMode) {
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                }
            }
        }
        return false;
    }

    /**
     * 只在支持透明状态栏的情况下才能使用，否则对UI影响非常大
     */
    public static boolean canSetTranslucentStatusBar() {
        // KITKAT is API 19, the same threshold used by removeImmersiveMode and
        // setImmersiveMode(View).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
