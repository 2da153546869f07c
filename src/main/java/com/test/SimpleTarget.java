package com.test;

/**
 * Receives a loaded image instead of an ImageView; a failed load reaches it not at all.
 */
public abstract class SimpleTarget<R> extends Target<R> {
}
