package com.test;

import io.reactivex.functions.Function;

/**
 * A function handed to map/flatMap of an Rx chain.
 */
public interface ObservableMapper<T, R> extends Function<T, R> {
}
