package com.test;

/**
 * Wraps a connection and exposes its name, status and activity.
 */
public class ConnectionWrapper {

    /**
     * Every getter goes straight to connection, so a null connection fails on the first call, not
     * when the wrapper is built.
     */
    public final Json.Message connection;

    public ConnectionWrapper(Json.Message connection) {
        this.connection = connection;
    }

    public   String getName() {
        return connection.getName();
    }

    public   Protocol.Status getStatus() {
        return connection.getStatus();
    }

    public  boolean isActive(){
        return connection.isActive();
    }

}
