/*
 * Supplies microphone audio to the Speech SDK as a pull stream and keeps a copy of every byte it
 * returns. Recording starts in the constructor. The engine pulls audio through read until
 * stopRecord makes read return 0, and close stops and then releases the recorder. getWavFile can
 * be called after stopping to save the kept audio as a timestamped WAV file in the audio folder.
 */
package com.brarilin.tourism.common.microsoft;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;
import com.test.AppInitializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 麦克风录音(16kHz, 单声道, 16位PCM)作为语音识别的音频输入, 同时保留录音以便保存为wav文件
 */
public class MicrophoneStream extends PullAudioInputStreamCallback {
    /**
     * 16-bit mono at this rate is 32000 bytes per second; wavHeader uses this value.
     */
    public static final int SAMPLE_RATE = 16000;

    public AudioRecord mAudioRecord;
    /**
     * Shared between read on the engine's thread and getWavFile, so both lock on it.
     */
    public final ByteArrayOutputStream mPcmData = new ByteArrayOutputStream();
    public volatile boolean mRecording;

    public MicrophoneStream() {
        // getMinBufferSize can return a negative error code; Math.max below ensures a buffer of at
        // least 2048 bytes.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
        // Capture starts as soon as the stream is built, so the engine can begin pulling at once.
        mAudioRecord.startRecording();
        mRecording = true;
    }

    /**
     * 识别引擎读取录音; 停止录音后返回0
     */
    @Override
    public int read(byte[] dataBuffer) {
        // Returning 0 tells the Speech SDK the stream has ended, so clearing mRecording ends
        // recognition input.
        if (!mRecording) {
            return 0;
        }
        int len = mAudioRecord.read(dataBuffer, 0, dataBuffer.length);
        // A zero or negative read is also reported as 0, which the engine takes as end of stream.
        if (len <= 0) {
            return 0;
        }
        // Only the bytes actually read are kept, so the saved file holds exactly the audio the
        // engine received.
        synchronized (mPcmData) {
            mPcmData.write(dataBuffer, 0, len);
        }
        return len;
    }

    public void stopRecord() {
        // The guard makes repeated calls harmless; AudioRecord.stop runs only once.
        if (mRecording) {
            mRecording = false;
            mAudioRecord.stop();
        }
    }

    @Override
    public void close() {
        // Stops before releasing, since the recorder must not be used after release.
        stopRecord();
        mAudioRecord.release();
    }

    /**
     * 将本次录音保存为wav文件
     *
     * @return 文件路径, 保存失败时为空
     */
    public String getWavFile() {
        // Copied under the lock, so reads still in progress cannot change the bytes being saved.
        byte[] pcm;
        synchronized (mPcmData) {
            pcm = mPcmData.toByteArray();
        }
        // The millisecond time in the name keeps files apart between recordings.
        File file = new File(AppInitializer.audioDir, System.currentTimeMillis() + ".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wavHeader(pcm.length));
            out.write(pcm);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the result is an empty string rather than null, so callers should check
            // its length.
            return "";
        }
    }

    /**
     * Builds the 44-byte header with each value split into little-endian bytes; a (byte) cast
     * keeps the low 8 bits. Example: 32000 data bytes give a RIFF size of 32036 = 0x7D24, stored
     * as 0x24, 0x7D, 0x00, 0x00.
     */
    private static byte[] wavHeader(int dataLength) {
        int byteRate = SAMPLE_RATE * 2;
        return new byte[]{
                'R', 'I', 'F', 'F',
                (byte) (36 + dataLength), (byte) ((36 + dataLength) >> 8), (byte) ((36 + dataLength) >> 16), (byte) ((36 + dataLength) >> 24),
                'W', 'A', 'V', 'E', 'f', 'm', 't', ' ',
                16, 0, 0, 0,
                1, 0, 1, 0,
                (byte) SAMPLE_RATE, (byte) (SAMPLE_RATE >> 8), (byte) (SAMPLE_RATE >> 16), (byte) (SAMPLE_RATE >> 24),
                (byte) byteRate, (byte) (byteRate >> 8), (byte) (byteRate >> 16), (byte) (byteRate >> 24),
                2, 0, 16, 0,
                'd', 'a', 't', 'a',
                (byte) dataLength, (byte) (dataLength >> 8), (byte) (dataLength >> 16), (byte) (dataLength >> 24)
        };
    }
}
