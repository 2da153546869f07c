package cn.jpush.proto.common.commands;

/**
 * Stand-in for the JPush protocol's request command: request id, app key and JSON payload.
 */
public class JPushMessage {

    public final long rid;
    public final String appKey;
    public final String payload;

    public JPushMessage(long rid, String appKey, String payload) {
        this.rid = rid;
        this.appKey = appKey;
        this.payload = payload;
    }
}
