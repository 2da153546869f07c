package com.test;

/**
 * How a loaded image would be brought in; the image loader here shows images at once, so it hands
 * its targets none (null).
 */
public interface Transition<R> {
}
