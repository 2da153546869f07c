/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its service connection), which no registry
 * serves: a socket to the service host and port (TLS when secure), opened on its own thread; the callback hears whether it opened.
 */
package com.test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.crypto.SecretKey;
import javax.net.ssl.SSLSocketFactory;

public class Transport {

    public interface Callback {
        void onOpened(Transport transport);

        void onFailed(String reason);
    }

    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final Socket socket;

    private Transport(Socket socket) {
        this.socket = socket;
    }

    public static void open(final String host, String path, SecretKey key, String realm, String endpoint,
                            String salt, final int port, final Callback callback, final boolean secure,
                            ConnectionOptions options, boolean verbose, String label, String tag,
                            TransportConfig config) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                try {
                    socket = secure ? SSLSocketFactory.getDefault().createSocket() : new Socket();
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                } catch (IOException e) {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                            // it failed already
                        }
                    }
                    callback.onFailed(e.toString());
                    return;
                }
                callback.onOpened(new Transport(socket));
            }
        }, "Transport").start();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            DebugLog.error(this, "close failed: " + e);
        }
    }
}
