/*
 * Single callback that reports which SpeechRecognizerType stage has been reached.
 */
package com.brarilin.tourism.common.microsoft.inter;

public interface SpeechRecognizerTypeistener {

    void onSpeechRecognizerType(SpeechRecognizerType recognizerType);
}
