package com.microsoft.cognitiveservices.speech.audio;

/**
 * Stand-in for the Microsoft Speech SDK's pull audio source: read fills the buffer with 16 kHz
 * 16-bit mono PCM and answers the bytes read, 0 at the end of the audio.
 */
public abstract class PullAudioInputStreamCallback {

    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}
