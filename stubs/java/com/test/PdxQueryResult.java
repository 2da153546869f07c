/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** PDX query result (command 29185). */
public class PdxQueryResult extends PdxMessage {
    public PdxQueryResult(byte[] body) {
        super((short) 29185, body);
    }
}
