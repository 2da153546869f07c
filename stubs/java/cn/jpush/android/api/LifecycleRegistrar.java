package cn.jpush.android.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.helpers.ConnectionReporter;

/**
 * Stand-in for the JPush SDK's activity tracker: counts the app's started activities and
 * reports each time the app comes to the front.
 */
public final class LifecycleRegistrar {

    public static boolean enabled;
    private static int started;

    private LifecycleRegistrar() {
    }

    public static void register(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    JSONObject report = new JSONObject();
                    try {
                        report.put("type", "active");
                        report.put("time", System.currentTimeMillis() / 1000);
                    } catch (JSONException e) {
                        return;
                    }
                    ConnectionReporter.report(application, report);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started > 0) {
                    started--;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
