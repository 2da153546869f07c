/*
 * Observer whose callbacks are empty except onError, which logs the throwable's text through TLog,
 * so subclasses override only the events they need.
 */
package com.brarilin.framework.base;

import com.brarilin.framework.utlis.TLog;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class SimpleSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {

    }

    @Override
    public void onError(Throwable exception) {
        TLog.e(exception.toString());
    }

    @Override
    public void onComplete() {

    }
}
