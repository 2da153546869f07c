package com.velvalia.hcicloudsdk.api.asr;

import com.velvalia.hcicloudsdk.common.Session;
import com.velvalia.hcicloudsdk.common.asr.AsrConfig;
import com.velvalia.hcicloudsdk.common.asr.AsrRecogResult;

import java.util.ArrayList;

import standin.speech.Utterance;

/**
 * Stand-in for the HCI cloud speech recognizer (its service can't be reached). A session
 * collects the 16-bit PCM it is fed; the end marker (null data) turns the collected audio into the
 * text heard from it by the speech stand-ins' recognizer (standin.speech.Utterance).
 * Codes: 0 done, 211 more audio wanted, 216 no voice, 3 bad config, 8 no open session.
 */
public final class HciCloudAsr {

    public static final int CONTINUE = 211;
    public static final int NO_VOICE = 216;
    public static final int PARAM_INVALID = 3;
    public static final int SESSION_INVALID = 8;

    private HciCloudAsr() {
    }

    public static int hciAsrSessionStart(String config, Session session) {
        AsrConfig asrConfig = new AsrConfig();
        asrConfig.parseStringConfig(config);
        if (session == null || asrConfig.getParam("capKey") == null) {
            return PARAM_INVALID;
        }
        session.open();
        return 0;
    }

    public static int hciAsrRecog(Session session, byte[] data, String config, String grammar,
            AsrRecogResult result) {
        if (session == null || !session.isOpen()) {
            return SESSION_INVALID;
        }
        if (data != null) {
            session.append(data);
            return CONTINUE;
        }
        AsrConfig asrConfig = new AsrConfig();
        asrConfig.parseStringConfig(config);
        int sampleRate = "pcm8k16bit".equals(asrConfig.getParam("audioFormat")) ? 8000 : 16000;
        byte[] audio = session.audio();
        Utterance utterance = new Utterance(sampleRate);
        utterance.add(audio, 0, audio.length);
        String text = utterance.text();
        if (text.isEmpty()) {
            return NO_VOICE;
        }
        ArrayList<String> items = new ArrayList<String>();
        items.add(text);
        result.setRecogItemList(items);
        return 0;
    }

    public static int hciAsrSessionStop(Session session) {
        if (session == null || !session.isOpen()) {
            return SESSION_INVALID;
        }
        session.close();
        return 0;
    }
}
