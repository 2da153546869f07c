/*
 * Holds one chat message's fields as strings, all five set together by the only constructor and
 * changed later through setters. The inline comments name them message id, type, original content,
 * voice duration and the original sent locally.
 */
package com.brarilin.tourism.business.im.bean;

public class FristContentDataBean {

    public String messageId;//消息id
    public String messageType;//类型
    public String messageContent;//原消息内容
    /**
     * The duration is a String, not a number, so a caller doing arithmetic must parse it and
     * handle a null or non-numeric value.
     */
    public String voiceMessageTime;//语音信息的时长
    public String messageLocalContent;//自己发出去的原消息

    /**
     * Argument order matches field order. All five are Strings, so swapping two still compiles;
     * check the order at each call site.
     */
    public FristContentDataBean(String messageId, String messageType, String messageContent, String voiceMessageTime, String messageLocalContent) {
        this.messageId = messageId;
        this.messageType = messageType;
        this.messageContent = messageContent;
        this.voiceMessageTime = voiceMessageTime;
        this.messageLocalContent = messageLocalContent;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageLocalContent() {
        return messageLocalContent;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getVoiceMessageTime() {
        return voiceMessageTime;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageLocalContent(String messageLocalContent) {
        this.messageLocalContent = messageLocalContent;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setVoiceMessageTime(String voiceMessageTime) {
        this.voiceMessageTime = voiceMessageTime;
    }
}
