/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK (its service connection), which no registry
 * serves: sets a new connection up: its session is idle until a transport opens.
 */
package com.test;

public class ConnectionSetupTask implements Runnable {
    private final Connection connection;

    public ConnectionSetupTask(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        Connection.setState(connection, SessionState.IDLE);
    }
}
