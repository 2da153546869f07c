package com.microsoft.cognitiveservices.speech.util;

/**
 * Stand-in for the Microsoft Speech SDK's event listener.
 */
public interface EventHandler<T> {

    void onEvent(Object sender, T e);
}
