package com.microsoft.cognitiveservices.speech.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Microsoft Speech SDK's event source: listeners are called in the order added.
 */
public final class EventHandlerImpl<T> {

    private final List<EventHandler<T>> listeners = new CopyOnWriteArrayList<EventHandler<T>>();

    /**
     * Unlike the SDK's event source, this one cannot remove listeners.
     */
    public void addEventListener(EventHandler<T> listener) {
        listeners.add(listener);
    }

    public void fireEvent(Object sender, T e) {
        for (EventHandler<T> listener : listeners) {
            listener.onEvent(sender, e);
        }
    }
}
