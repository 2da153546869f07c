package com.test;

/**
 * A message as it travels between the app and the translator's side: the XMPP stanza id is the
 * message id, the thread is the order's flow id, the subject is the MessageType value and the body
 * carries the content.
 */
public class RawMessage {
    public final String msgId;
    public final String flowId;
    public final String type;
    public final String from;
    public final String to;
    public final String body;

    /**
     * Arguments go in the order id, flow, type, from, to, body; all are Strings, so a swapped
     * order still compiles.
     */
    public RawMessage(String msgId, String flowId, String type, String from, String to, String body) {
        this.msgId = msgId;
        this.flowId = flowId;
        this.type = type;
        this.from = from;
        this.to = to;
        this.body = body;
    }
}
