/*
 * When run, writes a debug log entry for its ConnectionClient owner that includes the short reason
 * code given at construction.
 */
package com.test;

/**
 * Logs the reason code of a failed connection.
 */
public class ConnectionFailedTask implements Runnable {

    public final ConnectionClient owner;
    public short reasonCode;

    public ConnectionFailedTask(ConnectionClient owner, short reasonCode) {
        this.owner = owner;
        this.reasonCode = reasonCode;
    }

    @Override
    public void run() {
        DebugLog.d(owner, "Connection failed reasonCode [" + reasonCode + "]");
    }
}
