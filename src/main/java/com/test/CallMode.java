package com.test;

/**
 * 通话模式: text chat (IM) or voice chat. The code is the conversationMode sent to the call
 * server (callTranslator, switchMode).
 */
public enum CallMode {
    IM(0),
    VoiceChat(1);

    public final int code;

    CallMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Reads a mode as the call server names it in TranslatorInfoBean.conversationMode (the enum
     * name or the code); anything else is IM.
     */
    public static CallMode fromName(String name) {
        // Only "VoiceChat" or "1" match exactly; null, "voicechat", "0" and anything else give IM.
        if (VoiceChat.name().equals(name) || String.valueOf(VoiceChat.code).equals(name)) {
            return VoiceChat;
        }
        return IM;
    }
}
