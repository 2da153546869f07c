package com.test;

/**
 * The state of one sent message, reported to MessageEmitter's callbacks.
 */
public class MessageSendResult {
    public final String msgId;
    public final MessageType type;
    public final SendState sendState;
    /**
     * What went out: for an uploaded image or voice, the body with its URL.
     */
    public final String bodyContent;

    /**
     * Fields are read at construction, so later changes to the message do not show in this result.
     */
    public MessageSendResult(IolMessage message) {
        this.msgId = message.getMsgId();
        this.type = message.getType();
        this.sendState = message.getSendState();
        this.bodyContent = message.getBodyContent();
    }

    public String getMsgId() {
        return msgId;
    }

    public MessageType getType() {
        return type;
    }

    public SendState getSendState() {
        return sendState;
    }

    public String getBodyContent() {
        return bodyContent;
    }
}
