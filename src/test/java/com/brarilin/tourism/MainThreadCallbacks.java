package com.brarilin.tourism;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device Retrofit hands its Call callbacks to the main thread (its Android platform); on the JVM
 * of the tests it picks its Java platform and calls back on OkHttp's threads. This shadow gives it the
 * main-thread executor it has on Android. Part of the host for the start and every test:
 * src/test/resources/robolectric.properties names it (shadows, instrumentedPackages=retrofit2).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class MainThreadCallbacks {

    /**
     * This replaces retrofit2.Platform's defaultCallbackExecutor for every Retrofit call in the
     * tests.
     */
    @Implementation
    protected Executor defaultCallbackExecutor() {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                // Callbacks are queued on the main looper. They run only when a test idles it,
                // never on OkHttp's thread.
                main.post(command);
            }
        };
    }
}
