/*
 * Holds one chat message as a plain mutable record: its id, timestamp, type and direction codes,
 * text, image and voice paths with their send or playback state, owner and chat ids, and the
 * content of a quoted message. IMMessageDao persists it column by column. When writing a row, it
 * reads values through the getters. When reading a row, it rebuilds an instance through the
 * nineteen-argument constructor or fills one through the setters. Fields are public as well as
 * exposed by accessors, so other code can bypass the setters, and no accessor checks or converts
 * its value.
 */
package com.brarilin.tourism.business.im.dao.entity;

/**
 * Primitive fields map to NOT NULL INTEGER columns and default to 0 under the no-argument
 * constructor. Every String field except messageID may be null and is then stored as NULL.
 */
public class IMMessage {
    /**
     * Serves as the table's primary key. The DAO never assigns one and returns it unchanged after
     * insert, so it has to be set before the entity is stored.
     */
    public String messageID;//消息id
    /**
     * Kept as a long so the full 64-bit value round-trips through its INTEGER column.
     */
    public long creatTime;//消息创建时间
    /**
     * A plain int with no range check here; any value is stored and read back unchanged.
     */
    public int messageType;//消息类型，文本，图片，语音，引用消息
    public int msgDirict;//消息方向
    public String textContent;//文本内容
    public String readText;// 分段的文字
    public String imageLocalUrl;//发送图片本地地址
    public String imageSercviceUrl;//服务器端图片地址
    /**
     * Stored as given with no clamping, so a value outside 0 to 100 is kept as it is.
     */
    public int imageSendPercent;//图片发送百分比
    public String voiceLocalUrl;//语音本地地址
    public String voiceSercviceUrl;//服务端语音地址
    /**
     * Held as text rather than a number, so the DAO stores and reads it as a string with no
     * parsing.
     */
    public String voiceMessageTime;//语音的时长
    public int sendState;//发送状态
    public int playVoiceState;//音频播放状态
    public String myUserId;//消息的所属人id
    /**
     * Nullable; persisted in the CHATID column like the other text fields.
     */
    public String chatId;
    public String srcMeesageContent;//引用消息内容
    public String srcMeesageLocalContent;//推送回来的消息内容
    public String srcVoiceMessageTime;//引用语音的时长

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public long getCreatTime() {
        return this.creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String getImageLocalUrl() {
        return this.imageLocalUrl;
    }

    public void setImageLocalUrl(String imageLocalUrl) {
        this.imageLocalUrl = imageLocalUrl;
    }

    public int getImageSendPercent() {
        return this.imageSendPercent;
    }

    public void setImageSendPercent(int imageSendPercent) {
        this.imageSendPercent = imageSendPercent;
    }

    public String getImageSercviceUrl() {
        return this.imageSercviceUrl;
    }

    public void setImageSercviceUrl(String imageSercviceUrl) {
        this.imageSercviceUrl = imageSercviceUrl;
    }

    public String getMessageID() {
        return this.messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMsgDirict() {
        return this.msgDirict;
    }

    public void setMsgDirict(int msgDirict) {
        this.msgDirict = msgDirict;
    }

    public String getMyUserId() {
        return this.myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public int getPlayVoiceState() {
        return this.playVoiceState;
    }

    public void setPlayVoiceState(int playVoiceState) {
        this.playVoiceState = playVoiceState;
    }

    public String getReadText() {
        return this.readText;
    }

    public void setReadText(String readText) {
        this.readText = readText;
    }

    public int getSendState() {
        return this.sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getSrcMeesageContent() {
        return this.srcMeesageContent;
    }

    public void setSrcMeesageContent(String srcMeesageContent) {
        this.srcMeesageContent = srcMeesageContent;
    }

    public String getSrcMeesageLocalContent() {
        return this.srcMeesageLocalContent;
    }

    public void setSrcMeesageLocalContent(String srcMeesageLocalContent) {
        this.srcMeesageLocalContent = srcMeesageLocalContent;
    }

    public String getSrcVoiceMessageTime() {
        return this.srcVoiceMessageTime;
    }

    public void setSrcVoiceMessageTime(String srcVoiceMessageTime) {
        this.srcVoiceMessageTime = srcVoiceMessageTime;
    }

    public String getTextContent() {
        return this.textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getVoiceLocalUrl() {
        return this.voiceLocalUrl;
    }

    public void setVoiceLocalUrl(String voiceLocalUrl) {
        this.voiceLocalUrl = voiceLocalUrl;
    }

    public String getVoiceMessageTime() {
        return this.voiceMessageTime;
    }

    public void setVoiceMessageTime(String voiceMessageTime) {
        this.voiceMessageTime = voiceMessageTime;
    }

    public String getVoiceSercviceUrl() {
        return this.voiceSercviceUrl;
    }

    public void setVoiceSercviceUrl(String voiceSercviceUrl) {
        this.voiceSercviceUrl = voiceSercviceUrl;
    }

    /**
     * Parameters follow the DAO's column order 0 to 18, and IMMessageDao.readEntity passes cursor
     * values to it by position. Reordering or inserting a parameter would therefore shift values
     * between fields of the same type without any compile error.
     */
    public IMMessage(String messageID, long creatTime, int messageType,
            int msgDirict, String textContent, String readText,
            String imageLocalUrl, String imageSercviceUrl, int imageSendPercent,
            String voiceLocalUrl, String voiceSercviceUrl,
            String voiceMessageTime, int sendState, int playVoiceState,
            String myUserId, String chatId, String srcMeesageContent,
            String srcMeesageLocalContent, String srcVoiceMessageTime) {
        this.messageID = messageID;
        this.creatTime = creatTime;
        this.messageType = messageType;
        this.msgDirict = msgDirict;
        this.textContent = textContent;
        this.readText = readText;
        this.imageLocalUrl = imageLocalUrl;
        this.imageSercviceUrl = imageSercviceUrl;
        this.imageSendPercent = imageSendPercent;
        this.voiceLocalUrl = voiceLocalUrl;
        this.voiceSercviceUrl = voiceSercviceUrl;
        this.voiceMessageTime = voiceMessageTime;
        this.sendState = sendState;
        this.playVoiceState = playVoiceState;
        this.myUserId = myUserId;
        this.chatId = chatId;
        this.srcMeesageContent = srcMeesageContent;
        this.srcMeesageLocalContent = srcMeesageLocalContent;
        this.srcVoiceMessageTime = srcVoiceMessageTime;
    }

    /**
     * Leaves every String null and every number 0; the three-argument readEntity in IMMessageDao
     * can then fill such an instance through the setters.
     */
    public IMMessage() {
    }

}
