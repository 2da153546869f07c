/*
 * Passes transform and accept to the wrapped callback and returns its results. Subclasses can
 * override one call and keep the other.
 */
package com.test;

/**
 * Forwards every call to the wrapped {@link RequestCallback}.
 */
public class ForwardingCallback implements RequestCallback {
    public final RequestCallback callback;

    public ForwardingCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public RequestInfo.Builder transform(RequestInfo.Builder builder) {
        return callback.transform(builder);
    }

    @Override
    public boolean accept(RequestUri uri, RequestInfo request) {
        return callback.accept(uri, request);
    }
}
