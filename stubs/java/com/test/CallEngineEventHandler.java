package com.test;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Stand-in for the Agora RTC engine's event handler, under the name the app uses: the callbacks
 * the voice-call engine (VoiceCallManager) reports to; the app's handler implements them.
 */
public abstract class CallEngineEventHandler extends IRtcEngineEventHandler {

    public abstract void onJoinChannelSuccess(String channel, int uid, int elapsed);

    public abstract void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    public abstract void onWarning(int warn);

    public abstract void onError(int err);

    public abstract void onAudioRouteChanged(int routing);

    public abstract void onUserMuteAudio(int uid, boolean muted);

    public abstract void onUserJoined(int uid, int elapsed);

    public abstract void onUserOffline(int uid, int reason);

    public abstract void onLeaveChannel(RtcStats stats);

    public abstract void onConnectionLost();

    public abstract void onNetworkQuality(int uid, int txQuality, int rxQuality);

    public abstract void onRemoteAudioStats(RemoteAudioStats stats);

    public abstract void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume);

    public abstract void onMicrophoneEnabled(boolean enabled);
}
