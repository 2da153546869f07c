/*
 * Runs one speech recognition request. It opens audio from the microphone or from a given reader,
 * chains it through an audio processor, an endpointer and a speech listener, builds the server
 * command, and turns server responses and session errors into listener callbacks. Prompt sounds
 * play through an engine that is acquired on demand and released after every finished sound; when
 * the begin sound finishes, recording starts. The recording flag, set by startRecording and the
 * recorder callbacks, decides whether a final response or a session error also stops the audio.
 * start passes on the request built in the constructor and the speech listener built in
 * startRecording.
 */
package com.test;

import android.util.Log;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles recording audio (microphone or file) and passing it to a server for recognition.
 */
public class RecognitionTransaction implements AudioSession.Listener, RecognitionControl, AudioRecorder2.Listener<AudioChunk>, SessionCallback, AudioPlayer.PlaybackListener, RecognitionApi {
    public static String TAG = "RecogTransaction";

	/**
	 * Supplies the prompt sounds, listen length, recognition type, language, subscriber id,
	 * progress type and grammars read throughout this class.
	 */
	public RecognitionApi.RecognitionOptions options;

    /**
     * Seventh Endpointer argument chosen in startRecording: a Short listen length uses 25, and
     * Long or any other length uses 50.
     */
    public final int shortThreshold = 25;
    public final int longThreshold = 50;

    /**
     * Passed as the timeout of the AudioCommand built in buildRequest.
     */
    public final int timeoutMs = 60000;

	/**
	 * Stored by setVolume and returned by getVolume; the isFinal flag is not kept.
	 */
	public float volume;
	public RecognitionListener listener;
	public String contextTag;
    public JSONObject appServerData;

    /**
     * Either a MicrophoneRecorder or the reader opened from the given audio resource; stopAudio
     * and cancel stop it.
     */
    public AudioRecorder2<AudioChunk> audioStream;

	public AudioSession pipeline;
    public AudioProcessor audioProcessor;
	public SpeechListener speechListener;
	public Endpointer endpointer;
	public AudioCommand request;

	public SpeechSession config;
	public ResultInterpreter interpreter;

	/**
	 * True from startRecording or onRecordingStarted until recording finishes or fails; while
	 * true, a final response or a session error stops the audio.
	 */
	public boolean recording;
	/**
	 * Set when a session error carries reason 0; it then selects the success sound over the error
	 * sound and suppresses the end sound.
	 */
	public boolean speechEnded;
	/**
	 * Starts true and is cleared only when the listen length is neither Short nor Long, in which
	 * case onSessionEnd leaves the audio running.
	 */
	public boolean cancelOnFinish;

	/**
	 * When null, playback callbacks only log a warning instead of being forwarded.
	 */
	public AudioPlayer.PlaybackListener playbackListener;

    public RecognizerEngine engine = null;
    /**
     * Guards creation and release of the engine in acquireEngine and releaseEngine.
     */
    public Object lock = new Object();

	public RecognitionTransaction(SpeechSession config, RecognitionOptions options, RecognitionListener listener, String contextTag, JSONObject appServerData, PcmResourceReader audio) throws RecognitionException {
		this.pipeline = new AudioSession(config.getRecognizer());
		this.config = config;
		this.listener = listener;
		this.contextTag = contextTag;
		this.appServerData = appServerData;

		volume = 0;
		recording = false;
		speechEnded = false;
		cancelOnFinish = true;
		interpreter = new ResultInterpreter();

		this.options = options;

        // No audio resource means live capture from the microphone with the default audio
        // configuration.
        if (audio == null) {
            audioStream = new MicrophoneRecorder(AudioConfig.DEFAULT);
        } else {
            try {
                audioStream = audio.openReader();
            } catch (FileNotFoundException exception) {
                DebugLog.error(this, "Could not load Audio file for recognition");
                playErrorSound();

                if (this.listener != null) {
                    this.listener.onError(this, "Could not load Audio file for recognition", new ClientException(exception.getMessage()));
                }

                // Returns before the processor, request and endpointer chain are built, after
                // playing the error sound and reporting the failure to any listener.
                return;
            }
        }

        this.audioProcessor = new AudioProcessor(this);
        this.audioProcessor.setSource(this.audioStream);
        // buildRequest may replace a null appServerData with an empty object when a context tag is
        // set, so this must run after the fields above are assigned.
        this.request = this.buildRequest(this.options);

        // When a begin sound exists, recording waits until onFinishedPlaying sees that sound
        // finish; otherwise recording starts right away.
        PcmResourceReader sound = this.options.beginSound();
        if (sound == null) {
            this.startRecording();
        } else {
            this.playBeginSound();
        }
	}

	@Override
	public void start() {
		// Hands the pipeline the request, the speech listener made by startRecording, and this
		// object as the session callback, then runs it.
		this.pipeline.start(this.request, this.speechListener, this);
        this.pipeline.run();
	}

	@Override
	public void stopAudio() {
		this.audioStream.stop();
        // Besides this stream, also calls RecorderManager's stopAll; cancel stops only this stream
        // and cancels the pipeline instead.
        RecorderManager.getInstance().stopAll();
	}

	@Override
	public void cancel() {
		this.audioStream.stop();
		this.pipeline.cancel();
	}

	@Override
	public float getVolume() {
		return this.volume;
	}
	@Override
	public void setVolume(float volume, boolean isFinal) {
		this.volume = volume;
	}

	@Override
	public void onResponse(ConnectionWrapper result) {
        Json.Object status = result.getStatus();

		// Callbacks come in a fixed order: the recognition result, then the interpretation, then
		// the service response, then the final success or error.
		RecognitionResult asr = this.extractResult(result);
        if (asr != null && this.listener != null) {
			this.listener.onRecognition(this, asr);
		}

        Interpretation interpretation = null;
        try {
            interpretation = this.interpreter.interpret(status);
        } catch (DataException exception) {
            // isActive() marks the final response here, as the final block below shows; this log
            // is written only for responses that are not final.
            if (!result.isActive()) {
                DebugLog.error(this, "Intepretation error on a response which is not the final response.");
            }
            this.playErrorSound();

            if (this.listener != null) {
                this.listener.onError(this, "Check your request parameters", new ClientException(exception.getMessage()));
            }

            // An interpretation failure ends handling here, so no service response or success
            // callback follows for this response.
            return;
        }

        if (interpretation != null && this.listener != null) {
            this.listener.onInterpretation(this, interpretation);
        }

        JSONObject appServerData = this.interpreter.getServiceResponse(status);
		if (appServerData != null && this.listener != null) {
            this.listener.onServiceResponse(this, appServerData);
		}

		if (result.isActive()) {
            if (this.recording) {
                this.stopAudio();
            }

            if (this.listener != null) {
                // A final response named "empty_final_response" becomes an error with a
                // RecognitionException built from codes 1 and 2; any other final response gives
                // onSuccess with a null argument.
                if (result.getName().equals("empty_final_response")) {
                    this.listener.onError(this, "Sorry, speech not recognized. Please try again.", new RecognitionException("Sorry, speech not recognized. Please try again.", 1, 2));
                } else {
                    this.listener.onSuccess(this, null);
                }
            }
		}
    }

    @Override
    public void onSessionError(ErrorEvent error) {
        // Without a listener the error is dropped entirely: the audio is not stopped and no sound
        // plays.
        if (this.listener == null) {
            return;
        }

        int resultID = error.getResultCode();
        int errorCode = error.getBody().getStatusCode();

        // Reason stays 4 when the result code is nonzero; then the message is empty and a generic
        // network hint is used. With result code 0, reason, message and detail come from the error
        // body, with "" and the hint replacing nulls. Example: result code 0, body code 0, message
        // and detail null gives speechEnded true, the success sound, and onError with the hint and
        // a RecognitionException("", statusCode, 0).
        int reason = 4;

        String errorMessage;
        String moreInfo;
        if (resultID != 0) {
            errorMessage = "";
            moreInfo = "Verify network connection and that your parameters are set properly";
        } else {
            reason = error.getBody().getCode();
            if (reason == 0) {
                this.speechEnded = true;
            }

            String errorMessage2 = error.getBody().getMessage();
            errorMessage = errorMessage2 != null ? errorMessage2 : "";

            String moreInfo2 = error.getBody().getDetail();
            moreInfo = moreInfo2 != null ? moreInfo2 : "Verify network connection and that your parameters are set properly";
        }

        if (this.recording) {
            this.stopAudio();
        }

        if (this.speechEnded) {
            this.playSuccessSound();
        } else {
            this.playErrorSound();
        }

        this.listener.onError(this, moreInfo, new RecognitionException(errorMessage, errorCode, reason));
    }

    @Override
    public void onSessionEnd() {
        // Audio is stopped at session end only for Short and Long listen lengths, where
        // cancelOnFinish stayed true.
        if (this.cancelOnFinish) {
            this.stopAudio();
        }
    }

    @Override
    public void onRecordingStarted(AudioRecorder2<AudioChunk> stream) {
        this.recording = true;
        if (this.listener != null) {
            this.listener.onStartedRecording(this);
        }
    }

    @Override
    public void onRecordingFinished(AudioRecorder2<AudioChunk> stream) {
        this.recording = false;
        this.playEndSound();
        if (this.listener != null) {
            this.listener.onFinishedRecording(this);
        }
    }

    @Override
    public void onRecordingError(AudioRecorder2<AudioChunk> stream) {
        this.recording = false;
        this.playErrorSound();
        if (this.listener != null) {
            this.listener.onError(this, "Try restarting the recorder", new RecorderException("Recorder failed to start!"));
        }
    }

    public final void startRecording() {
        this.recording = true;
        // Registering this object as the stream's listener routes the recorder start, finish and
        // error events to the callbacks above.
        this.audioStream.setListener(this);

        int threshold = 0;

        ListenLength length = this.options.listenLength();
        // Example: a Short listen length gives a threshold of 25; Long gives 50; any other value
        // also gives 50 and turns off stopping at session end.
        if (length == ListenLength.Short) {
            threshold = this.shortThreshold;
        } else if (length == ListenLength.Long) {
            threshold = this.longThreshold;
        } else {
            this.cancelOnFinish = false;
            threshold = this.longThreshold;
        }

        // Every other Endpointer argument is fixed; only the seventh varies with the listen
        // length.
        this.endpointer = new Endpointer(1, 0, 50, 15, 7, 0, threshold, 5, 35);
        this.speechListener = new SpeechListener(this);

        // Builds the chain stream, audio processor, endpointer, speech listener; start later hands
        // the end of this chain to the pipeline.
        this.endpointer.setSource(this.audioProcessor);
        this.speechListener.setSource(this.endpointer);
    }

    public final void acquireEngine() {
        synchronized (this.lock) {
            RecognizerEngine newEngine;

            // An engine is created, given this object as its listener and started only when none
            // is held, so repeated playSound calls reuse it until releaseEngine clears it.
            if (this.engine == null) {
                newEngine = (RecognizerEngine) EngineFactory.getInstance().create();
                this.engine = newEngine;
                newEngine.setListener(this);
                newEngine.start();
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public final void releaseEngine() {
        synchronized (this.lock) {
            if (this.engine != null) {
                // Clearing the field after release makes the next playSound create and start a
                // fresh engine.
                this.engine.release();
                this.engine = null;
            }
        }
    }

    public final void playBeginSound() {
        this.playSound(this.options.beginSound());
    }
    public final void playEndSound() {
        // Once a session error with reason 0 has set speechEnded, the end sound is skipped.
        if (!this.speechEnded) {
            this.playSound(this.options.endSound());
        }
    }
    public final void playErrorSound() {
        this.playSound(this.options.errorSound());
    }
    public final void playSuccessSound() {
        this.playSound(this.options.successSound());
    }

	public final AudioCommand buildRequest(RecognitionOptions options) throws RecognitionException {
		String cmdtag;
		Json.Object builder = new Json.Object();

		// With no context tag the request is dictation: command tag NCS_ASR_CMD and a required
		// dictation_type, whose absence throws RecognitionException.
		if (this.contextTag == null) {
            cmdtag = "NCS_ASR_CMD";

            RecognitionType type = options.recognitionType();
            if (type == null) {
                throw new RecognitionException("Missing RecognitionType option");
            }

            builder.put("dictation_type", type.toString());
		}
		else {
            cmdtag = "NDSP_ASR_APP_CMD";
			// With a context tag, a null appServerData is replaced by an empty object, so
			// buildParams then always sends an appserver_data entry in this mode.
			if (this.appServerData == null) {
				this.appServerData = new JSONObject();
			}

			builder.put("context_tag", this.contextTag);
		}

        if (options.subscriberId() != null) {
            builder.put("subscriber_id", options.subscriberId());
        }
		// The language is always sent, so options.language() must not return null here.
		builder.put("dictation_language", options.language().toString());
		builder.put("nmt_version_build", "SpeechKit 2.2.4");

		// The command also carries the REQUEST_INFO parameter from buildParams, which reads the
		// appServerData possibly set just above.
		AudioCommand cmd = new AudioCommand(cmdtag, builder, "AUDIO_INFO", this.timeoutMs);
		cmd.addParam(new RequestInfoParam("REQUEST_INFO", buildParams(options)));
		return cmd;
	}

	public Json.Object buildParams(RecognitionOptions options) {
		Json.Object parameters = new Json.Object();

        // start and end are always 0 and text is empty; the remaining keys depend on options and
        // the context tag.
        parameters.put("start", 0);
        parameters.put("end", 0);
		parameters.put("text", "");

        if (this.contextTag == null) {
            // Only dictation requests, those without a context tag, ask for binary results, which
            // extractResult decodes from rec_binary_results messages.
            parameters.put("binary_results", 1);
        }

        if (this.appServerData != null) {
            Json.Object jsonobject = new Json.Object();
            Iterator<?> keys;

            keys = this.appServerData.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                try {
                    // Every appServerData value is sent as its String form. A key whose get throws
                    // JSONException is skipped after its trace is printed.
                    Json.Str value = new Json.Str(String.valueOf(this.appServerData.get(key)));
                    jsonobject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            parameters.put("appserver_data", jsonobject);
        }

        ProgressType progress = options.progressType();
		// Any progress type except FINAL asks for partial results; a null progress type leaves
		// this key out.
		if (progress != null && progress != ProgressType.FINAL) {
			parameters.put("intermediate_response_mode", "NoUtteranceDetectionWithPartialRecognition");
		}

        List<Grammar> grammars = options.grammars();
        if (grammars != null) {
            Json.Array grammarList = new Json.Array();

            for (Grammar grammar: grammars) {
                // Grammar values are sent in list order; a null list omits grammar_list, while an
                // empty list sends an empty array.
                grammarList.add(grammar.getValue());
            }

            parameters.put("grammar_list", grammarList);
        }

        Json.Array checksumArryObject = new Json.Array();
        Json.Object checksum = new Json.Object();

        checksum.put("id", "name");
        checksum.put("type", "contacts");
        // One fixed contacts entry with checksum "0" is sent with every request.
        checksum.put("checksum","0");

        checksumArryObject.add(checksum);
		parameters.put("checksum_list", checksumArryObject);

		return parameters;
	}

	public final RecognitionResult extractResult(ConnectionWrapper parsedResult) {
        if (parsedResult == null) {
            return null;
        }


        RecognitionResult result = null;

        Json.Object status = parsedResult.getStatus();
        // The message name picks the parser; any other name returns null, as does a binary message
        // without a transcription.
        String messageName = parsedResult.getName();

        if (messageName.equals("rec_binary_results")) {
            Json.Binary binary = (Json.Binary) status.get("transcription");
            if (binary == null) {
                return null;
            }
            result = this.parseBinaryResults(binary.bytes);
        } else if (messageName.equals("rec_text_results")) {
            result = this.parseTextResults(status);
        }

        return result;
    }

    public final RecognitionResult parseBinaryResults(byte[] results) {
        // Returns null when the parser yields nothing; otherwise each alternative becomes one
        // Segment holding one Token per word, with timing, spacing flags and confidence copied
        // across.
        BinaryResults transcript = BinaryResultParser.parse(results);
        if (transcript == null) {
            return null;
        }

        TranscriptionResult results2 = new TranscriptionResult();

        for (int i = 0, transcriptCount = transcript.size(); i < transcriptCount; i++) {
            BinaryResultGroup binaryAlternative = transcript.get(i);
            Segment alt = new Segment();

            for (int j = 0, wordCount = binaryAlternative.size(); j < wordCount; j++) {
                BinaryWord binaryWord = binaryAlternative.get(j);

                Token token = new Token();

                token.text = binaryWord.text();

                token.start = binaryWord.start();
                token.end = binaryWord.end();
                token.noSpaceBefore = binaryWord.noSpaceBefore();
                token.noSpaceAfter = binaryWord.noSpaceAfter();
                token.confidence = binaryWord.confidence();

                alt.add(token);
            }

            // The segment text is the alternative's toString, not a join built here from the
            // tokens.
            alt.text = binaryAlternative.toString();
            alt.confidence = binaryAlternative.getConfidence();
            results2.segments.add(alt);
        }

        return results2;
    }

    public final RecognitionResult parseTextResults(Json.Object status) {
        // All three arrays must be present, or the method logs which one is missing and returns
        // null.
        Json.Array jsonTranscripts = status.getArray("transcriptions");
        if (jsonTranscripts == null) {
            Log.e(TAG, "Missing transcriptions from recognition result.");
            return null;
        }

        Json.Array jsonWords = status.getArray("words");
        if (jsonWords == null) {
            Log.e(TAG, "Missing words from recognition result.");
            return null;
        }

        Json.Array jsonConfidences = status.getArray("confidences");
        if (jsonConfidences == null) {
            Log.e(TAG, "Missing confidences from recognition result.");
            return null;
        }

        TranscriptionResult results = new TranscriptionResult();
        int transcriptCount = jsonTranscripts.size();
        ArrayList segments = new ArrayList();

        for (int i = 0; i < transcriptCount; i++) {
            // Words and confidences are indexed by the transcription index, so each must have at
            // least as many entries as there are transcriptions.
            Json.Array jsonWordList = jsonWords.getArray(i);
            ArrayList tokens = new ArrayList();

            for (int j = 0, wordCount = jsonWordList.size(); j < wordCount; j++) {
                Json.Object jsonWord = jsonWordList.getObject(j);
                Token token = new Token();
                // The regex splits on a backslash followed by an asterisk: "hello\*no-space-after"
                // gives text "hello" and sets noSpaceAfter. Only the first suffix is checked, and
                // other suffixes are ignored.
                String[] rawText = jsonWord.getString("word").value.split("\\\\\\*");
                token.text = rawText[0];

                if (rawText.length > 1) {
                    String symbol = rawText[1];
                    if (symbol.equals("no-space-before")) {
                        token.noSpaceBefore = true;
                    } else if (symbol.equals("no-space-after")) {
                        token.noSpaceAfter = true;
                    }
                }
                String confidence = jsonWord.getString("confidence").value;
                // Word confidence arrives as a string fraction and is scaled to a percentage:
                // "0.85" becomes 85. The segment confidence below is stored unscaled.
                token.confidence = Float.parseFloat(confidence) * 100;
                tokens.add(token);
            }

            Segment segment = new Segment();
            segment.text = jsonTranscripts.getString(i).value;
            segment.confidence = jsonConfidences.getNumber(i).value;
            segment.addAll(tokens);
            segments.add(segment);
        }

        results.segments = segments;
        return results;
    }

	public final void playSound(PcmResourceReader sound) {
		// A null sound is skipped without acquiring an engine.
		if (sound != null) {
            this.acquireEngine();
			this.engine.play(sound);
        }
    }

    @Override
    public void onBeginPlaying(AudioPlayer player, PcmResourceReader sound) {
        if (this.playbackListener != null) {
            this.playbackListener.onBeginPlaying(player, sound);
        } else {
            Log.w(TAG, "no listener set for onBeginPlaying callback.");
        }
    }

    @Override
    public void onFinishedPlaying(AudioPlayer player, PcmResourceReader sound) {
        if (this.playbackListener != null) {
            this.playbackListener.onFinishedPlaying(player, sound);
        } else {
            Log.w(TAG, "no listener set for onFinishedPlaying callback.");
        }

        // The sound is compared by reference with the configured begin sound, so only that sound's
        // end starts recording.
        if (sound == this.options.beginSound()) {
            this.startRecording();
        }

        // The engine is released after every finished sound, the begin sound included, and
        // playSound acquires a new one next time.
        this.releaseEngine();
    }

	@Override
	public void onNotify(String cmd) {
	}
}
