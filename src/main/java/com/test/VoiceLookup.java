/*
 * Maps an app language code to speech-service settings through LangCodeMatcher; the two synthesis
 * lookups split its voice entry into a locale and a speaker.
 */
package com.test;

import com.brarilin.iolht.utils.LangCodeMatcher;

/**
 * 语言代码对应的微软语音识别语言、合成语言区域和发音人
 */
public class VoiceLookup {

    /**
     * 语音识别/翻译用的语言, 如 zh -> zh-CN
     */
    public static String toSpeechLanguage(String lang) {
        return LangCodeMatcher.getMicrosoftLan(lang);
    }

    /**
     * 合成用的语言区域, 不支持时为null
     */
    public static String getLocale(String lang) {
        String[] voice = splitVoice(lang);
        return voice == null ? null : voice[0];
    }

    /**
     * 合成用的发音人, 不支持时为null
     */
    public static String getVoiceName(String lang) {
        String[] voice = splitVoice(lang);
        return voice == null || voice.length < 2 ? null : voice[1];
    }

    private static String[] splitVoice(String lang) {
        String voiceLan = LangCodeMatcher.getVoiceLan(lang);
        // An entry "a, b" gives locale "a" and speaker "b"; one without ", " gives only a locale
        // and a null speaker.
        return voiceLan == null ? null : voiceLan.split(", ");
    }
}
