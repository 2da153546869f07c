/*
 * Keeps the state of one voice call in a lazily created shared instance and drives the device
 * audio from it. join records the flow id as the channel, along with the handler and the start
 * time, switches to communication mode and applies the stored mute and speaker choices. leave
 * undoes this and reports the call length. setMute and setSpeakerOn always store the choice but
 * touch the device only while a channel is set, so a choice made before join takes effect at join.
 */
package com.test;

import android.content.Context;
import android.media.AudioManager;

import com.brarilin.iolht.bean.CallInfoBean;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 语音通话: joins the order's voice channel (the flow id), reports joining and leaving to the
 * app's engine event handler, and controls the microphone and the speaker while it is joined.
 */
public class VoiceCallManager {

    public static VoiceCallManager instance;

    public String channel;
    public CallEngineEventHandler handler;
    public boolean mute;
    public boolean speakerOn;
    public long joinTime;

    public static synchronized VoiceCallManager getInstance() {
        if (instance == null) {
            instance = new VoiceCallManager();
        }
        return instance;
    }

    public AudioManager audioManager() {
        Context context = AppContextHolder2.getInstance().context;
        // Null while AppContextHolder2 has no context; callers then skip the audio settings but
        // still update their fields and the handler.
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Joins the channel of the order; the handler hears of it.
     */
    void join(CallInfoBean callInfo, CallEngineEventHandler handler) {
        this.channel = callInfo.getFlowId();
        this.handler = handler;
        this.joinTime = System.currentTimeMillis();
        AudioManager audio = audioManager();
        if (audio != null) {
            audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audio.setMicrophoneMute(mute);
            audio.setSpeakerphoneOn(speakerOn);
        }
        if (handler != null) {
            handler.onJoinChannelSuccess(channel, 0, 0);
        }
    }

    void leave() {
        // With nothing joined this does nothing: leaving twice, or leaving after a join whose flow
        // id was null.
        if (channel == null) {
            return;
        }
        AudioManager audio = audioManager();
        if (audio != null) {
            audio.setMode(AudioManager.MODE_NORMAL);
            // The device goes back to unmuted with the speaker off, but the mute and speakerOn
            // fields are kept, so the next join applies them again.
            audio.setMicrophoneMute(false);
            audio.setSpeakerphoneOn(false);
        }
        if (handler != null) {
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            // Whole seconds since join, rounded down: leaving 95,800 ms after joining reports 95.
            stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
            handler.onLeaveChannel(stats);
        }
        channel = null;
        handler = null;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        AudioManager audio = audioManager();
        if (channel != null && audio != null) {
            audio.setMicrophoneMute(mute);
        }
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
        AudioManager audio = audioManager();
        if (channel != null && audio != null) {
            audio.setSpeakerphoneOn(speakerOn);
        }
    }
}
