/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its NMSP session layer), which no registry
 * serves: the buffer pool a session is made with; the callers only pass it along.
 */
package com.test;

public class BufferPoolManager {
}
