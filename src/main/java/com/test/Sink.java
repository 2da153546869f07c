package com.test;

/**
 * Receiver of values; {@link ValueSink} names what it receives.
 */
public interface Sink {
}
