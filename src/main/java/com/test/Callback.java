package com.test;

/**
 * The view side a {@link FetchResult} shows a loaded resource on.
 */
public interface Callback {
}
