/*
 * Declares the contract for a path-based audio player: starting, pausing, resuming, stopping and
 * seeking playback, querying position, duration and state, and registering listeners that report
 * each lifecycle step with the path it concerns.
 */
package com.brarilin.framework.utlis.playvoiceutil;

public interface IPlay {

    /**
     * Every callback receives the play path, so a listener can tell which source an event belongs
     * to.
     */
    public interface IPlayerListener {
        public void onPreparing(String playPath);
        public void onPrepared(String playPath);
        public void onPlay(String playPath);
        public void onPause(String playPath);
        public void onStopped(String playPath);
        public void onComplete(String playPath);
        /**
         * what and extra carry error codes whose meaning the implementation defines.
         */
        public void onError(String playPath, int what, int extra);
    }

    /**
     * 开始播放<BR>
     */
    public void play(String path);

    public void play(String path, int sec);

    /**
     * 暂停播放<BR>
     */
    public void pause();

    /**
     * 重新播放<BR>
     */
    public void resume();

    /**
     * 停止播放<BR>
     */
    public void stop();

    /**
     * 获得播放进度<BR>
     */
    public int getCurrentPosition();

    /**
     * 获得播放总长<BR>
     */
    public int getDuration();

    /**
     * 是否支持seekTo<BR>
     */
    public boolean isSupportSeekTo();

    /**
     * 指定播放<BR>
     */
    public void seekTo(int milliseconds);

    /**
     * 获得播放状态<BR>
     */
    public int getState();

    /**
     * State codes for getState, ascending from idle through running.
     */
    public final static int IDLE = 0;
    public final static int INITIALIZED = 1;
    public final static int PREPARING = 2;
    public final static int PREPARED = 3;
    public final static int RUNNING = 4;

    /**
     * Numbered far above the state codes 0 to 4, so it cannot be confused with one.
     */
    public final static int MEDIA_ERROR_ILLEGAL_STATE = 10000;

    /**
     * 是否正在播放<BR>
     */
    public boolean isPlaying();

    public void addPlayListener(IPlayerListener listener);

    public void removePlayListener(IPlayerListener listener);

    public String getPlayPath();
}
