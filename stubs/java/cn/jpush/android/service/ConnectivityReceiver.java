package cn.jpush.android.service;

/**
 * Stand-in for the JPush SDK's network flag: PushReceiver sets it on each connectivity
 * broadcast; ConnectionTask reads it before connecting.
 */
public final class ConnectivityReceiver {

    public static volatile boolean isConnected = true;

    private ConnectivityReceiver() {
    }
}
