package com.test;

import com.brarilin.iolht.http.BaseResponse;

/**
 * Observer of a translation-service answer: a response whose result marks success goes to
 * onSuccess with its data, any other response to onFailed, and a transport or parse error to
 * onError with its message.
 */
public abstract class ApiSubscriber<T> implements ResultObserver<BaseResponse<T>> {

    public abstract void onSuccess(T data);

    public abstract void onFailed(BaseResponse response);

    public abstract void onError(String errorMsg);

    /**
     * The handle is not kept, so this observer cannot cancel its subscription.
     */
    @Override
    public void onSubscribe(DisposableHandle disposable) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.data);
        } else {
            onFailed(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        // getMessage() may be null, and that null then reaches onError(String).
        onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
