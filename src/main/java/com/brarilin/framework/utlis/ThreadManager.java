package com.brarilin.framework.utlis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Threads for network work: a fixed pool, so requests do not take the computation threads.
 */
public class ThreadManager {
    /**
     * At most four requests run at once; further ones wait in the pool's queue.
     */
    private static final int NETWORK_THREADS = 4;
    private static Scheduler sNetWorkScheduler;

    public static synchronized Scheduler getNetWorkScheduler() {
        // Synchronized and lazy, so only one pool is ever created.
        if (sNetWorkScheduler == null) {
            ExecutorService executor = Executors.newFixedThreadPool(NETWORK_THREADS);
            sNetWorkScheduler = Schedulers.from(executor);
        }
        return sNetWorkScheduler;
    }
}
