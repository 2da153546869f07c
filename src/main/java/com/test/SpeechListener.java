/*
 * Turns recognition results into speech start and end callbacks, then passes every result on to
 * the base listener. The first SPEECH state triggers onSpeechStarted once, and after that the
 * first NO_SPEECH state triggers onSpeechEnded once.
 */
package com.test;

public class SpeechListener extends ResultListener<RecognitionResult> {
    public SpeechDetectionListener listener;
    public boolean noSpeechNotified;
    public boolean speechStarted;

    public SpeechListener(SpeechDetectionListener listener) {
        Checks.notNull("listener", listener);
        this.listener = listener;
        this.speechStarted = false;
        this.noSpeechNotified = false;
    }

    @Override
    public void onResult(RecognitionResult event) {
        if (!speechStarted) {
            // NO_SPEECH results that arrive before speech has started are ignored, so
            // onSpeechEnded only follows a preceding onSpeechStarted.
            if (event.state == VoiceActivity.State.SPEECH) {
                speechStarted = true;
                listener.onSpeechStarted();
            }
        } else {
            if (!noSpeechNotified && event.state == VoiceActivity.State.NO_SPEECH) {
                noSpeechNotified = true;
                listener.onSpeechEnded();
            }
        }

        super.onResult(event);
    }
}
