/*
 * Records microphone audio as AMR narrowband into a new file under AppConfig.VOICE_PATH, through
 * one shared instance. startRecorder configures and starts a MediaRecorder, and a main-looper
 * Handler then reads the amplitude every SPACE ms and passes a level of 0 to 13 to the listener.
 * stopRecorder ends the polling and releases the recorder. It is called by the caller or by the
 * recorder's own info callback when MAX_DURATION is reached. It then reports the length and path,
 * or it reports failure and deletes the file. A listener serves one recording and is cleared on
 * stop or on a failed start.
 */
package com.brarilin.framework.utlis;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.brarilin.framework.AppConfig;

import java.io.File;

/**
 * Voice recorder that picks its own file under AppConfig.VOICE_PATH and reports the finished
 * recording (length and path) when stopped.
 */
public class NewMediaRecorderUtil {
    /**
     * Milliseconds between two amplitude readings.
     */
    private static final int SPACE = 200;
    /**
     * Cap of 60 000 ms; when it is reached the recorder sends
     * MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, which the info listener below turns into
     * stopRecorder.
     */
    private static final int MAX_DURATION = 60 * 1000;
    private static NewMediaRecorderUtil sInstance;

    private MediaRecorder mRecorder;
    private MediaRecorderStateListener mListener;
    private File mVoiceFile;
    private long mStartTime;
    private boolean isRecording;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mUpdateMicStatus = new Runnable() {
        @Override
        public void run() {
            // The poll reschedules itself only while recording, so clearing isRecording or
            // releasing the recorder ends the loop; an amplitude of 16384 gives 16384 * 13 / 32767
            // = 6 after integer division.
            if (isRecording && mRecorder != null) {
                // Raw amplitude 0..32767 scaled onto 0..13.
                int ratio = mRecorder.getMaxAmplitude() * 13 / 32767;
                if (mListener != null) {
                    mListener.onDbValue(ratio);
                }
                mHandler.postDelayed(this, SPACE);
            }
        }
    };

    /**
     * The lazy creation is synchronized, so concurrent first calls still share one instance; the
     * recording fields themselves are not guarded.
     */
    public static synchronized NewMediaRecorderUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NewMediaRecorderUtil();
        }
        return sInstance;
    }

    public void startRecorder(MediaRecorderStateListener listener) {
        // A recording still running is finished first, so its own listener gets onSuccess or
        // onFail before the new listener replaces it.
        if (isRecording) {
            stopRecorder();
        }
        mListener = listener;
        // When VOICE_PATH is null, the file is built on an empty directory path.
        File dir = new File(AppConfig.VOICE_PATH == null ? "" : AppConfig.VOICE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mVoiceFile = new File(dir, System.currentTimeMillis() + ".amr");
        try {
            mRecorder = new MediaRecorder();
            // Source, format, encoder and output file are set in this order before prepare(); a
            // failure at any step is caught below.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.setMaxDuration(MAX_DURATION);
            mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecorder();
                    }
                }
            });
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken only after start() succeeds, so setup time is not counted in
            // the reported duration.
            mStartTime = System.currentTimeMillis();
            isRecording = true;
            mHandler.post(mUpdateMicStatus);
        } catch (Exception e) {
            TLog.e("startRecorder failed: " + e);
            // On any setup failure the half-built recorder is released, and the listener hears the
            // message once and is then dropped.
            release();
            if (mListener != null) {
                mListener.onFail(describe(e));
            }
            mListener = null;
        }
    }

    /**
     * Stops the recording and hands its length (ms) and path to the listener on the main looper.
     */
    public void stopRecorder() {
        // Pending polls are removed before the state check, so a call made while not recording
        // still cancels them.
        mHandler.removeCallbacks(mUpdateMicStatus);
        if (!isRecording) {
            return;
        }
        isRecording = false;
        // The listener is taken and cleared here, so each recording reports to it at most once.
        final MediaRecorderStateListener listener = mListener;
        mListener = null;
        // Wall-clock time from start to this call: started at 1000 and stopped at 4500 gives 3500
        // ms.
        final long duration = System.currentTimeMillis() - mStartTime;
        try {
            mRecorder.stop();
            release();
            if (listener != null) {
                final String path = mVoiceFile.getAbsolutePath();
                // Delivered after stopRecorder returns, so the caller's flags set after it are seen.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(duration, path);
                    }
                });
            }
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the empty file is dropped.
            release();
            mVoiceFile.delete();
            // Unlike onSuccess, which is posted, onFail runs at once on the calling thread.
            if (listener != null) {
                listener.onFail(describe(e));
            }
        }
    }

    /**
     * Falls back to toString when the message is null, so the listener never receives null text.
     */
    private static String describe(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    /**
     * The null check and reset let both the success and the error paths call this without
     * releasing twice.
     */
    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Per recording: repeated onDbValue calls with levels 0 to 13, then one onSuccess or onFail.
     */
    public interface MediaRecorderStateListener {
        void onDbValue(int dbValue);

        void onSuccess(long duration, String path);

        void onFail(String message);
    }
}
