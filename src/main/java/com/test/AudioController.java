/*
 * Declares an audio controller contract: readiness, start and stop, release, and sending a command
 * alone or with a codec, a timeout, or an audio chunk and flag.
 */
package com.test;

public interface AudioController {
    boolean isReady();

    void release() throws Exception;

    void sendCommand(String command) throws Exception;

    void sendCommandWithCallback(String command, AudioChunk audioChunk, boolean enabled) throws Exception;

    void sendCommandWithCodec(String command, Json.Codec codec) throws Exception;

    void sendCommandWithTimeout(String command, Json.Codec codec, int timeoutMs) throws Exception;

    void start();

    void stop();
}
