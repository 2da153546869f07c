/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a word of a binary recognition result.
 */
package com.test;

public class BinaryWord {
    private final String text;
    private final int start;
    private final int end;
    private final float confidence;
    private final boolean noSpaceBefore;
    private final boolean noSpaceAfter;

    public BinaryWord(String text, int start, int end, float confidence, boolean noSpaceBefore, boolean noSpaceAfter) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.confidence = confidence;
        this.noSpaceBefore = noSpaceBefore;
        this.noSpaceAfter = noSpaceAfter;
    }

    public String text() {
        return text;
    }

    public int start() {
        return start;
    }

    public int end() {
        return end;
    }

    public float confidence() {
        return confidence;
    }

    public boolean noSpaceBefore() {
        return noSpaceBefore;
    }

    public boolean noSpaceAfter() {
        return noSpaceAfter;
    }
}
