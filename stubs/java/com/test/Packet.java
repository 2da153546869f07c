/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its NMSP session layer), which no registry
 * serves: a packet sent in a session; the callers only pass it along.
 */
package com.test;

public class Packet {
}
