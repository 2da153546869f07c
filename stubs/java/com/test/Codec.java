/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** Encodes values for the wire and decodes them back. */
public interface Codec {
    String encode(String value);

    String decode(String value);
}
