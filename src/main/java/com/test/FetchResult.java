package com.test;

/**
 * How a loaded resource is shown; {@link #onAvailable} answers whether it put the resource on the
 * target itself.
 */
public interface FetchResult<R> {
    /**
     * False means the caller must put the resource on target itself.
     */
    boolean onAvailable(Object adapter, Callback target);
}
