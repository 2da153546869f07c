/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the speech service protocol's message content.
 */
package com.test;

public final class Protocol {
    private Protocol() {
    }

    /** The content of a service message. */
    public static class Status extends Json.Object {
    }
}
