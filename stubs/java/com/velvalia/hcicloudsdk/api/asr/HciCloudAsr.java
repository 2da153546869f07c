package com.velvalia.hcicloudsdk.api.asr;

import com.velvalia.hcicloudsdk.common.Session;
import com.velvalia.hcicloudsdk.common.asr.AsrConfig;
import com.velvalia.hcicloudsdk.common.asr.AsrRecogResult;

import java.util.ArrayList;

/**
 * Stand-in for the HCI cloud speech recognizer (its service can't be reached). A session
 * collects the 16-bit PCM it is fed; the end marker (null data) turns the collected audio into a
 * text that describes it (spoken length and loudness), so the result follows the input.
 * Codes: 0 done, 211 more audio wanted, 216 no voice, 3 bad config, 8 no open session.
 */
public final class HciCloudAsr {

    public static final int CONTINUE = 211;
    public static final int NO_VOICE = 216;
    public static final int PARAM_INVALID = 3;
    public static final int SESSION_INVALID = 8;

    /** Samples quieter than this (of 32767) count as silence. */
    private static final int SILENCE = 500;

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
        int voiced = 0;
        long sumSquares = 0;
        for (int i = 0; i + 1 < audio.length; i += 2) {
            int sample = (short) ((audio[i] & 0xff) | (audio[i + 1] << 8));
            if (Math.abs(sample) > SILENCE) {
                voiced++;
                sumSquares += (long) sample * sample;
            }
        }
        if (voiced == 0) {
            return NO_VOICE;
        }
        double seconds = voiced / (double) sampleRate;
        double rms = Math.sqrt(sumSquares / (double) voiced);
        int decibels = (int) Math.round(20 * Math.log10(rms / 32767.0) + 90);
        ArrayList<String> items = new ArrayList<String>();
        items.add(String.format(java.util.Locale.US, "speech %.1f s at %d dB", seconds, decibels));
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
