package com.test;

/**
 * Client that tells its listener about queued data.
 */
public class MessageClient {

    public interface Listener {
        void onNotify(String name, byte[] data, boolean notify);
    }

    public Listener listener;

    public static Listener getListener(MessageClient client) {
        // Returns null until a listener is assigned to the field.
        return client.listener;
    }
}
