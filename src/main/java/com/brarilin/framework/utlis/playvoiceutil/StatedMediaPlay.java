/*
 * Wraps one MediaPlayer at a time behind IPlay. play releases any current player, builds a new
 * one, prepares it asynchronously and starts it in the prepared callback. mState moves through
 * IDLE, INITIALIZED, PREPARING, PREPARED and RUNNING, and returns to IDLE on stop, completion or
 * error; pausing leaves RUNNING and sets mPaused. Every change is posted to MainLooper and
 * delivered to all listeners with its path. Callbacks from a replaced player are ignored by
 * comparing it with mPlayer.
 */
package com.brarilin.framework.utlis.playvoiceutil;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.brarilin.framework.utlis.TLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One MediaPlayer driven through the IPlay states; every change is reported to the listeners on
 * the main thread with the path being played.
 */
public class StatedMediaPlay implements IPlay {
    private MediaPlayer mPlayer;
    private String mPlayPath;
    /**
     * IDLE whenever mPlayer is null, since release resets both together.
     */
    private int mState = IDLE;
    /**
     * A pause does not change mState, so it is tracked here.
     */
    private boolean mPaused;
    /**
     * Start offset in ms, applied once when the player is prepared.
     */
    private int mStartPosition;
    /**
     * Copy-on-write lets a listener add or remove listeners while events are being delivered.
     */
    private final List<IPlayerListener> mListeners = new CopyOnWriteArrayList<IPlayerListener>();

    @Override
    public void play(String path) {
        play(path, 0);
    }

    /**
     * Plays path from second sec.
     */
    @Override
    public void play(final String path, int sec) {
        // The previous playback is stopped first, so listeners get onStopped for the old path
        // before onPreparing for the new one.
        stop();
        mPlayPath = path;
        // Seconds become milliseconds: sec 5 gives 5000.
        mStartPosition = sec * 1000;
        mPaused = false;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A callback from a player that play or stop has already replaced is dropped.
                if (mp != mPlayer) {
                    return;
                }
                // PREPARED is reported and then replaced by RUNNING at once, so listeners get
                // onPrepared followed by onPlay.
                mState = PREPARED;
                notifyPrepared(path);
                if (mStartPosition > 0) {
                    mp.seekTo(mStartPosition);
                }
                mp.start();
                mState = RUNNING;
                notifyPlay(path);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                // The player is released before the event is sent, so listeners see IDLE and
                // position 0.
                release();
                notifyComplete(path);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp != mPlayer) {
                    return true;
                }
                release();
                notifyError(path, what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(path);
            mState = INITIALIZED;
            mPlayer.prepareAsync();
            mState = PREPARING;
            notifyPreparing(path);
        } catch (Exception e) {
            TLog.e("StatedMediaPlay play " + e);
            release();
            notifyError(path, MEDIA_ERROR_ILLEGAL_STATE, 0);
        }
    }

    @Override
    public void pause() {
        // Pausing needs the player to be sounding, so a second pause or a pause while preparing
        // does nothing.
        if (mPlayer != null && mState == RUNNING && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPaused = true;
            notifyPause(mPlayPath);
        }
    }

    @Override
    public void resume() {
        // Resumes only a pause made through this class; a player still preparing is not started
        // early.
        if (mPlayer != null && mState == RUNNING && mPaused) {
            mPlayer.start();
            mPaused = false;
            notifyPlay(mPlayPath);
        }
    }

    @Override
    public void stop() {
        // Without a player there is nothing to stop and no onStopped is sent.
        if (mPlayer == null) {
            return;
        }
        String path = mPlayPath;
        // stop() is called only in RUNNING; a player still preparing is just released.
        if (mState == RUNNING) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                TLog.e("StatedMediaPlay stop " + e);
            }
        }
        release();
        notifyStopped(path);
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mState = IDLE;
        mPaused = false;
    }

    @Override
    public int getCurrentPosition() {
        // Outside RUNNING, and after completion, the position reads 0.
        return mPlayer != null && mState == RUNNING ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mPlayer != null && (mState == PREPARED || mState == RUNNING) ? mPlayer.getDuration() : 0;
    }

    @Override
    public boolean isSupportSeekTo() {
        return mPlayer != null && (mState == PREPARED || mState == RUNNING);
    }

    @Override
    public void seekTo(int milliseconds) {
        if (isSupportSeekTo()) {
            mPlayer.seekTo(milliseconds);
        } else {
            // A seek before preparation or after release is reported to listeners as an error
            // instead of being passed on.
            notifyError(mPlayPath, MEDIA_ERROR_ILLEGAL_STATE, 0);
        }
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mState == RUNNING && !mPaused;
    }

    @Override
    public void addPlayListener(IPlayerListener listener) {
        // A null or duplicate listener is ignored, so each listener gets each event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removePlayListener(IPlayerListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public String getPlayPath() {
        return mPlayPath;
    }

    private void notifyPreparing(final String path) {
        // Events are posted, so listeners run on the main thread after the call returns and in the
        // order they were posted.
        MainLooper.instance().post(new Runnable() {
            @Override
            public void run() {
                for (IPlayerListener l : mListeners) {
                    l.onPreparing(path);
                }
            }
        });
    }

    private void notifyPrepared(final String path) {
        MainLooper.instance().post(new Runnable() {
            @Override
            public void run() {
                for (IPlayerListener l : mListeners) {
                    l.onPrepared(path);
                }
            }
        });
    }

    private void notifyPlay(final String path) {
        MainLooper.instance().post(new Runnable() {
            @Override
            public void run() {
                for (IPlayerListener l : mListeners) {
                    l.onPlay(path);
                }
            }
        });
    }

    private void notifyPause(final String path) {
        MainLooper.instance().post(new Runnable() {
            @Override
            public void run() {
                for (IPlayerListener l : mListeners) {
                    l.onPause(path);
                }
            }
        });
    }

    private void notifyStopped(final String path) {
        MainLooper.instance().post(new Runnable() {
            @Override
            public void run() {
                for (IPlayerListener l : mListeners) {
                    l.onStopped(path);
                }
            }
        });
    }

    private void notifyComplete(final String path) {
        MainLooper.instance().post(new Runnable() {
            @Override
            public void run() {
                for (IPlayerListener l : mListeners) {
                    l.onComplete(path);
                }
            }
        });
    }

    private void notifyError(final String path, final int what, final int extra) {
        MainLooper.instance().post(new Runnable() {
            @Override
            public void run() {
                for (IPlayerListener l : mListeners) {
                    l.onError(path, what, extra);
                }
            }
        });
    }
}
