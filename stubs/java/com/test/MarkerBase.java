/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** Base of marker types in an audio packet stream. */
public interface MarkerBase {
}
