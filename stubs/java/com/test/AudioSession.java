/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the session that
 * sends a recognition's command and audio to the speech service and hands its answers to the
 * listener. The service is served in the process by the session's Recognizer: partial text while
 * audio comes (when the command asks for it), the final result when the audio ends.
 */
package com.test;

import java.util.Arrays;

public class AudioSession implements AudioPipe.Sink {

    public interface Listener {
        void onResponse(ConnectionWrapper result);

        void onSessionError(ErrorEvent error);

        void onSessionEnd();
    }

    /** The final result a session waits for, and who is told when it has been handled. */
    public static final class PendingResult {
        boolean processed;
        Done callback;
    }

    public interface Done {
        void notifyDone();
    }

    /** Bookkeeping of pending results. */
    public static final class RecognitionStore {
        private RecognitionStore() {
        }

        public static boolean isProcessed(PendingResult result) {
            return result.processed;
        }

        public static void setProcessed(PendingResult result, boolean processed) {
            result.processed = processed;
        }

        public static boolean hasCallback(PendingResult result) {
            return result.callback != null;
        }

        public static Done getCallback(PendingResult result) {
            return result.callback;
        }
    }

    private static final int PARTIAL_EVERY_MS = 500;

    private final Recognizer recognizer;
    private AudioCommand request;
    private SpeechListener speech;
    private Listener listener;
    private PendingResult pending;
    private short[] samples = new short[16000];
    private int count;
    private int sampleRate = 16000;
    private int nextPartial;
    private boolean running;

    public AudioSession(Recognizer recognizer) {
        this.recognizer = recognizer;
    }

    public void start(AudioCommand request, SpeechListener speech, Listener listener) {
        this.request = request;
        this.speech = speech;
        this.listener = listener;
    }

    /** Opens the session: from now on the audio after the speech detector goes to the service. */
    public void run() {
        if (!recognizer.isOpen()) {
            listener.onSessionError(new ErrorEvent(1, new ErrorEvent.Body(0, 0, null, null)));
            return;
        }
        running = true;
        pending = new PendingResult();
        nextPartial = PARTIAL_EVERY_MS;
        speech.source.addSink(this);
    }

    public void cancel() {
        running = false;
    }

    public static PendingResult getRecognition(AudioSession session) {
        return session.pending;
    }

    @Override
    public void onChunk(AudioChunk chunk) {
        if (!running || chunk.samples == null) {
            return;
        }
        sampleRate = chunk.audioConfig.sampleRate;
        if (count + chunk.samples.length > samples.length) {
            samples = Arrays.copyOf(samples, Math.max(samples.length * 2, count + chunk.samples.length));
        }
        System.arraycopy(chunk.samples, 0, samples, count, chunk.samples.length);
        count += chunk.samples.length;
        if (asked("intermediate_response_mode") && count * 1000L / sampleRate >= nextPartial) {
            nextPartial += PARTIAL_EVERY_MS;
            String[] words = recognizer.transcribe(samples, count, sampleRate);
            if (words != null) {
                listener.onResponse(new ConnectionWrapper(new Json.Message("rec_text_results", textResult(words), false)));
            }
        }
    }

    @Override
    public void onEnd() {
        if (!running) {
            return;
        }
        running = false;
        String[] words = recognizer.transcribe(samples, count, sampleRate);
        Json.Message message;
        if (words == null) {
            message = new Json.Message("empty_final_response", new Protocol.Status(), true);
        } else if (asked("binary_results")) {
            Protocol.Status status = new Protocol.Status();
            status.put("transcription", new Json.Binary(BinaryResultParser.write(words,
                    (int) (count * 1000L / sampleRate), recognizer.confidence(samples, count) * 100)));
            message = new Json.Message("rec_binary_results", status, true);
        } else {
            message = new Json.Message("rec_text_results", textResult(words), true);
        }
        listener.onResponse(new ConnectionWrapper(message));
        listener.onSessionEnd();
    }

    /** Whether the command's request info holds the key. */
    private boolean asked(String key) {
        for (CommandParam param : request.getParams()) {
            if (param instanceof RequestInfoParam && ((RequestInfoParam) param).value.get(key) != null) {
                return true;
            }
        }
        return false;
    }

    private Protocol.Status textResult(String[] words) {
        String confidence = String.valueOf(recognizer.confidence(samples, count));
        Json.Array wordList = new Json.Array();
        for (String word : words) {
            Json.Object item = new Json.Object();
            item.put("word", word);
            item.put("confidence", confidence);
            wordList.add(item);
        }
        Json.Array transcriptions = new Json.Array();
        transcriptions.add(join(words));
        Json.Array wordLists = new Json.Array();
        wordLists.add(wordList);
        Json.Array confidences = new Json.Array();
        confidences.add(new Json.Number(Double.parseDouble(confidence)));
        Protocol.Status status = new Protocol.Status();
        status.put("transcriptions", transcriptions);
        status.put("words", wordLists);
        status.put("confidences", confidences);
        return status;
    }

    private static String join(String[] words) {
        StringBuilder text = new StringBuilder();
        for (String word : words) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(word);
        }
        return text.toString();
    }
}
