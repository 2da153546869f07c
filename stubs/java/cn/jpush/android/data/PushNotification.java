package cn.jpush.android.data;

/**
 * Stand-in for the JPush SDK's notification request, built by MessageFactory from a broadcast.
 */
public class PushNotification {

    public final String msgId;
    public final String alias;
    public final String appId;
    public final String appName;
    public boolean fromBroadcast;

    public PushNotification(String msgId, String alias, String appId, String appName) {
        this.msgId = msgId;
        this.alias = alias;
        this.appId = appId;
        this.appName = appName;
    }
}
