package com.velvalia.hcicloudsdk.android.asr.recorder;

/**
 * Stand-in for the HCI cloud SDK's ASR recorder. The app only declares a field of this type
 * (IMActivity) and calls nothing on it.
 */
public class ASRRecorder {
}
