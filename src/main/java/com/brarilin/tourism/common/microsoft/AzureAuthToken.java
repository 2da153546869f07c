/*
 * Fetches the speech service access token from the token cached by TTSManager and hands it to a
 * plain callback. It fetches off the main thread and delivers the result on it.
 */
package com.brarilin.tourism.common.microsoft;

import com.brarilin.tourism.TeApplication;
import com.test.MainThreadScheduler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 获取语音服务的访问令牌(与朗读共用TTSManager缓存的令牌)
 */
public class AzureAuthToken {

    /**
     * Lets callers get the token or an error message without depending on RxJava types.
     */
    public interface TokenCallBack {
        void onError(String error);

        void onNext(String token);
    }

    /**
     * Returns at once; the result arrives later on the main thread through callBack.
     */
    public void getTeAccessToken(TeApplication application, final TokenCallBack callBack) {
        TTSManager.getInstance().getToken()
                .subscribeOn(Schedulers.io())
                .take(1)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String token) {
                        callBack.onNext(token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage can be null, so onError may receive null.
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
