package cn.jpush.android.service;

import cn.jpush.android.util.Logger;

/**
 * Stand-in for the JPush SDK's native protocol library, working over ConnectionTask's local
 * connection: a heartbeat on the current connection is acknowledged, an IM packet is accepted;
 * on any other connection id both answer -1.
 */
public final class PushProtocol {

    /** The protocol version this stand-in speaks (the service needs 200 or more). */
    private static final int SDK_VERSION = 210;

    private PushProtocol() {
    }

    public static int GetSdkVersion() {
        return SDK_VERSION;
    }

    public static int IMProtocol(long connId, byte[] data, int flags) {
        if (connId == 0L || connId != ConnectionTask.connectionId.get()) {
            return -1;
        }
        Logger.debug("JPush", "IM packet of " + data.length + " bytes on connection " + connId);
        return 0;
    }

    public static int HbJPush(long connId, Long uid, int sid, long serverTime, short imLoginFlag) {
        ServiceHandler handler = ConnectionTask.currentHandler;
        if (connId == 0L || connId != ConnectionTask.connectionId.get() || handler == null) {
            return -1;
        }
        handler.obtainMessage(ServiceHandler.MSG_HEARTBEAT_ACK, Long.valueOf(connId)).sendToTarget();
        return 0;
    }
}
