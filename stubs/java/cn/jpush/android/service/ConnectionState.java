package cn.jpush.android.service;

/**
 * Stand-in for the JPush SDK's connection state, as broadcast to the app.
 */
public enum ConnectionState {
    CONNECTED,
    DISCONNECTED
}
