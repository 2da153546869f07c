package com.test;

/**
 * Values, completion and errors as queue items, through RxJava's NotificationLite.
 */
public final class NotificationLite {
    /**
     * Completion and errors become wrapped markers, so no value passed through check can be
     * mistaken for them.
     */
    public static Object complete() {
        return io.reactivex.internal.util.NotificationLite.complete();
    }

    public static Object error(Throwable error) {
        return io.reactivex.internal.util.NotificationLite.error(error);
    }

    /** The value as a queue item (a value stands for itself). */
    public static <T> Object check(T value) {
        return io.reactivex.internal.util.NotificationLite.next(value);
    }
}
