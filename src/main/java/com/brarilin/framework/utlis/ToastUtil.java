package com.brarilin.framework.utlis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.brarilin.framework.base.BaseApplication;

/**
 * Toasts from anywhere: the context is the one given to intToastUtil, else the application.
 */
public class ToastUtil {
    private static Context sContext;
    private static Toast sToast;

    public static void intToastUtil(Context context) {
        // The application context is kept so the static field never holds an activity.
        sContext = context.getApplicationContext();
    }

    private static Context getContext() {
        // Null when neither intToastUtil nor the application has set a context; messages are then
        // dropped.
        if (sContext == null && BaseApplication.sBaseApplication != null) {
            sContext = BaseApplication.sBaseApplication.getApplicationContext();
        }
        return sContext;
    }

    public static void showMessage(int resId) {
        Context context = getContext();
        if (context != null) {
            show(context, context.getString(resId), Gravity.BOTTOM);
        }
    }

    public static void showMessage(int resId, int gravity) {
        Context context = getContext();
        if (context != null) {
            show(context, context.getString(resId), gravity);
        }
    }

    public static void showMessage(String message) {
        Context context = getContext();
        // A null message is dropped.
        if (context != null && message != null) {
            show(context, message, Gravity.BOTTOM);
        }
    }

    /**
     * Debug aid: shows the text and writes it to the log.
     */
    public static void showLog(String message) {
        TLog.d(message);
        showMessage(message);
    }

    private static void show(final Context context, final String message, final int gravity) {
        // A toast needs a looper, so off the main thread the call is replayed there.
        if (Looper.myLooper() != Looper.getMainLooper()) { // e.g. an HTTP client's callback thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, message, gravity);
                }
            });
            return;
        }
        // A new message replaces the one still showing instead of queueing behind it.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // BOTTOM keeps the system default position; any other gravity is applied with no offset.
        if (gravity != Gravity.BOTTOM) {
            sToast.setGravity(gravity, 0, 0);
        }
        sToast.show();
    }
}
