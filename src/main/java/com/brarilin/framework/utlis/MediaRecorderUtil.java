/*
 * Records microphone audio to an AMR-NB file through one lazily created shared instance and
 * reports progress to a single listener. startRecorder builds and configures a MediaRecorder,
 * starts it, and begins a main-thread loop that reads the peak amplitude every SPACE ms and passes
 * a scaled level to the listener. stopRecorder ends that loop, stops and releases the recorder,
 * and drops the listener. The recorder, listener, file and the isRecording and isUpdateing flags
 * are shared between these two calls.
 */
package com.brarilin.framework.utlis;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * 录音功能工具类
 */
public class MediaRecorderUtil {
    /**
     * Null until getInstance first runs; from then on every caller shares this one instance and
     * its recorder state.
     */
    public static MediaRecorderUtil sMediaRecorderUtil;
    public MediaRecorder mRecorder;
    /**
     * Milliseconds between two amplitude reads in the polling loop.
     */
    public static final int SPACE = 200;// 间隔取样时间
    public MediaRecorderStateListener mMediaRecorderStateListener;
    /**
     * 60,000 ms (one minute), handed to setMaxDuration; when it is reached the info listener
     * reports maxTimeRunOut.
     */
    public static final int MAX_DURATION = 60 * 1000;
    /**
     * Checked by the timer on every tick; stopRecorder clears it so a tick that is already queued
     * does not read the amplitude or post itself again.
     */
    public boolean isUpdateing;
    public boolean isRecording;
    public File mVoiceFile;
    /**
     * Bound to the main looper, so the polling loop and the onDbValue callbacks run on the main
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            if (isUpdateing) {
                updateMicStatus();
            }
        }
    };

    public static MediaRecorderUtil getInstance() {
        if (sMediaRecorderUtil == null) {
            synchronized (MediaRecorderUtil.class) {
                if (sMediaRecorderUtil == null) {
                    sMediaRecorderUtil = new MediaRecorderUtil();
                }
            }
        }
        return sMediaRecorderUtil;
    }

    /**
     * Creates a fresh recorder each time and sets source, output format and encoder in that order;
     * returns false if any setter throws a RuntimeException.
     */
    private boolean initMedia() {
        //开启
        mRecorder = new MediaRecorder();
        try {
            //        设置音频录入源
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置录音格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            //设置音频编码
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();

        }
        return false;
    }

    private void updateMicStatus() {
        if (mRecorder != null) {
            // Scales the peak amplitude (0 to 32767) down to 0 to 13; e.g. 16384 * 13 = 212992,
            // and 212992 / 32767 truncates to 6.
            int ratio = mRecorder.getMaxAmplitude() * 13 / 32767;
            TLog.i("分贝值：" + ratio);
            // Posting itself again keeps the loop running every SPACE ms until stopRecorder
            // removes the callback.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            isUpdateing = true;
            if(mMediaRecorderStateListener!=null){
                mMediaRecorderStateListener.onDbValue(ratio);
            }
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void startRecorder(String filePath, MediaRecorderStateListener listener) {
        mMediaRecorderStateListener  = listener;
        // When configuration fails, onFail is called and the listener is dropped before any file
        // is created.
        if (!initMedia()) {
            mMediaRecorderStateListener.onFail();
            mMediaRecorderStateListener = null;
            return;
        }
        mVoiceFile = new File(filePath);
        // A failure to create the file is only logged, and recording setup continues.
        if (!mVoiceFile.exists()) {
            try {
                mVoiceFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //设置录音完毕的路径
        mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
        //可以设置录制时长
        mRecorder.setMaxDuration(MAX_DURATION);
        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // 800 is MediaRecorder's max-duration-reached info code, raised once MAX_DURATION
                // has elapsed.
                if (what == 800) {
                    if (mMediaRecorderStateListener != null) {
                        mMediaRecorderStateListener.maxTimeRunOut(mVoiceFile.getAbsolutePath());
                    }
                }
            }
        });
        try {
            mRecorder.prepare();
            // onSuccess is called only after start returns, so the recording is already running
            // when the listener hears of it.
            mRecorder.start();
            isRecording = true;
            TLog.i("开始录音");
            mHandler.post(mUpdateMicStatusTimer);
            isUpdateing = true;
            if (mMediaRecorderStateListener != null) {
                mMediaRecorderStateListener.onSuccess(filePath);
            }
        } catch (Exception e) {
            // If prepare or start throws, the listener gets onFail, isRecording stays false and
            // polling is never started.
            if (mMediaRecorderStateListener != null) {
                mMediaRecorderStateListener.onFail();
            }
            TLog.i("prepare() failed");
        }
    }

    public void stopRecorder() {
        try {
            // Clearing the flag before removing callbacks stops the loop even if a tick is already
            // running.
            isUpdateing = false;
            mHandler.removeCallbacks(mUpdateMicStatusTimer);
            // stop is called only after a successful start; otherwise the recorder is only
            // released in the finally block.
            if (isRecording) {
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.setPreviewDisplay(null);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                TLog.i("停止录音");
                isRecording = false;
            }
            mMediaRecorderStateListener = null;
        } catch (IllegalStateException e) {
            TLog.i("stopRecorder  IllegalStateException");
            e.printStackTrace();
        } catch (RuntimeException e) {
            mVoiceFile.delete();
            TLog.i("文件删除");
        } finally {
            // Releases a recorder still left set, for instance when stop threw or start never
            // succeeded.
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
                TLog.i("释放录音机");
            }
        }
    }

    public interface MediaRecorderStateListener {
        void onSuccess(String filePath);

        void onFail();

        void onDbValue(int value);

        void maxTimeRunOut(String filePath);
    }
}
