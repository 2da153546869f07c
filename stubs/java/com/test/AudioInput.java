/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: audio given to a recognition in place of the microphone: a PCM resource.
 */
package com.test;

public abstract class AudioInput extends PcmResourceReader {
}
