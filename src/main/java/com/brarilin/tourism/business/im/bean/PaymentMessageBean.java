/*
 * Holds a paid translation message: the source text and its voice length, the translation type,
 * and the translated text and its voice length, all as strings. The three-argument constructor
 * leaves both voice durations null, while the five-argument one sets them. The field comments say
 * 0 means no audio, so a caller reading a duration from an object built with the short form gets
 * null, not "0".
 */
package com.brarilin.tourism.business.im.bean;

/**
 * 付费消息：源语言内容、源语言音频时长、译文的类型（1文字 2语音 3图片）、译文内容、译文音频时长
 */
public class PaymentMessageBean {

    //源语言内容
    public String srcMessageContent;
    //源语言音频时长（没有则为0）
    public String srcVoiceTime;
    //译文的类型  1文字 2语音 3图片
    public String paymentMessageType;
    //译文内容
    public String translateContent;
    //译文音频时长（没有则为0）
    public String translateVoiceTime;

    /**
     * Leaves srcVoiceTime and translateVoiceTime null; use the setters afterwards if there is
     * audio.
     */
    public PaymentMessageBean(String srcMessageContent, String paymentMessageType, String translateContent) {
        this.srcMessageContent = srcMessageContent;
        this.paymentMessageType = paymentMessageType;
        this.translateContent = translateContent;
    }

    /**
     * paymentMessageType is a String such as "1", not an int, so compare it with equals; per the
     * field comment, 1 is text, 2 voice and 3 image.
     */
    public String getPaymentMessageType() {
        return paymentMessageType;
    }

    public String getSrcMessageContent() {
        return srcMessageContent;
    }

    public String getSrcVoiceTime() {
        return srcVoiceTime;
    }

    public String getTranslateContent() {
        return translateContent;
    }

    public String getTranslateVoiceTime() {
        return translateVoiceTime;
    }

    public void setPaymentMessageType(String paymentMessageType) {
        this.paymentMessageType = paymentMessageType;
    }

    public void setSrcMessageContent(String srcMessageContent) {
        this.srcMessageContent = srcMessageContent;
    }

    public void setSrcVoiceTime(String srcVoiceTime) {
        this.srcVoiceTime = srcVoiceTime;
    }

    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }

    public void setTranslateVoiceTime(String translateVoiceTime) {
        this.translateVoiceTime = translateVoiceTime;
    }

    /**
     * Full form: each voice time follows its own content, so the argument order differs from the
     * short constructor.
     */
    public PaymentMessageBean(String srcMessageContent, String srcVoiceTime, String paymentMessageType, String translateContent, String translateVoiceTime) {
        this.srcMessageContent = srcMessageContent;
        this.srcVoiceTime = srcVoiceTime;
        this.paymentMessageType = paymentMessageType;
        this.translateContent = translateContent;
        this.translateVoiceTime = translateVoiceTime;
    }
}
