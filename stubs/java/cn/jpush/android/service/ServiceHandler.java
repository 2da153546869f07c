package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the JPush SDK's service handler: runs the push service's timed work on the main
 * thread. 1003 stop (service disabled), 1004/1006 forced heartbeat, 1005 heartbeat, 1011
 * reconnect, 1022 heartbeat timeout; the local connection posts connected, disconnected and
 * heartbeat-acknowledged.
 */
public class ServiceHandler extends Handler {

    public static final int MSG_CONNECTED = 7301;
    public static final int MSG_DISCONNECTED = 7302;
    public static final int MSG_HEARTBEAT_ACK = 7303;

    private final WeakReference<PushService> service;

    public ServiceHandler(PushService service) {
        super(Looper.getMainLooper());
        this.service = new WeakReference<PushService>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        PushService s = service.get();
        if (s == null) {
            return;
        }
        switch (msg.what) {
            case 1003:
                s.stopSelf();
                break;
            case 1004:
            case 1006:
                PushService.sendHeartbeat(s, true);
                break;
            case 1005:
                PushService.sendHeartbeat(s, false);
                break;
            case 1011:
                PushService.triggerConnect(s);
                break;
            case 1022:
                PushService.onHeartbeatTimeout(s);
                break;
            case MSG_CONNECTED:
                PushService.logConnectState(s, (Long) msg.obj, 1);
                PushService.onConnectSuccess(s, (Long) msg.obj);
                break;
            case MSG_DISCONNECTED:
                PushService.logConnectState(s, (Long) msg.obj, 0);
                PushService.onDisconnect(s, (Long) msg.obj);
                break;
            case MSG_HEARTBEAT_ACK:
                PushService.onHeartbeatAck(s, (Long) msg.obj);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
