package com.brarilin.iolht.core.mt.event;

import com.brarilin.iolht.core.mt.result.AudioResult;
import com.brarilin.iolht.core.mt.result.MtResult;

/**
 * Audio translation events are reported in stages: the recognized text, the translated text, and
 * then the synthesized audio of the translation.
 */
public interface AudioMtResultEvent<T extends MtResult> extends MtResultEvent<T> {
    void onRecognizing(AudioResult.AudioMt recognizingAudioMt);

    void onTranslated(AudioResult.AudioMt translatedAudioMt);

    void onTranslatedAudio(AudioResult.AudioMt translatedAudioMt);
}
