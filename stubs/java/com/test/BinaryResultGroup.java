/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: one alternative of a binary recognition result: its words and confidence.
 */
package com.test;

import java.util.ArrayList;

public class BinaryResultGroup {
    private final ArrayList<BinaryWord> words = new ArrayList<>();
    private final float confidence;

    public BinaryResultGroup(float confidence) {
        this.confidence = confidence;
    }

    void add(BinaryWord word) {
        words.add(word);
    }

    public int size() {
        return words.size();
    }

    public BinaryWord get(int i) {
        return words.get(i);
    }

    public float getConfidence() {
        return confidence;
    }

    /** The words joined, spaced as their flags say. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            BinaryWord word = words.get(i);
            if (i > 0 && !word.noSpaceBefore() && !words.get(i - 1).noSpaceAfter()) {
                text.append(' ');
            }
            text.append(word.text());
        }
        return text.toString();
    }
}
