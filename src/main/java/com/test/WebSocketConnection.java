/*
 * A WebSocket client that sends the given headers in its handshake and hands subclasses the
 * opening handshake wrapped as HandshakeData.
 */
package com.test;

import org.java_websocket.WebSocketImpl;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;

/**
 * 带请求头的WebSocket客户端, 握手成功时回调onOpen(HandshakeData)
 */
public abstract class WebSocketConnection extends WebSocketClient {

    public WebSocketConnection(URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, httpHeaders);
        // A static library flag: each new connection sets debug output for all connections from
        // SocketSettings.socketEnabled.
        WebSocketImpl.DEBUG = SocketSettings.socketEnabled;
    }

    @Override
    public final void onOpen(ServerHandshake handshakedata) {
        onOpen(new HandshakeData(handshakedata));
    }

    public abstract void onOpen(HandshakeData handshakedata);
}
