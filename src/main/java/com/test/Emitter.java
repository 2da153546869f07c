package com.test;

import io.reactivex.ObservableEmitter;

/**
 * Hands the values of a {@link SubscribeAction} to its observer.
 */
public final class Emitter<T> {
    private final ObservableEmitter<T> emitter;

    /**
     * Package-private, so only this package wraps an emitter.
     */
    Emitter(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void onNext(T value) {
        emitter.onNext(value);
    }

    /**
     * After onError or onComplete the observer gets nothing more.
     */
    public void onError(Throwable error) {
        emitter.onError(error);
    }

    public void onComplete() {
        emitter.onComplete();
    }

    /** True once the observer has cancelled. */
    public boolean isDisposed() {
        return emitter.isDisposed();
    }
}
