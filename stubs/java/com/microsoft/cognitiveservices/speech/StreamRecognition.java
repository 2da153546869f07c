package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import standin.speech.Utterance;

/**
 * The recognizing engine behind the Speech SDK stand-in (Microsoft's service can't be reached).
 * It reads the pull stream in 100 ms chunks of 16 kHz 16-bit mono PCM and cuts it into
 * utterances: an utterance starts with sound and ends after 500 ms of silence, at the end of the
 * stream or on stop. Its text is heard from the audio by the speech stand-ins' recognizer
 * (standin.speech.Utterance); while it runs, partial texts follow it every 300 ms. The end of
 * the stream cancels with EndOfStream, a failing read with Error.
 */
public abstract class StreamRecognition {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHUNK_BYTES = SAMPLE_RATE * 2 / 10;
    private static final int END_SILENCE_MS = 500;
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

    /** Ends the reading loop, if one still runs, and its worker thread. */
    public synchronized void close() {
        stopRequested = true;
        worker.shutdown();
    }

    private void readLoop() {
        byte[] chunk = new byte[CHUNK_BYTES];
        Utterance utterance = new Utterance(SAMPLE_RATE);
        int chunks = 0;
        while (!stopRequested) {
            int n;
            try {
                n = stream.read(chunk);
            } catch (RuntimeException e) {
                onCanceled(CancellationReason.Error, "audio read failed: " + e);
                return;
            }
            if (n <= 0) {
                if (utterance.heard()) {
                    onFinal(utterance.text());
                }
                if (!stopRequested) {
                    onCanceled(CancellationReason.EndOfStream, "end of audio stream");
                }
                return;
            }
            utterance.add(chunk, 0, n);
            if (!utterance.heard()) {
                continue;
            }
            if (utterance.quietMs() >= END_SILENCE_MS) {
                onFinal(utterance.text());
                utterance = new Utterance(SAMPLE_RATE);
                chunks = 0;
            } else if (++chunks % PARTIAL_EVERY == 0) {
                onPartial(utterance.text());
            }
        }
        if (utterance.heard()) {
            onFinal(utterance.text());
        }
    }
}
