package com.velvalia.hcicloudsdk.android.tts.player;

/**
 * Stand-in for the HCI cloud SDK's TTS player. The app only declares a field of this type
 * (IMActivity) and calls nothing on it.
 */
public class TTSPlayer {
}
