package com.test;

/**
 * A state that a {@link StateProvider} reports.
 */
public class State {
}
