/*
 * Passes request results on to the owning client's manager listener. On success the client is
 * updated first and the listener is told second; errors go straight to the listener.
 */
package com.test;

/**
 * 任务完成后的回调
 */
public class TaskResultListener implements ApiRequest.ApiRequestListener {

    public final ApiClient owner;

    public TaskResultListener(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void success(ApiRequest request) {
        ApiClient.onRequestSuccess(owner, request);
        ApiClient.getManager(owner).getListener().onSuccess(request);
    }

    @Override
    public void error(ResponseError error) {

        ApiClient.getManager(owner).getListener().onError(error);
    }
}
