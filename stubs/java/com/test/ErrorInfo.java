/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** Error carried by a message: a code and a description. */
public interface ErrorInfo {
    int getError();

    String getDescription();
}
