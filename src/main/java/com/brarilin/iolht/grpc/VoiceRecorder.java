/*
 * Captures microphone audio as 16 kHz mono 16-bit PCM on a worker thread and passes each read
 * buffer to a Callback, splitting the stream into segments by silence. start() first calls stop(),
 * then builds an AudioRecord with a matching buffer and launches the ProcessVoice worker. The
 * worker and stop() share the recorder, buffer and thread fields under mLock.
 */
package com.brarilin.iolht.grpc;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;

import com.test.AmplitudeUtils;
import com.test.LogUtils;

public class VoiceRecorder {

    public static final int SPEECH_TIMEOUT_MILLIS = 2000;
    public static final int AMPLITUDE_THRESHOLD = 1500;
    public static final int MAX_SPEECH_LENGTH_MILLIS = 30 * 1000;
    /**
     * A read with amplitude below this counts as silent, and CLIP_WAV_MAX_COUNT silent reads in a
     * row end a segment; amplitudes 12, 8, 40 move the count to 1, 2, then back to 0.
     */
    public static final int CLIP_WAV_VOLUME = 30;
    public static final int CLIP_WAV_MAX_COUNT = 6;

    public static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public AudioRecord mAudioRecord;
    public Thread mThread;
    public byte[] mBuffer;
    public final Object mLock = new Object();

    public final Callback mCallback;

    public VoiceRecorder(@NonNull Callback callback) {
        mCallback = callback;
    }

    /**
     * Creates a new {@link AudioRecord}.
     *
     * @return A newly created {@link AudioRecord}, or null if it cannot be created
     */
    private AudioRecord createAudioRecord() {
        // mBuffer gets exactly this size, so one read returns at most this many bytes; at 32000
        // bytes per second, 3200 bytes would be 100 ms of audio.
        final int sizeInBytes = AudioRecord.getMinBufferSize(16000, CHANNEL, ENCODING);
        if (sizeInBytes == AudioRecord.ERROR_BAD_VALUE) {
            return null;
        }
        // 音源 AudioSource.MIC表麦克风
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, CHANNEL, ENCODING, sizeInBytes);
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            mBuffer = new byte[sizeInBytes];
            return audioRecord;
        } else {
            audioRecord.release();
            return null;
        }
    }

    /**
     * Returns the sample rate expressed in Hertz.
     *
     * @return The sample rate in Hz
     */
    public int getSampleRate() {
        if (mAudioRecord != null) {
            return mAudioRecord.getSampleRate();
        }
        return 0;
    }

    /**
     * Starts recording audio.
     * <p>
     * call stop() when done
     */
    public void start() {
        // Stop recording if it is currently ongoing.
        stop();
        // Try to create a new recording session.
        mAudioRecord = createAudioRecord();
        // stop() has already run, so this failure leaves no session and no worker behind.
        if (mAudioRecord == null) {
            throw new RuntimeException("Cannot instantiate VoiceRecorder");
        }
        // Start recording.
        mAudioRecord.startRecording();
        // Start processing the captured audio.
        mThread = new Thread(new ProcessVoice());
        mThread.start();
    }

    /**
     * Stops recording audio.
     */
    public void stop() {

        // Because the worker reads under mLock, stopping waits for any read in progress to return.
        // onVoiceEnd fires even when idle, so each session's opening onVoiceStart is preceded by
        // an onVoiceEnd.
        synchronized (mLock) {

            mCallback.onVoiceEnd();

            if (mThread != null) {
                mThread.interrupt();
                mThread = null;
            }
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
            // With mBuffer null the worker leaves its loop on its next pass, even if it never sees
            // the interrupt.
            mBuffer = null;
        }
    }

    /**
     * Continuously processes the captured audio and notifies {@link #mCallback} of corresponding
     * events.
     */
    private class ProcessVoice implements Runnable {

        @Override
        public void run() {

            try {
                // 开启录音
                mCallback.onVoiceStart();
                int lowVolumeCount = 0;
                while (true) {
                    synchronized (mLock) {
                        if (Thread.currentThread().isInterrupted() || mBuffer == null) {
                            break;
                        }
                        //读取录制到的声音
                        final int size = mAudioRecord.read(mBuffer, 0, mBuffer.length);
                        double amplitude = AmplitudeUtils.getAmplitude(mBuffer, size);
                        // 连续静音的次数达到CLIP_WAV_MAX_COUNT时，视为一句话结束，进行断句处理
                        if (amplitude < CLIP_WAV_VOLUME) {
                            lowVolumeCount++;
                            // The boundary is signalled before onVoice, so the buffer that
                            // completed the silence is delivered as the first data of the new
                            // segment.
                            if (lowVolumeCount >= CLIP_WAV_MAX_COUNT) {
                                lowVolumeCount = 0;
                                mCallback.onVoiceEnd();
                                mCallback.onVoiceStart();
                                LogUtils.info("断句断句断句断句断句断句断句断句");
                            }
                        } else {
                            lowVolumeCount = 0;
                        }
                        // 录音的数据
                        mCallback.onVoice(mBuffer, size);
                    }
                }
            } catch (Exception e) {
                // A failing read or callback ends the worker after logging, and no onVoiceEnd is
                // sent from here.
                e.printStackTrace();
            }
        }

    }

    /**
     * Default bodies are empty, so subclasses override only what they need. All calls except the
     * worker's first onVoiceStart run with mLock held. onVoice receives the shared mBuffer, which
     * the next read overwrites, so copy it to keep the data.
     */
    public abstract static class Callback {

        /**
         * 说话开始
         */
        public void onVoiceStart() {
        }

        /**
         * 返回数据
         *
         * @param data 声音数据
         * @param size 数据长度
         */
        public void onVoice(byte[] data, int size) {
        }

        /**
         * 说话结束
         */
        public void onVoiceEnd() {
        }

    }

}
