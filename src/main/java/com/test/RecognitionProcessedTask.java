/*
 * When the session has a current recognition, the task first checks the store. If the store
 * already reports the recognition processed, the task logs at debug level and returns. Otherwise
 * it marks the recognition processed and, when a callback exists for it, calls notifyDone.
 */
package com.test;

public class RecognitionProcessedTask implements Runnable {
    public final AudioSession recognizer;

    public RecognitionProcessedTask(AudioSession recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public void run() {
        if (AudioSession.getRecognition(recognizer) != null) {
            if (((AudioSession.RecognitionStore)
                    null).isProcessed(AudioSession.getRecognition(recognizer))) {
                DebugLog.d(this, "current recognition has been already processed");
                return;
            }

            ((AudioSession.RecognitionStore)
                    null).setProcessed(AudioSession.getRecognition(recognizer), true);

            // Marking comes before notifying, so a later run that sees the mark set takes the
            // early return instead of notifying again.
            if (((AudioSession.RecognitionStore)
                    null).hasCallback(AudioSession.getRecognition(recognizer))) {
                ((AudioSession.RecognitionStore)
                        null).getCallback(AudioSession.getRecognition(recognizer))
                        .notifyDone();
            }
        }
    }
}
