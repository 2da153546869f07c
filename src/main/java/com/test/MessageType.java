/*
 * Enumerates chat message kinds, each paired with the string held in value; fromValue maps such a
 * string back to its constant.
 */
package com.test;

public enum  MessageType {
    TEXT("Text"),             //纯文本（自定义）
     IMAGE("Image"),          //图片
     VOICE("Voice"),          //语音
     TIPS("TipsMessage"),     //提示消息（自定义）
     PAYMENT("PaymentMessage"),      //付单消息（自定义）
     RECOMMEND("RecommendMessage");    //推荐消息（自定义）

    public String value;

    private MessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: an unknown string returns null, and a null argument
     * throws NullPointerException at v.equals.
     */
    public static MessageType fromValue(String v) {
        if (v.equals(TEXT.value)) {
            return TEXT;
        } else if (v.equals(IMAGE.value)) {
            return IMAGE;
        } else if (v.equals(VOICE.value)) {
            return VOICE;
        } else if (v.equals(TIPS.value)) {
            return TIPS;
        }else if (v.equals(PAYMENT.value)) {
            return PAYMENT;
        }else if (v.equals(RECOMMEND.value)) {
            return RECOMMEND;
        }
        return null;
    }
}
