/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its NMSP session layer), which no registry
 * serves: a session over a Connection to the service at the base-URL setting (com.test.ApiUrls.baseUrl). What it sends runs as a request on the connection; the result callback hears each outcome (0, or the error's response code) with a message named after what was sent.
 */
package com.test;

import android.net.Uri;

public class SessionImpl extends Session {
    private final SdkSettings sdkSettings;
    private final BufferPoolManager bufferPoolManager;
    private final Provider packetReaderProvider;
    private final boolean receiveServerPushMessages;
    private final ResultCallback resultCallback;
    private final SessionSettings sessionSettings;
    private Connection connection;
    private ConnectionState state = ConnectionState.DISCONNECTED;

    public SessionImpl(SdkSettings sdkSettings, BufferPoolManager bufferPoolManager, Provider packetReaderProvider,
                       boolean receiveServerPushMessages, ResultCallback resultCallback, SessionSettings sessionSettings) {
        this.sdkSettings = sdkSettings;
        this.bufferPoolManager = bufferPoolManager;
        this.packetReaderProvider = packetReaderProvider;
        this.receiveServerPushMessages = receiveServerPushMessages;
        this.resultCallback = resultCallback;
        this.sessionSettings = sessionSettings;
    }

    @Override
    public SessionSettings getSettings() {
        return sessionSettings;
    }

    @Override
    public Connection getInfo() {
        return connection;
    }

    @Override
    public void connect() {
        if (state == ConnectionState.CONNECTED) {
            return;
        }
        Uri base = Uri.parse(ApiUrls.baseUrl);
        boolean secure = "https".equals(base.getScheme());
        int port = base.getPort() != -1 ? base.getPort() : (secure ? 443 : 80);
        connection = new Connection(base.getHost(), base.getPath(), null, null, port, null, null, null, secure,
                null, false, null, null, null, new HandlerScheduler(true), new Connection.Listener() {
            @Override
            public void onFinished() {
                state = ConnectionState.DISCONNECTED;
            }
        });
        state = ConnectionState.CONNECTED;
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            connection.release();
            connection = null;
        }
        state = ConnectionState.DISCONNECTED;
    }

    @Override
    public void sendPacket(Packet packet, int type) {
        execute("packet_" + type);
    }

    /** Runs the request on the connection; returns the request as given. */
    @Override
    public Object send(ApiRequest apiRequest, Object request) {
        execute(request == null ? "request" : request.getClass().getSimpleName());
        return request;
    }

    private void execute(final String name) {
        if (state != ConnectionState.CONNECTED) {
            throw new IllegalStateException("session not connected");
        }
        connection.execute(new ApiRequest.ApiRequestListener() {
            @Override
            public void success(ApiRequest request) {
                report(0, name);
            }

            @Override
            public void error(ResponseError error) {
                report(error.responseCode, name);
            }
        });
    }

    private void report(int code, String name) {
        if (resultCallback != null) {
            resultCallback.onResult(code, new Json.Message(name, new Protocol.Status(), true));
        }
    }
}
