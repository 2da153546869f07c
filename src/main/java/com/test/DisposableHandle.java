package com.test;

import io.reactivex.disposables.Disposable;

/**
 * The handle a {@link ResultObserver} gets to cancel its subscription.
 */
public interface DisposableHandle extends Disposable {
}
