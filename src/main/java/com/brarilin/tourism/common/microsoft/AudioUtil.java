/*
 * Records 16 kHz mono 16-bit PCM from the microphone through one shared instance. Call startRecord
 * first, then recordData: startRecord sets mRecording and starts capture, and the background
 * thread loops only while mRecording holds, so the reverse order ends the loop at once. stopRecord
 * clears the flag, waits briefly for the reader, then writes the collected bytes to OUT_FILE as a
 * WAV file. releaseRecord frees the recorder and clears the singleton so the next getInstance
 * builds a fresh one.
 */
package com.brarilin.tourism.common.microsoft;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音(16kHz, 单声道, 16位PCM), 停止后保存为语音翻译上传的wav文件
 */
public class AudioUtil {
    /**
     * With 2 bytes per mono sample, this rate gives 32000 bytes of audio per second; writeWav
     * relies on that.
     */
    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 与SpeechWebSocketClient上传的文件相同
     */
    public final String OUT_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iol/test.wav";

    /**
     * Created lazily by getInstance; releaseRecord sets it back to null.
     */
    public static AudioUtil sAudioUtil;

    public AudioRecord mAudioRecord;
    public int mBufferSize;
    /**
     * volatile because the reader thread polls this flag while other threads set it.
     */
    public volatile boolean mRecording;
    /**
     * Collects all PCM bytes of one recording; startRecord resets it, and both the reader and
     * stopRecord lock on it.
     */
    public ByteArrayOutputStream mPcmData = new ByteArrayOutputStream();
    public Thread mRecordThread;

    /**
     * synchronized so that two threads cannot both see null and create two recorders.
     */
    public static synchronized AudioUtil getInstance() {
        if (sAudioUtil == null) {
            sAudioUtil = new AudioUtil();
        }
        return sAudioUtil;
    }

    public AudioUtil() {
        createRecord();
    }

    /**
     * getMinBufferSize returns a negative error code when the format is not supported; the check
     * below falls back to 2048 bytes in that case.
     */
    private void createRecord() {
        mBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (mBufferSize <= 0) {
            mBufferSize = 2048;
        }
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, mBufferSize);
    }

    /**
     * The AudioRecord constructor does not throw when the microphone is unavailable; the state
     * check here is how callers learn that recording will fail.
     */
    public boolean isInitialized() {
        return mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    public void startRecord() {
        // Resets before capture starts, so bytes from the previous recording never reach the new
        // file.
        mPcmData.reset();
        mRecording = true;
        mAudioRecord.startRecording();
    }

    /**
     * 在子线程中读取录音数据, 直到停止录音; a reader still running (the last press was too short to
     * stop it) goes on for this recording
     */
    public void recordData() {
        // At most one reader runs at a time; while the old thread is alive, no second one is
        // started.
        if (mRecordThread != null && mRecordThread.isAlive()) {
            return;
        }
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The buffer matches the size given to AudioRecord, so each read takes at most one
                // buffer of audio.
                byte[] buffer = new byte[mBufferSize];
                while (mRecording) {
                    int len = mAudioRecord.read(buffer, 0, buffer.length);
                    // read returns 0 or a negative error code when no data is available; only
                    // positive counts are stored.
                    if (len > 0) {
                        // Locked because stopRecord copies the same stream from another thread.
                        synchronized (mPcmData) {
                            mPcmData.write(buffer, 0, len);
                        }
                    }
                }
            }
        });
        mRecordThread.start();
    }

    /**
     * 停止录音并写出wav文件
     */
    public void stopRecord() {
        // The flag is cleared before stop so the reader leaves its loop after its current read.
        mRecording = false;
        mAudioRecord.stop();
        if (mRecordThread != null) {
            try {
                // Waits at most one second, so stopRecord cannot hang if the reader is stuck.
                mRecordThread.join(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which the catch would otherwise swallow, so callers
                // can still see it.
                Thread.currentThread().interrupt();
            }
        }
        byte[] pcm;
        // The copy is made under the lock, so a late write cannot change it while the file is
        // written.
        synchronized (mPcmData) {
            pcm = mPcmData.toByteArray();
        }
        try {
            // A failed write is only logged; callers get no signal and may find an old or missing
            // file.
            writeWav(new File(OUT_FILE), pcm);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the flag lets a running reader exit; after release this instance must not be used
     * again.
     */
    public void releaseRecord() {
        mRecording = false;
        if (mAudioRecord != null) {
            mAudioRecord.release();
        }
        // Drops the singleton, so the next getInstance creates a new recorder.
        sAudioUtil = null;
    }

    /**
     * Writes a 44-byte WAV header in little-endian order, then the raw PCM. Example: one second of
     * audio is 32000 bytes, so the RIFF size is 36 + 32000 = 32036 and the data size is 32000.
     */
    private static void writeWav(File file, byte[] pcm) throws IOException {
        // Creates the folder that holds the file, since FileOutputStream does not create missing
        // folders.
        file.getParentFile().mkdirs();
        int byteRate = SAMPLE_RATE * 2;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            writeInt(out, 36 + pcm.length);
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            // The format chunk is 16 bytes. It holds format 1 (PCM), 1 channel, the sample rate,
            // the byte rate, a block align of 2 bytes and 16 bits per sample.
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, SAMPLE_RATE);
            writeInt(out, byteRate);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, pcm.length);
            out.write(pcm);
        }
    }

    /**
     * Little-endian, lowest byte first. Example: 16000 is 0x3E80, written as 0x80, 0x3E, 0x00,
     * 0x00.
     */
    private static void writeInt(FileOutputStream out, int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
        out.write((value >> 16) & 0xff);
        out.write((value >> 24) & 0xff);
    }

    private static void writeShort(FileOutputStream out, int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }
}
