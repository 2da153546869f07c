/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its service connection), which no registry
 * serves: hears whether a connection's transport opened, on the connection's scheduler: it keeps the transport and runs the waiting request, or tells the request's listener of the failure.
 */
package com.test;

public class ConnectionReadyCallback implements Transport.Callback {
    private final Connection connection;
    private final Runnable request;
    private final ApiRequest.ApiRequestListener listener;

    public ConnectionReadyCallback(Connection connection, Runnable request, ApiRequest.ApiRequestListener listener) {
        this.connection = connection;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onOpened(final Transport transport) {
        connection.scheduler.post(new Runnable() {
            @Override
            public void run() {
                if (Connection.isClosed(connection)) {
                    transport.close();
                    listener.error(new ResponseError(0, "connection closed"));
                    return;
                }
                Connection.setTransport(connection, transport);
                Connection.setState(connection, SessionState.CONNECTED);
                request.run();
            }
        });
    }

    @Override
    public void onFailed(final String reason) {
        connection.scheduler.post(new Runnable() {
            @Override
            public void run() {
                Connection.setState(connection, SessionState.FAILED);
                Connection.getListener(connection).onFinished();
                listener.error(new ResponseError(0, reason));
            }
        });
    }
}
