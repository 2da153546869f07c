package com.test;

/**
 * A request about to be made; {@link Builder} is the form interceptors change.
 */
public class RequestInfo {
    /**
     * Interceptors receive and return this builder in RequestInterceptor.transform.
     */
    public static class Builder {
    }
}
