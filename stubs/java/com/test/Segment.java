/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: one alternative of a transcription, its words in order.
 */
package com.test;

import java.util.ArrayList;

public class Segment extends ArrayList<Token> {
    public String text;
    public double confidence;
}
