/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the transcription of the audio: its alternatives, best first.
 */
package com.test;

import java.util.ArrayList;
import java.util.List;

public class TranscriptionResult extends RecognitionResult {
    public List<Segment> segments = new ArrayList<>();

    @Override
    public String getText() {
        return segments.isEmpty() ? null : segments.get(0).text;
    }
}
