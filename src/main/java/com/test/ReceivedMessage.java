package com.test;

/**
 * A message from the translator as the app shows it. msgType: 1 text, 2 image, 3 voice (as sent),
 * 4 text to text, 5 text to voice, 6 image to text, 7 image to voice, 8 voice to text, 9 voice to
 * voice (translations, billed per message), 14 articles and 15 a package pushed (src holds their
 * JSON). src* is the original, tar* the translation; contents of images and voices are URLs, voice
 * times are seconds as text.
 */
public class ReceivedMessage {
    public final String msgId;
    public final String senderId;
    public final int msgType;
    public final String srcContent;
    public final String tarContent;
    /**
     * Seconds as text, e.g. "12", so parse it before doing arithmetic.
     */
    public final String srcVoiceTime;
    public final String tarVoiceTime;

    /**
     * Order matters: srcContent, tarContent, srcVoiceTime and tarVoiceTime are all Strings, so
     * swapping two still compiles unnoticed.
     */
    public ReceivedMessage(String msgId, String senderId, int msgType, String srcContent,
                           String tarContent, String srcVoiceTime, String tarVoiceTime) {
        this.msgId = msgId;
        this.senderId = senderId;
        this.msgType = msgType;
        this.srcContent = srcContent;
        this.tarContent = tarContent;
        this.srcVoiceTime = srcVoiceTime;
        this.tarVoiceTime = tarVoiceTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSrcContent() {
        return srcContent;
    }

    public String getTarContent() {
        return tarContent;
    }

    public String getSrcVoiceTime() {
        return srcVoiceTime;
    }

    public String getTarVoiceTime() {
        return tarVoiceTime;
    }
}
