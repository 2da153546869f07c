package com.test;

/**
 * Payload of a message body.
 */
public interface BodyContent {
    /** The raw bytes of the payload as held. */
    byte[] getBytes();

    /** The payload encoded for sending. */
    byte[] toBytes();
}
