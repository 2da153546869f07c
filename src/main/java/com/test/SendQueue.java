package com.test;

/**
 * A named piece of data queued for sending through a {@link MessageClient}.
 */
public class SendQueue {
    public final MessageClient client;
    private final String name;
    private final byte[] data;

    public SendQueue(MessageClient client, String name, byte[] data) {
        this.client = client;
        this.name = name;
        this.data = data;
    }

    public static String getName(SendQueue queue) {
        return queue.name;
    }

    /**
     * Returns the stored array itself, so a caller's changes show in the queued data.
     */
    public static byte[] getData(SendQueue queue) {
        return queue.data;
    }
}
