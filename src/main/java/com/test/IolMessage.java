/*
 * greenDAO entity for an SDK message. It stores the message type and send state through the nested
 * PropertyConverters: MessageType as its string value and SendState as its integer value. Received
 * messages are built from a RawMessage with the sender as the peer and the send state set to
 * SEND_SUC. The other fields are plain getters and setters for the DAO.
 */
package com.test;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * SDK message entity, kept in table IOL_MESSAGE (IolMessageDao). toOrFrom is the peer: the
 * receiver of a sent message, the sender of a received one.
 */
public class IolMessage {
    /**
     * Null for a message built from a RawMessage, before it has a row.
     */
    public Long id;
    public MessageType type;
    public String toOrFrom;
    public String msgId;
    public String flowId;
    public String bodyContent;
    /**
     * Held as an enum but stored as the integer from SendState.getValue.
     */
    public SendState sendState;

    public IolMessage(Long id, MessageType type, String toOrFrom, String msgId, String flowId,
                      String bodyContent, SendState sendState) {
        this.id = id;
        this.type = type;
        this.toOrFrom = toOrFrom;
        this.msgId = msgId;
        this.flowId = flowId;
        this.bodyContent = bodyContent;
        this.sendState = sendState;
    }

    /**
     * A received message: the peer is its sender.
     */
    public IolMessage(RawMessage rawMessage) {
        // The raw type string is mapped through MessageType.fromValue. A received message has
        // nothing left to send, so its state is set to SEND_SUC.
        this(null, MessageType.fromValue(rawMessage.type), rawMessage.from, rawMessage.msgId,
            rawMessage.flowId, rawMessage.body, SendState.SEND_SUC);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public String getToOrFrom() {
        return toOrFrom;
    }

    public void setToOrFrom(String toOrFrom) {
        this.toOrFrom = toOrFrom;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public SendState getSendState() {
        return sendState;
    }

    public void setSendState(SendState sendState) {
        this.sendState = sendState;
    }

    /**
     * Stores the type as its wire value ("Text", "Image" ...).
     */
    public static class MessageTypeConverter implements PropertyConverter<MessageType, String> {
        @Override
        public MessageType convertToEntityProperty(String databaseValue) {
            // A null column gives a null type, and a null type is stored as null, so the
            // converters round-trip nulls.
            return databaseValue == null ? null : MessageType.fromValue(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(MessageType entityProperty) {
            return entityProperty == null ? null : entityProperty.getValue();
        }
    }

    /**
     * Stores the send state as its integer value, read back through SendState.fromValue; null
     * passes through unchanged in both directions.
     */
    public static class SendStateConverter implements PropertyConverter<SendState, Integer> {
        @Override
        public SendState convertToEntityProperty(Integer databaseValue) {
            return databaseValue == null ? null : SendState.fromValue(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(SendState entityProperty) {
            return entityProperty == null ? null : entityProperty.getValue();
        }
    }
}
