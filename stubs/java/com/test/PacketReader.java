/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its NMSP session layer), which no registry
 * serves: reads the packets a session receives; the callers only hand it out.
 */
package com.test;

public class PacketReader {
}
