/*
 * Bridges RxJava's onSubscribe to an overload that takes a DisposableHandle. The default method
 * wraps the Disposable in a handle whose dispose and isDisposed delegate to it, so implementers
 * only write the handle overload.
 */
package com.test;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Rx observer that receives its subscription as a {@link DisposableHandle}.
 */
public interface ResultObserver<T> extends Observer<T> {

    void onSubscribe(DisposableHandle disposable);

    @Override
    default void onSubscribe(final Disposable disposable) {
        onSubscribe(new DisposableHandle() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        });
    }
}
