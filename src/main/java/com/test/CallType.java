package com.test;

/**
 * 呼叫类型: how a call finds its translator. Passed between screens in bundles, so Serializable
 * (an enum is).
 */
public enum CallType {
    All_Translator_Match_P10F("All_Translator_Match_P10F"), //随机匹配译员
    SPECIFIES("SPECIFIES"),                                 //指定译员
    TranslatorCall("TranslatorCall"),                       //译员回拨
    VoiceChat("VoiceChat");                                 //语音通话

    /**
     * For every constant value equals name(); renaming a constant also changes the value sent.
     */
    public final String value;

    CallType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
