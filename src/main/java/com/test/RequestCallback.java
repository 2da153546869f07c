package com.test;

/**
 * Callback of a request; it sees the request the way a {@link RequestInterceptor} does.
 */
public interface RequestCallback extends RequestInterceptor {
}
