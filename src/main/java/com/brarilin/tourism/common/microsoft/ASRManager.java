/*
 * Wraps the Speech SDK to run continuous speech recognition, either plain transcription or
 * transcription with translation and synthesized translated audio, from a microphone stream, and
 * reports the results to listeners on the main thread. A start method checks the shared state
 * field, builds a recognizer with event handlers, then waits on a background thread for the SDK
 * start future before moving from Starting to Identification. Recognizer events append finished
 * segments to shared lists and post the joined text through helper observables. The matching stop
 * method moves the state to Ending, waits for the SDK stop future and the microphone shutdown,
 * releases the native objects and sets the state to End, which lets the next start pass its guard.
 */
package com.brarilin.tourism.common.microsoft;

import android.text.TextUtils;

import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.common.microsoft.inter.AcrListener;
import com.brarilin.tourism.common.microsoft.inter.AsrTranslateListener;
import com.brarilin.tourism.common.microsoft.inter.SpeechRecognizerType;
import com.brarilin.tourism.common.microsoft.inter.SpeechRecognizerTypeistener;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.microsoft.cognitiveservices.speech.translation.TranslationSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;
import com.test.VoiceLookup;
import com.test.SchedulerProvider;
import io.reactivex.Observable;
import com.test.Emitter;
import com.test.SubscribeAction;
import com.test.ResultObserver;
import com.test.MainThreadScheduler;
import com.test.DisposableHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Process-wide holder of one recognition session at a time. Plain and translation sessions share
 * the state field, the microphone stream and the segment list, so only one of the two modes can be
 * active at once.
 */
public class ASRManager {
    /**
     * Subscription credentials passed to both SpeechConfig.fromSubscription and
     * SpeechTranslationConfig.fromSubscription; they are static and public, so a change before a
     * start affects the next config built.
     */
    public static String SpeechSubscriptionKey = "YOUR_SPEECH_SUBSCRIPTION_KEY";
    public static String SpeechRegion = "eastasia";
    /**
     * Lazily created singleton returned by getInstance.
     */
    public static ASRManager sASRManager;
    /**
     * Created on the first plain start and then reused; each later start only overwrites its
     * recognition language.
     */
    public SpeechConfig mSpeechConfig;
    public SpeechRecognizer mSpeechRecognizer;
    //翻译识别
    public TranslationRecognizer mTranslationRecognizer;
    /**
     * Audio source for whichever session is running; a fresh stream is created on every start, and
     * the stop methods close it before reading its recording.
     */
    public MicrophoneStream mMicrophoneStream;
    /**
     * Kept alongside the recognizer so the audio config can be closed when the session is stopped
     * or restarted.
     */
    private AudioConfig mAudioInput;
    private AudioConfig mTranslationAudioInput;
    /**
     * Finalized text segments of the current session in arrival order, cleared on every start. The
     * text sent to listeners is always these segments joined with the current partial hypothesis.
     */
    public List<String> mRecognizedLists = new ArrayList<>();
    /**
     * Translations of the segments in mRecognizedLists, appended in the same handler, so index i
     * of both lists refers to the same utterance.
     */
    public List<String> mRecognizedTraslateLists = new ArrayList<>();
    /**
     * Synthesized translated audio gathered over a translation session by concatenating chunks;
     * null until the first accepted chunk.
     */
    public byte[] mTranslatorVoice;

    public SpeechRecognizerTypeistener mSpeechRecognizerTypeistener;
    /**
     * Session lifecycle: null or End means idle, Starting means the SDK start is pending,
     * Identification means recognition is running, Ending means a stop is pending.
     */
    public SpeechRecognizerType mSpeechRecognizerType;
    public AcrListener mAcrListener;
    public AsrTranslateListener mAsrTranslateListener;

    /**
     * Holds the start observable's disposable until the start has been reported, then is cleared.
     */
    public DisposableHandle mStartDisposable;

    /**
     * Double-checked creation so that concurrent first calls build a single instance under the
     * class lock.
     */
    public static ASRManager getInstance() {
        if (sASRManager == null) {
            synchronized (ASRManager.class) {
                if (sASRManager == null) {
                    sASRManager = new ASRManager();
                }
            }
        }
        return sASRManager;
    }

    /**
     * Returns a new array holding data1 followed by data2, for example [1,2] and [3] give [1,2,3];
     * neither input is changed.
     */
    public static byte[] addBytes(byte[] data1, byte[] data2) {
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }

    /**
     * Publishes the running transcript: the text is handed through a background scheduler and the
     * joining runs on the main thread, so the listener is always called on the main thread.
     */
    private void recognitionText(final String text) {
        Observable.just(text).subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ResultObserver<String>() {
                    @Override
                    public void onSubscribe(DisposableHandle disposable) {
                    }

                    @Override
                    public void onNext(String t) {
                        // Joins the finished segments and then the partial text, for example
                        // segments "Hello " and "world" with partial "ag" give "Hello worldag".
                        StringBuilder ret = new StringBuilder();
                        for (String recognitionText : mRecognizedLists) {
                            ret.append(recognitionText);
                        }

                        ret.append(t);
                        if (null != mAcrListener) {
                            mAcrListener.onAcrText(ret.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Translation counterpart of recognitionText: joins the finished source and translated
     * segments and sends both with the current partials to the translate listener on the main
     * thread.
     */
    private void recognitionTextAndTraslat(final String text, final String translateText) {
        Observable.create(new SubscribeAction<List<String>>() {
            @Override
            public void subscribe(Emitter<List<String>> emitter) throws Exception {
                // Index 0 carries the source partial and index 1 the translated partial; onNext
                // reads them back in that order.
                ArrayList<String> texts = new ArrayList<>();
                texts.add(text);
                texts.add(translateText);
                emitter.onNext(texts);
            }
        }).subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ResultObserver<List<String>>() {
                    @Override
                    public void onSubscribe(DisposableHandle disposable) {
                    }

                    @Override
                    public void onNext(List<String> texts) {
                        StringBuilder retText = new StringBuilder();
                        StringBuilder translateRetText = new StringBuilder();
                        for (String recognitionText : mRecognizedLists) {
                            retText.append(recognitionText);
                        }

                        for (String recognitionText : mRecognizedTraslateLists) {
                            translateRetText.append(recognitionText);
                        }
                        retText.append(texts.get(0));
                        translateRetText.append(texts.get(1));
                        if (null != mAsrTranslateListener) {
                            mAsrTranslateListener.onAcrText(retText.toString(), translateRetText.toString());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    public com.brarilin.tourism.common.microsoft.inter.AcrListener getAcrListener() {
        return mAcrListener;
    }

    public com.brarilin.tourism.common.microsoft.inter.AsrTranslateListener getAsrTranslateListener() {
        return mAsrTranslateListener;
    }

    public SpeechRecognizerType getSpeechRecognizerType() {
        return mSpeechRecognizerType;
    }

    public SpeechRecognizerTypeistener getSpeechRecognizerTypeistener() {
        return mSpeechRecognizerTypeistener;
    }

    public void setAcrListener(AcrListener acrListener) {
        mAcrListener = acrListener;
    }

    public void setAsrTranslateListener(AsrTranslateListener asrTranslateListener) {
        mAsrTranslateListener = asrTranslateListener;
    }

    public void setSpeechRecognizerTypeistener(SpeechRecognizerTypeistener speechRecognizerTypeistener) {
        mSpeechRecognizerTypeistener = speechRecognizerTypeistener;
    }

    /**
     * Starts plain continuous recognition in the given language. If a session is already in
     * Starting, Identification or Ending, it only reports that state to the state listener and
     * returns.
     */
    public void startRecognizer(String language) {
        if (null != mSpeechRecognizerType && mSpeechRecognizerType != SpeechRecognizerType.End) {
            if (null != mSpeechRecognizerTypeistener) {
                mSpeechRecognizerTypeistener.onSpeechRecognizerType(mSpeechRecognizerType);
            }
            return;
        }
        // The config is built once and kept, so a credential change after the first start has no
        // effect on plain recognition.
        if (mSpeechConfig == null) {
            mSpeechConfig = SpeechConfig.fromSubscription(SpeechSubscriptionKey, SpeechRegion);
        }
        mSpeechRecognizerType = SpeechRecognizerType.Starting;
        // Cleared before the new recognizer exists, so no segment from the previous session can
        // appear in the new transcript.
        mRecognizedLists.clear();
        // Store a buffer of the recording
        // A cancelled session leaves its stream and recognizer open; release them before reuse.
        if (null != mMicrophoneStream) {
            mMicrophoneStream.stopRecord();
            mMicrophoneStream.close();
        }
        if (null != mSpeechRecognizer) {
            mSpeechRecognizer.close();
            mAudioInput.close();
        }
        // The stream must exist before the audio config wraps it, and the language must be set
        // before the recognizer is built from the config.
        mMicrophoneStream = new MicrophoneStream();
        mSpeechConfig.setSpeechRecognitionLanguage(language);
        AudioConfig audioInput = AudioConfig.fromStreamInput(mMicrophoneStream);
        mAudioInput = audioInput;
        mSpeechRecognizer = new SpeechRecognizer(mSpeechConfig, audioInput);
        // Partial hypotheses are only displayed, never stored; each one replaces the previous
        // partial because the transcript is rebuilt from the stored segments plus this text.
        mSpeechRecognizer.recognizing.addEventListener(new EventHandler<SpeechRecognitionEventArgs>() {

            @Override
            public void onEvent(Object sender, SpeechRecognitionEventArgs e) {
                String s = e.getResult().getText();
                TLog.d("recognizing" + s);
                recognitionText(s);
            }
        });

        // A final result becomes a stored segment, and an empty string is then posted so listeners
        // see the transcript without a stale partial. Empty final results are ignored.
        mSpeechRecognizer.recognized.addEventListener(new EventHandler<SpeechRecognitionEventArgs>() {

            @Override
            public void onEvent(Object sender, SpeechRecognitionEventArgs e) {
                String s = e.getResult().getText();
                TLog.d("recognized" + s);
                if (!TextUtils.isEmpty(s)) {
                    mRecognizedLists.add(s);
                    recognitionText("");
                }
            }
        });


        // Indicates that recognition is being canceled
        mSpeechRecognizer.canceled.addEventListener(new EventHandler<SpeechRecognitionCanceledEventArgs>() {

            // Moving to End lets the next start pass its guard. An Error reason goes to onError
            // with the SDK details; any other reason is reported as a stop with an empty path.
            @Override
            public void onEvent(Object sender, SpeechRecognitionCanceledEventArgs e) {
                TLog.d("canceledCANCELED: ErrorDetails=" + e.getErrorDetails());
                mSpeechRecognizerType = SpeechRecognizerType.End;
                if (e.getReason() == CancellationReason.Error) {
                    if (null != mAcrListener) {
                        mAcrListener.onError(e.getErrorDetails());
                    }
                } else {
                    if (null != mAcrListener) {
                        mAcrListener.onStopAcr("");
                    }
                }
            }
        });


        // The SDK returns a future at once; get() blocks, so it is awaited inside an observable on
        // the background scheduler and the outcome is handled on the main thread.
        final Future<Void> task = mSpeechRecognizer.startContinuousRecognitionAsync();
        Observable.create(new SubscribeAction<Boolean>() {
            @Override
            public void subscribe(Emitter<Boolean> emitter) throws Exception {
                task.get();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ResultObserver<Boolean>() {
                    @Override
                    public void onSubscribe(DisposableHandle disposable) {
                        mStartDisposable = disposable;
                    }

                    @Override
                    public void onNext(Boolean s) {
                        // The promotion happens only while the state is still Starting. If a stop
                        // or cancel has already set Ending or End, onStartAcr is not called.
                        if (mSpeechRecognizerType == SpeechRecognizerType.Starting) {
                            mSpeechRecognizerType = SpeechRecognizerType.Identification;
                            if (null != mAcrListener) {
                                mAcrListener.onStartAcr();
                            }
                            mStartDisposable = null;
                        }
                    }

                    // A start failure, including an exception from task.get(), returns the session
                    // to End so a new start is allowed.
                    @Override
                    public void onError(Throwable e) {
                        mSpeechRecognizerType = SpeechRecognizerType.End;
                        if (null != mAcrListener) {
                            mAcrListener.onError(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Starts continuous recognition in audioSourceLang with translation into translatorVoice, both
     * mapped through VoiceLookup. It uses the same busy guard and state as the plain mode, but
     * builds a new translation config on every call.
     */
    public void startRecognizerToTextAndVoice(String audioSourceLang, String translatorVoice) {
        if (null != mSpeechRecognizerType && mSpeechRecognizerType != SpeechRecognizerType.End) {
            if (null != mSpeechRecognizerTypeistener) {
                mSpeechRecognizerTypeistener.onSpeechRecognizerType(mSpeechRecognizerType);
            }
            return;
        }
        mSpeechRecognizerType = SpeechRecognizerType.Starting;
        mRecognizedLists.clear();
        mRecognizedTraslateLists.clear();
        // Synthesized audio from an earlier session is dropped so that chunks of this session
        // start a fresh buffer.
        mTranslatorVoice = null;
        // Store a buffer of the recording
        // A cancelled session leaves its stream and recognizer open; release them before reuse.
        if (null != mMicrophoneStream) {
            mMicrophoneStream.stopRecord();
            mMicrophoneStream.close();
        }
        if (null != mTranslationRecognizer) {
            mTranslationRecognizer.close();
            mTranslationAudioInput.close();
        }
        mMicrophoneStream = new MicrophoneStream();
        AudioConfig audioInput = AudioConfig.fromStreamInput(mMicrophoneStream);
        mTranslationAudioInput = audioInput;
        //翻译转换配置
        SpeechTranslationConfig config = SpeechTranslationConfig.fromSubscription(SpeechSubscriptionKey, SpeechRegion);
        config.setSpeechRecognitionLanguage(VoiceLookup.toSpeechLanguage(audioSourceLang));
        // Exactly one target language is added, so each result's translation map is expected to
        // hold one entry.
        config.addTargetLanguage(VoiceLookup.toSpeechLanguage(translatorVoice));
        mTranslationRecognizer = new TranslationRecognizer(config, audioInput);
        mTranslationRecognizer.recognizing.addEventListener(new EventHandler<TranslationRecognitionEventArgs>() {

            @Override
            public void onEvent(Object sender, TranslationRecognitionEventArgs e) {
                String s = e.getResult().getText();
                String text = "";
                // The loop leaves the value of the last map entry in text; with the single target
                // added above, that is the only translation. An empty or null map leaves text as
                // "".
                Map<String, String> translations = e.getResult().getTranslations();
                if (null != translations && translations.size() > 0) {
                    for (Map.Entry<String, String> entry : translations.entrySet()) {
                        text = entry.getValue();
                    }
                }
                TLog.d("recognizing" + s + "\n" + text);
                recognitionTextAndTraslat(s, text);
            }
        });

        mTranslationRecognizer.recognized.addEventListener(new EventHandler<TranslationRecognitionEventArgs>() {

            @Override
            public void onEvent(Object sender, TranslationRecognitionEventArgs e) {
                String s = e.getResult().getText();
                String text = "";
                Map<String, String> translations = e.getResult().getTranslations();
                if (null != translations && translations.size() > 0) {
                    for (Map.Entry<String, String> entry : translations.entrySet()) {
                        text = entry.getValue();
                    }
                }
                TLog.d("recognized" + s + "\n" + text);
                // The empty check guards both appends, so a segment and its translation are either
                // both stored or both skipped, keeping the two lists the same length.
                if (!TextUtils.isEmpty(s)) {
                    mRecognizedLists.add(s);
                    mRecognizedTraslateLists.add(text);
                    recognitionTextAndTraslat("", "");
                }
            }
        });

        mTranslationRecognizer.synthesizing.addEventListener(new EventHandler<TranslationSynthesisEventArgs>() {
            @Override
            public void onEvent(Object o, final TranslationSynthesisEventArgs e) {
                // Each synthesis chunk longer than 44 bytes is appended to mTranslatorVoice;
                // chunks of 44 bytes or fewer are skipped. For example chunks of 100, 30 and 60
                // bytes leave a 160-byte buffer.
                byte[] audio = e.getResult().getAudio();
                TLog.d("Synthesis result received. Size of audio data: " + audio.length);
                if (audio.length > 44) {
                    if (null == mTranslatorVoice) {
                        mTranslatorVoice = audio;
                    } else {
                        mTranslatorVoice = addBytes(mTranslatorVoice, audio);
                    }
                }
            }
        });


        // Indicates that recognition is being canceled
        mTranslationRecognizer.canceled.addEventListener(new EventHandler<TranslationRecognitionCanceledEventArgs>() {

            // Same handling as the plain cancel handler, but the error or stop goes to the
            // translate listener instead of mAcrListener.
            @Override
            public void onEvent(Object sender, TranslationRecognitionCanceledEventArgs e) {
                TLog.d("canceledCANCELED: ErrorDetails=" + e.getErrorDetails());
                mSpeechRecognizerType = SpeechRecognizerType.End;
                if (e.getReason() == CancellationReason.Error) {
                    if (null != mAsrTranslateListener) {
                        mAsrTranslateListener.onError(e.getErrorDetails());
                    }
                } else {
                    if (null != mAsrTranslateListener) {
                        mAsrTranslateListener.onStopAcr("");
                    }
                }
            }
        });


        // Start future awaited off the main thread as in startRecognizer; success promotes
        // Starting to Identification and calls onStartAcr on the translate listener.
        final Future<Void> task = mTranslationRecognizer.startContinuousRecognitionAsync();
        Observable.create(new SubscribeAction<Boolean>() {
            @Override
            public void subscribe(Emitter<Boolean> emitter) throws Exception {
                task.get();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ResultObserver<Boolean>() {
                    @Override
                    public void onSubscribe(DisposableHandle disposable) {
                        mStartDisposable = disposable;
                    }

                    @Override
                    public void onNext(Boolean s) {
                        if (mSpeechRecognizerType == SpeechRecognizerType.Starting) {
                            mSpeechRecognizerType = SpeechRecognizerType.Identification;
                            if (null != mAsrTranslateListener) {
                                mAsrTranslateListener.onStartAcr();
                            }
                            mStartDisposable = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSpeechRecognizerType = SpeechRecognizerType.End;
                        if (null != mAsrTranslateListener) {
                            mAsrTranslateListener.onError(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Stops plain recognition according to the current state; a null state means no session was
     * ever started, which is reported to mAcrListener as an error.
     */
    public void stopRecognizer() {
        if (null != mSpeechRecognizerType) {

            switch (mSpeechRecognizerType) {
                // A stop is already pending, so only the state is reported and no second stop is
                // requested.
                case Ending:
                    if (null != mSpeechRecognizerTypeistener) {
                        mSpeechRecognizerTypeistener.onSpeechRecognizerType(mSpeechRecognizerType);
                    }
                    break;
                case Starting:
                case Identification:
                // End falls through to here as well. After a completed stop the recognizer is null
                // and the method returns without any callback; after a cancel the recognizer still
                // exists and is stopped again.
                default:
                    if (null == mSpeechRecognizer) {
                        return;
                    }
                    // Setting Ending right after requesting the stop makes a repeated call take
                    // the Ending branch instead of issuing another stop.
                    final Future<Void> task = mSpeechRecognizer.stopContinuousRecognitionAsync();
                    mSpeechRecognizerType = SpeechRecognizerType.Ending;
                    Observable.create(new SubscribeAction<String>() {
                        @Override
                        public void subscribe(Emitter<String> emitter) throws Exception {
                            // The microphone is stopped and closed only after the SDK has finished
                            // stopping, and the recording path is read after closing; the path
                            // stays "" if there is no stream.
                            task.get();
                            String path = "";
                            if (null != mMicrophoneStream) {
                                mMicrophoneStream.stopRecord();
                                mMicrophoneStream.close();
                                path = mMicrophoneStream.getWavFile();
                            }
                            emitter.onNext(path);
                            emitter.onComplete();
                        }
                    }).subscribeOn(SchedulerProvider.background())
                            .observeOn(MainThreadScheduler.mainThread())
                            .subscribe(new ResultObserver<String>() {
                                @Override
                                public void onSubscribe(DisposableHandle disposable) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mSpeechRecognizerType = SpeechRecognizerType.End;
                                    if (null != mAcrListener) {
                                        mAcrListener.onError(e.toString());
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onNext(String path) {
                                    // Releases the native recognizer and audio config and clears
                                    // the fields, so the next start builds new ones and the null
                                    // check above returns early until then. The recording path is
                                    // passed to onStopAcr.
                                    mSpeechRecognizerType = SpeechRecognizerType.End;
                                    mSpeechRecognizer.close();
                                    mSpeechRecognizer = null;
                                    mAudioInput.close();
                                    mAudioInput = null;
                                    mMicrophoneStream = null;
                                    if (null != mAcrListener) {
                                        mAcrListener.onStopAcr(path);
                                    }
                                }
                            });
                    break;
            }
        } else {
            if (null != mAcrListener) {
                // Reports a start-less stop to mAcrListener.
                mAcrListener.onError("未开始语音识别");
            }
        }
    }

    /**
     * Stops translation recognition with the same state handling as stopRecognizer, but it works
     * on the translation recognizer and notifies the translate listener.
     */
    public void stopTextAndVioceRecognizer() {
        if (null != mSpeechRecognizerType) {

            switch (mSpeechRecognizerType) {
                case Ending:
                    if (null != mSpeechRecognizerTypeistener) {
                        mSpeechRecognizerTypeistener.onSpeechRecognizerType(mSpeechRecognizerType);
                    }
                    break;
                case Starting:
                case Identification:
                default:
                    // After a completed translation stop the recognizer is null, so a repeated
                    // call in End returns without a callback.
                    if (null == mTranslationRecognizer) {
                        return;
                    }
                    final Future<Void> task = mTranslationRecognizer.stopContinuousRecognitionAsync();
                    mSpeechRecognizerType = SpeechRecognizerType.Ending;
                    Observable.create(new SubscribeAction<String>() {
                        @Override
                        public void subscribe(Emitter<String> emitter) throws Exception {
                            // Waits for the SDK stop before closing the microphone; no recording
                            // path is read here, so an empty string is emitted.
                            task.get();
                            if (null != mMicrophoneStream) {
                                mMicrophoneStream.stopRecord();
                                mMicrophoneStream.close();
                            }
                            emitter.onNext("");
                            emitter.onComplete();
                        }
                    }).subscribeOn(SchedulerProvider.background())
                            .observeOn(MainThreadScheduler.mainThread())
                            .subscribe(new ResultObserver<String>() {
                                @Override
                                public void onSubscribe(DisposableHandle disposable) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mSpeechRecognizerType = SpeechRecognizerType.End;
                                    if (null != mAsrTranslateListener) {
                                        mAsrTranslateListener.onError(e.toString());
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onNext(String path) {
                                    // Releases the translation recognizer and its audio config and
                                    // clears the stream and voice buffer. mTranslatorVoice is
                                    // already null when onStopAcr runs, and the path passed there
                                    // is always "".
                                    mSpeechRecognizerType = SpeechRecognizerType.End;
                                    mTranslationRecognizer.close();
                                    mTranslationRecognizer = null;
                                    mTranslationAudioInput.close();
                                    mTranslationAudioInput = null;
                                    mMicrophoneStream = null;
                                    mTranslatorVoice = null;
                                    if (null != mAsrTranslateListener) {
                                        mAsrTranslateListener.onStopAcr(path);
                                    }
                                }
                            });
                    break;
            }
        } else {
            if (null != mAsrTranslateListener) {
                // Reports a start-less translation stop to the translate listener.
                mAsrTranslateListener.onError("未开始语音识别");
            }
        }
    }
}
