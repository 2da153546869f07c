package com.test;

/**
 * Work that a {@link RequestDispatcher} posts to its target thread.
 */
public interface DispatchCallback extends Runnable {
}
