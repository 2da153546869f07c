package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.ConnectionState;

/**
 * Stand-in for the JPush SDK's connection helper: tells the app when the push connection goes
 * up or down (broadcast cn.jpush.android.intent.CONNECTION with a boolean extra), and holds the
 * flags the heartbeat carries.
 */
public final class ConnectingHelper {

    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Set when the registration was refused; the service then stops reconnecting. */
    public static volatile boolean stoppedByRegister;
    /** 1 while the app's IM user is signed in, carried in each heartbeat. */
    public static volatile short imLoginFlag;

    private ConnectingHelper() {
    }

    public static short getIMLoginFlag() {
        return imLoginFlag;
    }

    public static boolean isServiceStopedByRegister() {
        return stoppedByRegister;
    }

    public static void sendConnectionChanged(Context context, ConnectionState state) {
        Intent intent = new Intent(ACTION_CONNECTION_CHANGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CONNECTION_CHANGE, state == ConnectionState.CONNECTED);
        context.sendBroadcast(intent);
    }
}
