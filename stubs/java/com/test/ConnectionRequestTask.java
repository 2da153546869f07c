/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its service connection), which no registry
 * serves: a request run on a connection's open transport; its listener hears that it went through, or an error when the connection is closed or failed.
 */
package com.test;

public class ConnectionRequestTask implements Runnable, ApiRequest {
    private final Connection connection;
    private final ApiRequest.ApiRequestListener listener;

    public ConnectionRequestTask(Connection connection, ApiRequest.ApiRequestListener listener) {
        this.connection = connection;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (Connection.isClosed(connection) || Connection.getTransport(connection) == null
                || Connection.getState(connection) != SessionState.CONNECTED) {
            listener.error(new ResponseError(0, "connection not open"));
            return;
        }
        listener.success(this);
    }
}
