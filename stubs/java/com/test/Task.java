/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** A timer task. */
public interface Task {
    void run();
}
