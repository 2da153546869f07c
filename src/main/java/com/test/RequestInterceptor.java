package com.test;

/**
 * Looks at a request before it is made: may change its builder and may refuse it.
 */
public interface RequestInterceptor {
    /**
     * Returns the builder to use from here on, which may be the same one.
     */
    RequestInfo.Builder transform(RequestInfo.Builder builder);

    boolean accept(RequestUri uri, RequestInfo request);
}
