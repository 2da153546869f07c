package com.test;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The work of an Observable.create: runs for each observer and emits through an {@link Emitter}.
 */
public interface SubscribeAction<T> extends ObservableOnSubscribe<T> {

    void subscribe(Emitter<T> emitter) throws Exception;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Exception {
        // Wraps RxJava's emitter in a new Emitter for each subscription, so implementations write
        // only the Emitter form.
        subscribe(new Emitter<>(emitter));
    }
}
