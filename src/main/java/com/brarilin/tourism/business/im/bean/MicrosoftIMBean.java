/*
 * Describes one chat item: its type, the voice playback state and local voice file, and the text
 * before and after translation with the language id of each side. All fields are public with
 * getters and setters, so callers can also change them directly.
 */
package com.brarilin.tourism.business.im.bean;

/**
 * com.brarilin.tourism.im.bean下子控件上的javaBean
 */
public class MicrosoftIMBean {
    /**
     * 本地语音地址
     */
    public String localVoiceUrlPath;
    /**
     * 消息类型
     */
    public int messageType;
    /**
     * 播放语音的状态
     */
    public int playVoiceState;
    /**
     * 翻译前内容
     */
    public String srcContent;
    /**
     * 翻译前语言id
     */
    public String srcLanId;
    /**
     * 翻译后内容
     */
    public String tarContent;
    /**
     * 翻译后语言id
     */
    public String tarLanId;


    /**
     * 0:文本、1:语音、2:图片
     */
    public int translateType;


    public String getLocalVoiceUrlPath() {
        return localVoiceUrlPath;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getPlayVoiceState() {
        return playVoiceState;
    }

    public String getSrcContent() {
        return srcContent;
    }

    public String getSrcLanId() {
        return srcLanId;
    }

    public String getTarContent() {
        return tarContent;
    }

    public String getTarLanId() {
        return tarLanId;
    }

    /**
     * translateType follows its field comment: 0 text, 1 voice, 2 image. messageType and
     * playVoiceState have no values listed here.
     */
    public int getTranslateType() {
        return translateType;
    }


    public void setLocalVoiceUrlPath(String localVoiceUrlPath) {
        this.localVoiceUrlPath = localVoiceUrlPath;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * The play state is an int with no listed values; as an int field it starts at 0 before any
     * set.
     */
    public void setPlayVoiceState(int playVoiceState) {
        this.playVoiceState = playVoiceState;
    }

    public void setSrcContent(String srcContent) {
        this.srcContent = srcContent;
    }

    public void setSrcLanId(String srcLanId) {
        this.srcLanId = srcLanId;
    }

    public void setTarContent(String tarContent) {
        this.tarContent = tarContent;
    }

    public void setTarLanId(String tarLanId) {
        this.tarLanId = tarLanId;
    }

    /**
     * No range check is made, so any int is stored, including values outside 0 to 2.
     */
    public void setTranslateType(int translateType) {
        this.translateType = translateType;
    }

}
