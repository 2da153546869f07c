/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** Called when a timer fires. */
public interface TimerCallback {
    void run();
}
