/*
 * Lets a subclass process a value on the io scheduler and then receive it on the main thread.
 * Errors skip the background step and are posted straight to the main handler. result is a public
 * flag that starts true.
 */
package com.brarilin.framework.base;

import com.brarilin.framework.utlis.AppUtil;
import com.test.DisposableHandle;
import com.test.MainThreadScheduler;
import com.test.ObservableMapper;
import io.reactivex.Observable;
import com.test.ResultObserver;
import com.test.SchedulerProvider;

public abstract class FlexObserver<T> implements ResultObserver<T> {
    public boolean result = true;

    public boolean getResult() {
        return result;
    }



    public abstract boolean doInBackground(T value);

    @Override
    public void onSubscribe(DisposableHandle disposableHandle) {

    }


    public final void notifyCompeleted(T commonBaseModel) {


        // The boolean doInBackground returns is discarded; the same value is then emitted on the
        // main scheduler to this observer.
        Observable.just(commonBaseModel).unsubscribeOn(SchedulerProvider.io()).subscribeOn(SchedulerProvider.io()).map(new ObservableMapper<T, T>() {
            @Override
            public T apply(T entity) {
                doInBackground(entity);
                return entity;
            }
        }).observeOn(MainThreadScheduler.main()).subscribe(this);

    }

    public final void notifyError(final Throwable throwable) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                onError(throwable);
            }
        };

        AppUtil.getMainHandler().post(runnable);

    }


    public void setResult(boolean result) {
        this.result = result;
    }
}
