/*
 * Turns an RxJava stream of BaseResponse into success, failure and error callbacks. onNext sends a
 * successful response's data to onSuccess and any other response to onFailed. An exception thrown
 * by either one goes to onError(Throwable), which logs it, calls onError(String) and then onEnd.
 * onComplete also calls onEnd, so subclasses implement onSuccess and override the other hooks only
 * as needed.
 */
package com.test;

import android.text.TextUtils;

import com.brarilin.iolht.http.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseResponseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(BaseResponse<T> response) {
        try {
            if (response.isSuccess()) {
                onSuccess(response.data);
            } else {
                onFailed(response);
            }
        } catch (Exception e) {
            // Exceptions from subclass handlers are sent down the error path, so onEnd still runs
            // through onError.
            onError(e);
        }
    }

    @Override
    public final void onError(Throwable e) {
        LogUtils.error("onError： [" + Thread.currentThread().getName() + "]  " + e.getMessage());
        try {
            onError(e.getMessage());
            // onEnd is skipped if onError(String) throws; that exception is only logged.
            onEnd();
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.error("数据异常 " + e1.getMessage());
        }
    }

    // 业务逻辑失败时
    public void onFailed(final BaseResponse response) {
        if (!TextUtils.isEmpty(response.errorMsg)) {
            com.brarilin.framework.utlis.ToastUtil.showMessage(response.errorMsg);
        }
    }

    // 网络连接失败、机器问题
    public void onError(String errorMsg) {
        LogUtils.error("onError：" + errorMsg);
        // The default shows a fixed busy message whatever errorMsg holds.
        com.brarilin.framework.utlis.ToastUtil.showMessage("网络繁忙，稍后再试！");
    }

    public abstract void onSuccess(final T t);

    public void onEnd() {
    }

    @Override
    public final void onComplete() {
        try {
            onEnd();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("数据异常 " + e.getMessage());
        }
    }
}
