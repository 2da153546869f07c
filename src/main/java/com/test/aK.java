package com.test;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Delayed one-shot Rx sources.
 */
public final class aK {
    private aK() {
    }

    /** Emits 0L once, after delay. */
    public static Observable<Long> timer(long delay, TimeUnit unit) {
        return Observable.timer(delay, unit);
    }
}
