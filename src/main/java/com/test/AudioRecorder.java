/*
 * Abstract PCM_16 recorder over android.media.AudioRecord that reads fixed-size short buffers and
 * wraps each one through the subclass's createChunk. startRecordingInternal picks a sample rate
 * and sizes the AudioRecord buffer. It then installs a position listener and a poll task on a
 * Handler, starts recording and calls the listener's onMarkerReached once by hand so reading
 * begins. readBuffer blocks until a chunk is filled and stamps it with a start time derived from
 * the samples read so far; if nothing arrives, it shuts the recorder down. stopRecordingInternal
 * flushes one last chunk, releases the recorder and reports the source closed.
 */
package com.test;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import junit.framework.Assert;

/**
 * AudioRecorder 是一个 AudioSourceBackend 类，封装了 android.media.AudioRecord
 * 类。 该类的构造函数接受一个指定的缓冲时间长度。 构造函数还可以选择接受一个
 * Scheduler。
 * <p/>
 * 请注意，构造函数接受一个用于控制录音的 AudioType，
 * 目前只支持 PCM_16 编码。
 * <p/>
 * AudioRecorder 使用音频录制API回调函数来逐个读取音频缓冲区。
 *
 * 每个音频缓冲区作为单个 AudioChunk 发送。
 *
 * @see AudioSourceBackend
 * @see AudioChunk
 * @see Scheduler
 *
 */
public abstract class AudioRecorder<AudioChunkType extends AudioChunk> extends AudioSourceBackend<AudioChunkType> {

    /**
     * Passed as the first AudioRecord constructor argument; defaults to VOICE_RECOGNITION through
     * the shorter constructors.
     */
    public int audioSource;
    /**
     * Passed both as the third AudioRecord constructor argument and into computeMinBufferSize's
     * channels parameter.
     */
    public int bitsPerSample = 16;
    /**
     * Multiplied into both buffer-size formulas; nothing here changes it from 1.
     */
    public int channels = 1;

    /**
     * 从AudioRecord读取音频数据的缓冲时长，以毫秒为单位
     */
    public final int bufferMs;
    /**
     * 每个发送的音频块的时长，以毫秒为单位
     */
    public final int chunkMs;


    /**
     * 创建一个新的 AudioRecorder，一次读取和发送音频块。
     */
    public AudioRecorder(AudioType format) {
        // Chains to a 400 ms buffer with no scheduler; the next constructors add the
        // VOICE_RECOGNITION source and 20 ms chunks.
        this(format, 400, null);
    }

    public static boolean isStopped(AudioRecorder audioRecorder) {
        return audioRecorder.stopped;
    }

    public static AudioRecord getRecorder(AudioRecorder audioRecorder) {
        return audioRecorder.recorder;
    }

    public static AudioChunk readBufferOf(AudioRecorder audioRecorder) {
        return audioRecorder.readBuffer();
    }

    public static Handler getHandler(AudioRecorder audioRecorder) {
        return audioRecorder.handler;
    }

    public static Runnable getPollTask(AudioRecorder audioRecorder) {
        return audioRecorder.pollTask;
    }

    public AudioRecorder(AudioType format, int bufferLengthInMs, Scheduler scheduler) {
        this(MediaRecorder.AudioSource.VOICE_RECOGNITION, format, bufferLengthInMs, scheduler);
    }

    public AudioRecorder(int audioSource, AudioType format, int bufferLengthInMs, Scheduler scheduler) {
        this(audioSource, format, bufferLengthInMs, 20, scheduler);
    }

    /**
     * 创建一个新的 AudioRecorder。
     *
     * @param audioSource          Android 设备的音频来源
     * @param format               录音使用的音频格式
     * @param bufferLengthInMs     从AudioRecord读取音频数据到buffer的总时间，用毫秒数
     * @param durationPerChunkInMs 每个音频块的时长，以毫秒为单位。
     * @param scheduler            调度用的 Scheduler。
     */
    public AudioRecorder(int audioSource, AudioType format, int bufferLengthInMs, int durationPerChunkInMs, Scheduler scheduler) {
        super(format, scheduler);
        // Only the buffer length is checked; a zero or negative chunk length passes through to the
        // size math.
        Checks.checkArgument("bufferLengthInMs", "stricly greater than 0", bufferLengthInMs > 0);
        this.audioSource = audioSource;
        this.bufferMs = bufferLengthInMs;
        this.chunkMs = durationPerChunkInMs;
    }

    @Override
    public boolean isFormatSupported(AudioType format) {
        // Accepts PCM_16 at exactly the six listed rates; any other encoding or rate is rejected.
        return format.encoding == AudioType.Encoding.PCM_16
                && (format.frequency == 8000 || format.frequency == 11025 || format.frequency == 16000
                || format.frequency == 22050 || format.frequency == 44100 || format.frequency == 48000);
    }

    @Override
    public boolean startRecordingInternal(final AudioType format) {
        // A non-PCM_16 format fails the junit assertion with an AssertionFailedError, so callers
        // should check isFormatSupported first.
        Assert.assertTrue(format.encoding == AudioType.Encoding.PCM_16);

        // Resetting samplesRead to 0 makes readBuffer re-derive startTime from the first buffer of
        // this session.
        stopped = false;
        this.format = format;
        samplesRead = 0;

        int sampleRate;

        // Listed rates map to themselves; 16000, and any unlisted value, falls to the default of
        // 16000.
        switch (format.frequency) {
            case 8000:
                sampleRate = 8000;
                break;
            case 11025:
                sampleRate = 11025;
                break;
            case 22050:
                sampleRate = 22050;
                break;
            case 44100:
                sampleRate = 44100;
                break;
            case 48000:
                sampleRate = 48000;
                break;
            default:
                sampleRate = 16000;
        }

        int minBufferMsec = 2;

        // The literal 2 fills the bytesPerSample slot; at 16000 Hz with a 400 ms buffer this gives
        // 2*16000*400*1/1000 = 12800.
        int minBufferLen = computeBufferBytes(minBufferMsec, sampleRate, bufferMs);
        // This is a count of shorts, used as readBuffer's array length: 20 ms at 16000 Hz mono
        // gives 320.
        bufferBytes = chunkMs * sampleRate * channels / 1000;

        final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        // The result is never below minBufferLen, e.g. 12800 in the example above.
        int minSize = computeMinBufferSize(minBufferLen, sampleRate, bitsPerSample, audioEncoding);

        recorder = new AudioRecord(audioSource, sampleRate, bitsPerSample, audioEncoding, minSize);
        if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            // With 320 shorts and 20 ms chunks, this gives 160 frames and 10 ms.
            int bufferSizeInFrames = bufferBytes / 2;
            //回调将在每一半缓冲区充满时被触发
            int durationPerBufferInMsec = chunkMs / 2;
            // A no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one.
            handler = new Handler();
            pollTask = new RecordPollTask(this, (int) bufferSizeInFrames, (int) durationPerBufferInMsec);
            AudioRecord.OnRecordPositionUpdateListener updateListener = new RecordPositionListener(this, bufferSizeInFrames, durationPerBufferInMsec);
            // The listener is attached before recording starts so that the first position
            // callbacks are not missed.
            recorder.setRecordPositionUpdateListener(updateListener);
            recorder.startRecording();
            // 开始录音后手动触发第一次回调
            updateListener.onMarkerReached(recorder);
            return true;
        } else {
            LogUtils.error(this, "startRecordingInternal() instantiate AudioRecord failed!!!");
            cleanup();
            return false;
        }
    }

    /**
     * Integer arithmetic truncates: 2*44100*400*1/1000 = 35280.
     */
    public final int computeBufferBytes(int bytesPerSample, int sampleRate, int durationPerChunkInMsec) {
        return (bytesPerSample * sampleRate) * durationPerChunkInMsec * channels / 1000;
    }

    /**
     * The channels parameter shadows the field; here it receives bitsPerSample.
     */
    public final int computeMinBufferSize(int minBufferLen, int sampleRate, int channels, int audioEncoding) {


        int minSize = AudioRecord.getMinBufferSize(sampleRate, channels, audioEncoding);

        // AudioRecord.getMinBufferSize 在某些情况下可以返回 ERROR_BAD_VALUE 或 ERROR.
        if (minSize == AudioRecord.ERROR_BAD_VALUE || minSize == AudioRecord.ERROR || minSize <= minBufferLen) {
            // An error code from getMinBufferSize, or any platform minimum not above minBufferLen,
            // is replaced by minBufferLen.
            minSize = minBufferLen;
        }
        return minSize;
    }

    @Override
    public void stopRecordingInternal() {
        // Repeated stops, and stops after a failed start, return here without touching the handler
        // or recorder.
        if (stopped) {
            return;
        }

        // The pending poll is removed first so that no further scheduled read runs alongside the
        // final one.
        handler.removeCallbacks(pollTask);

        // Flushes the audio still buffered; readBuffer may itself clean up and return null if the
        // read fails.
        AudioChunkType chunk = readBuffer();
        if (chunk != null) {
            handleNewAudio(chunk);
        }

        // The recorder is stopped and released before the close is reported.
        cleanup();

        handleSourceClosed();
    }

    /**
     * 将读取到的音频缓冲区包装为音频块。
     * 子类需要实现这个函数，取决于音频块的子类。
     */
    public abstract AudioChunkType createChunk(AudioType format, short[] buffer, long chunkStartTime);

    /**
     * stopped is set first so that any later readBuffer returns null; stop is only called on an
     * initialized recorder, but release is always called.
     */
    public final void cleanup() {
        stopped = true;

        if (recorder != null) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                LogUtils.debug(this, "cleanup() stop _recorder.");
                recorder.stop();
            }
            LogUtils.debug(this, "cleanup() release _recorder.");
            recorder.release();
        }
    }

    public final AudioChunkType readBuffer() {
        if (stopped) {
            return null;
        }

        int numRead = 0;
        // Counted in shorts; the loop below keeps reading until the array is full.
        int numToRead = bufferBytes;
        short[] buffer = new short[numToRead];
        do {
            // A read may return fewer shorts than asked for, which the loop absorbs; a negative
            // error code ends the loop and keeps what was already read.
            int read = recorder.read(buffer, numRead, numToRead);
            if (read < 0) {
                break;
            }

            numRead += read;
            numToRead -= read;
        } while (numToRead > 0);

        // Getting nothing at all ends the session: the recorder is released and
        // handleRecordingStopped(false) is called before returning null.
        if (numRead <= 0) {
            LogUtils.error(this, "readBuffer() _recorder.read() didn't read any audio!!!");

            cleanup();
            handleRecordingStopped(false);
            return null;
        }
        if (numRead < bufferBytes) {
            LogUtils.warn(this, "readBuffer() _recorder.read() didn't read expected len!!! " + numRead);
            // A short final read is trimmed so that the chunk carries only real samples.
            buffer = ArrayUtil.copyOfRange(buffer, 0, numRead);
        }

        // For the first buffer, startTime is set to now minus that buffer's duration, placing time
        // zero at the first sample.
        if (samplesRead == 0) {
            // 这是开始录音后的第一个音频缓冲区，
            // 按照这个缓冲区的时长回推起始时间戳
            long lengthInMs = format.getDuration(numRead);
            startTime = SystemClock.uptimeMillis() - lengthInMs;
        }

        // Each chunk starts at startTime plus the duration of all earlier samples, so chunk times
        // run back to back whatever the delivery delay.
        long chunkStartTime = startTime +
                format.getDuration(samplesRead);

        samplesRead += numRead;
        return createChunk(format, buffer, chunkStartTime);
    }

    /**
     * Per-session state set up by startRecordingInternal; samplesRead accumulates shorts across
     * the session and drives chunk timestamps.
     */
    public AudioRecord recorder;
    public int bufferBytes;
    public AudioType format;
    public int samplesRead;
    public boolean stopped;
    public Handler handler;
    public Runnable pollTask;
    public long startTime;
}
