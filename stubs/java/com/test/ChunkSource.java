/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (Dragon audio toolkit), which no registry
 * serves: an audio source read from stored audio.
 */
package com.test;

public abstract class ChunkSource<T extends AudioChunk> extends AudioRecorder2<T> {
}
