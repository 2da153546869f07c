/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: a transcribed word with its time span (ms) and confidence (percent).
 */
package com.test;

public class Token {
    public String text;
    public int start;
    public int end;
    public boolean noSpaceBefore;
    public boolean noSpaceAfter;
    public float confidence;
}
