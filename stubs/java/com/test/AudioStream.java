/*
 * Stand-in for part of the Nuance speech SDK (Dragon audio toolkit), which no registry serves.
 */
package com.test;

/** A source of audio chunks that {@link AudioChunkStream}s read from. */
public interface AudioStream<AudioChunkType extends AudioChunk> {
    AudioConfig getAudioConfig();

    void addStream(AudioChunkStream stream);

    void removeStream(AudioChunkStream stream);
}
