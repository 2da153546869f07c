package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The recognizing engine behind the Speech SDK stand-in (Microsoft's service can't be reached).
 * It reads the pull stream in 100 ms chunks of 16 kHz 16-bit mono PCM and cuts it into
 * utterances: an utterance starts with a chunk louder than the silence level and ends after
 * 500 ms of silence, at the end of the stream or on stop. Its text is computed from the audio:
 * the spoken length and loudness ("speech 1.3 s at 62 dB"); while it runs, partial texts follow
 * it every 300 ms. The end of the stream cancels with EndOfStream, a failing read with Error.
 */
public abstract class StreamRecognition {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHUNK_BYTES = SAMPLE_RATE * 2 / 10;
    private static final int SILENCE = 500;
    private static final int END_SILENCE_CHUNKS = 5;
    private static final int PARTIAL_EVERY = 3;

    private final PullAudioInputStreamCallback stream;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean stopRequested;
    private Future<?> running;

    protected StreamRecognition(PullAudioInputStreamCallback stream) {
        this.stream = stream;
    }

    /** A partial text of the utterance so far. */
    protected abstract void onPartial(String text);

    /** The final text of an utterance. */
    protected abstract void onFinal(String text);

    /** The recognition ended without a stop call. */
    protected abstract void onCanceled(CancellationReason reason, String details);

    public static String describe(int voicedSamples, double sumSquares) {
        double seconds = voicedSamples / (double) SAMPLE_RATE;
        double rms = Math.sqrt(sumSquares / Math.max(1, voicedSamples));
        int decibels = (int) Math.round(20 * Math.log10(Math.max(rms, 1) / 32767.0) + 90);
        return String.format(Locale.US, "speech %.1f s at %d dB", seconds, decibels);
    }

    public synchronized Future<Void> startAsync() {
        stopRequested = false;
        final Future<?> loop = worker.submit(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        });
        running = loop;
        // Recognition has started once the reading loop is queued: the answer is ready at once.
        FutureTask<Void> started = new FutureTask<Void>(new Callable<Void>() {
            @Override
            public Void call() {
                return null;
            }
        });
        started.run();
        return started;
    }

    public synchronized Future<Void> stopAsync() {
        stopRequested = true;
        final Future<?> loop = running;
        FutureTask<Void> stopped = new FutureTask<Void>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (loop != null) {
                    loop.get();
                }
                worker.shutdown();
                return null;
            }
        });
        new Thread(stopped, "speech-stop").start();
        return stopped;
    }

    private void readLoop() {
        byte[] chunk = new byte[CHUNK_BYTES];
        int voiced = 0;
        double sumSquares = 0;
        int silentRun = 0;
        int voicedChunks = 0;
        boolean inUtterance = false;
        while (!stopRequested) {
            int n;
            try {
                n = stream.read(chunk);
            } catch (RuntimeException e) {
                onCanceled(CancellationReason.Error, "audio read failed: " + e);
                return;
            }
            if (n <= 0) {
                if (inUtterance) {
                    onFinal(describe(voiced, sumSquares));
                }
                if (!stopRequested) {
                    onCanceled(CancellationReason.EndOfStream, "end of audio stream");
                }
                return;
            }
            int chunkVoiced = 0;
            double chunkSquares = 0;
            for (int i = 0; i + 1 < n; i += 2) {
                int sample = (short) ((chunk[i] & 0xff) | (chunk[i + 1] << 8));
                if (Math.abs(sample) > SILENCE) {
                    chunkVoiced++;
                    chunkSquares += (double) sample * sample;
                }
            }
            if (chunkVoiced > 0) {
                inUtterance = true;
                silentRun = 0;
                voiced += chunkVoiced;
                sumSquares += chunkSquares;
                if (++voicedChunks % PARTIAL_EVERY == 0) {
                    onPartial(describe(voiced, sumSquares));
                }
            } else if (inUtterance && ++silentRun >= END_SILENCE_CHUNKS) {
                onFinal(describe(voiced, sumSquares));
                inUtterance = false;
                voiced = 0;
                sumSquares = 0;
                voicedChunks = 0;
                silentRun = 0;
            }
        }
        if (inUtterance) {
            onFinal(describe(voiced, sumSquares));
        }
    }
}
