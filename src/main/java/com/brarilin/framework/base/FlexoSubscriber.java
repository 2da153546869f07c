/*
 * Hands a value to doInBackground on the io scheduler and then delivers it to this subscriber on
 * the main scheduler. notifyError posts onError to the main handler with no background step.
 * result is a public flag that starts true.
 */
package com.brarilin.framework.base;

import com.brarilin.framework.utlis.AppUtil;
import com.test.MainThreadScheduler;
import com.test.ObservableMapper;
import io.reactivex.Observable;
import com.test.ResultObserver;
import com.test.SchedulerProvider;

public abstract class FlexoSubscriber<T> implements ResultObserver<T> {
    public boolean result = true;

    public boolean getResult() {
        return result;
    }



    public abstract boolean doInBackground(T value);


    @Override
    public void onNext(T t) {

    }

    public final void notifyCompeleted(T commonBaseModel) {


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
