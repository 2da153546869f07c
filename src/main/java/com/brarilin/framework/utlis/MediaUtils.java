/*
 * Plays sound through one shared MediaPlayer held by a lazily created instance. The three play
 * methods take a local path, a network URI or a raw resource. Each one shows a toast if the music
 * stream volume is zero and releases any existing player. It then picks the voice-call stream when
 * isAudio is true and the music stream otherwise, creates and starts a new player, and returns
 * true only once start returns. setmPlayerOnCompletionListener attaches to whatever player exists
 * at the time of the call, so it only takes effect when called after a play method.
 */
package com.brarilin.framework.utlis;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.brarilin.framework.R;

import java.io.IOException;

/**
 * 设置系统参数
 */
public class MediaUtils {
    /**
     * Null until the first play call and again after stopPalyer; each play call replaces it.
     */
    public MediaPlayer mPlayer = null;
    public static MediaUtils sMediaUtils;

    public static MediaUtils getInstance() {
        if (sMediaUtils == null) {
            synchronized (MediaUtils.class) {
                if (sMediaUtils == null) {
                    sMediaUtils = new MediaUtils();
                }
            }
        }
        return sMediaUtils;
    }

    /**
     * Checks only the music stream volume and only shows a hint; playback goes ahead either way.
     */
    private void tipsAudio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (current == 0) {
            ToastUtil.showMessage(R.string.common_add_volume_tips);
        }
    }

    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Returns false for an empty path without touching the current player; only IOException is
     * caught, so other exceptions from setDataSource, prepare or start reach the caller.
     */
    public boolean playerLocalFile(Context context, String path, boolean isAudio) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        int streamType = AudioManager.STREAM_MUSIC;
        tipsAudio(context);
        // Any previous player is stopped if playing and released before the reference is replaced.
        if (mPlayer != null && mPlayer.isPlaying()) {
            // stopPalyer stops, releases and clears a playing player; the else branch releases one
            // that is paused or finished.
            stopPalyer();
        } else if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (isAudio) {
            streamType = AudioManager.STREAM_VOICE_CALL;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(streamType);
        try {
            //设置要播放的文件
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();

            TLog.i("开始报播放");
            return true;
        } catch (IOException e) {
            TLog.i("播放失败");
        }
        return false;
    }

    public boolean playerNetUrl(Context context, String url, boolean isAudio) {
        ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // An empty URL returns false before the current player is released.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int streamType = AudioManager.STREAM_MUSIC;
        tipsAudio(context);
        if (mPlayer != null && mPlayer.isPlaying()) {
            stopPalyer();
        } else if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (isAudio) {
            streamType = AudioManager.STREAM_VOICE_CALL;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(streamType);
        try {
            // 设备可能没有移动或WiFi网络
            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                // When neither network is connected, false is returned and the new player is left
                // created but unprepared.
                ToastUtil.showMessage(R.string.please_check_net);
                return false;
            }
            mPlayer.setDataSource(context, Uri.parse(url));
            mPlayer.prepare();
            mPlayer.start();
            TLog.i("开始报播放");
            return true;
        } catch (IOException e) {
            TLog.i("播放失败");
        }
        return false;
    }

    public boolean playerResounreID(Context context, int id, boolean isAudio) {
        int streamType = AudioManager.STREAM_MUSIC;
        tipsAudio(context);
        if (mPlayer != null && mPlayer.isPlaying()) {
            stopPalyer();
        } else if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (isAudio) {
            streamType = AudioManager.STREAM_VOICE_CALL;
        }
        // create returns an already prepared player or null, so no prepare call follows, and null
        // means failure.
        mPlayer = MediaPlayer.create(context, id);
        if (mPlayer == null) {
            TLog.i("播放失败");
            return false;
        }
        mPlayer.setAudioStreamType(streamType);

        try {
            mPlayer.start();
            TLog.i("开始报播放");
            return true;
        } catch (Exception e) {
            TLog.i("播放失败");
        }
        return false;
    }

    public void setmPlayerOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(onCompletionListener);
        }
    }

    /**
     * Acts only while playing; a paused or completed player is kept until the next play call
     * releases it.
     */
    public void stopPalyer() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
