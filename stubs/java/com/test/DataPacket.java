/*
 * Stand-in for part of the Nuance speech SDK (NMSP / XMode layer), which no registry serves.
 */
package com.test;

/** A data packet of the protocol stream. */
public class DataPacket {
}
