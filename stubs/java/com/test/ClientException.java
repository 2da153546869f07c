/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: an error on the client side (audio file, request parameters).
 */
package com.test;

public class ClientException extends RecognitionError {
    public ClientException(String message) {
        super(message);
    }
}
