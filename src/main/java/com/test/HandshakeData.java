/*
 * Wraps the server handshake of a WebSocket connection and exposes its HTTP status message.
 */
package com.test;

import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket握手的服务器应答
 */
public class HandshakeData {
    public final ServerHandshake handshake;

    public HandshakeData(ServerHandshake handshake) {
        this.handshake = handshake;
    }

    public String getStatusMessage() {
        return handshake.getHttpStatusMessage();
    }
}
