/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** PDX query status (command 29189). */
public class PdxQueryStatus extends PdxMessage {
    public PdxQueryStatus(byte[] body) {
        super((short) 29189, body);
    }
}
