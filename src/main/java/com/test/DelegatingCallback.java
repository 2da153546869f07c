/*
 * Callback that layers a RequestInterceptor over a wrapped callback, running the wrapped behavior
 * first and the interceptor second.
 */
package com.test;

/**
 * Delegating callback combines a {@link RequestInterceptor} with an
 * existing {@link RequestCallback}
 *
 */
public class DelegatingCallback extends ForwardingCallback {
    public final RequestInterceptor delegate;

    public DelegatingCallback(RequestInterceptor delegate, RequestCallback callback) {
        super(callback);
        this.delegate = delegate;
    }

    @Override
    public RequestInfo.Builder transform(RequestInfo.Builder b) {
        // The parent transform runs on the same builder first; callers get the interceptor's
        // return value.
        super.transform(b);
        return delegate.transform(b);
    }

    @Override
    public boolean accept(RequestUri uri, RequestInfo request) {
        boolean acceptable = super.accept(uri, request);

        // Both checks run on every call, and the request passes only if both accept it.
        return delegate.accept(uri, request) && acceptable;
    }
}
