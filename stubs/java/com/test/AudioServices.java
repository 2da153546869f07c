/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: factories of the audio toolkit's schedulers, worker threads and asset providers.
 */
package com.test;

import android.content.Context;
import android.content.res.AssetManager;

public final class AudioServices {
    private AudioServices() {
    }

    /** Runs on the main thread. */
    public static Scheduler newScheduler() {
        return new HandlerScheduler(true);
    }

    public static WorkerThread newWorkerThread() {
        return new WorkerThread();
    }

    public static AssetProvider newAssetProvider(AssetManager assets, String extension, String dir) {
        return new AssetProvider(assets, extension, dir);
    }

    public static AssetManager assets(Context context) {
        return context.getAssets();
    }
}
