package com.test;

import io.reactivex.functions.Consumer;

/**
 * Receives each value of an Rx chain that it subscribes to.
 */
public interface GK<T> extends Consumer<T> {
}
