/*
 * The SDK gets recognition and translations from the Speech service; this stub sends each text to
 * a backend by an HTTP form POST instead.
 */
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.StreamRecognition;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Microsoft Speech SDK's translation recognizer. The speech is recognized by
 * StreamRecognition; for each target language it is translated by the machine translation at the
 * base URL (the system property tourism.baseUrl: the backend stand-in's openapi/mt/text), as the
 * real SDK translates through its service (no answer, no translation for that language); each
 * final translation is synthesized as a 16 kHz mono WAV tone whose length follows the translated
 * text (80 ms a character, at least 300 ms).
 */
public class TranslationRecognizer {

    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognizing = new EventHandlerImpl<TranslationRecognitionEventArgs>();
    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognized = new EventHandlerImpl<TranslationRecognitionEventArgs>();
    public final EventHandlerImpl<TranslationSynthesisEventArgs> synthesizing = new EventHandlerImpl<TranslationSynthesisEventArgs>();
    public final EventHandlerImpl<TranslationRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<TranslationRecognitionCanceledEventArgs>();

    private final SpeechTranslationConfig config;
    private final StreamRecognition engine;

    public TranslationRecognizer(SpeechTranslationConfig config, AudioConfig audio) {
        this.config = config;
        this.engine = new StreamRecognition(audio.getStream()) {
            @Override
            protected void onPartial(String text) {
                recognizing.fireEvent(TranslationRecognizer.this,
                        new TranslationRecognitionEventArgs(new TranslationRecognitionResult(text, translate(text))));
            }

            @Override
            protected void onFinal(String text) {
                Map<String, String> translations = translate(text);
                recognized.fireEvent(TranslationRecognizer.this,
                        new TranslationRecognitionEventArgs(new TranslationRecognitionResult(text, translations)));
                for (String translation : translations.values()) {
                    // Unlike the SDK, which synthesizes speech for the translation in the
                    // configured voice, this stub fires one synthesizing event per translation in
                    // the map, each carrying a 440 Hz tone. For example, a 3-character translation
                    // gives max(4800, 3840) = 4800 samples, which is 300 ms at 16 kHz.
                    synthesizing.fireEvent(TranslationRecognizer.this,
                            new TranslationSynthesisEventArgs(new TranslationSynthesisResult(tone(translation))));
                }
            }

            @Override
            protected void onCanceled(CancellationReason reason, String details) {
                canceled.fireEvent(TranslationRecognizer.this, new TranslationRecognitionCanceledEventArgs(reason, details));
            }
        };
    }

    public java.util.concurrent.Future<Void> startContinuousRecognitionAsync() {
        return engine.startAsync();
    }

    public java.util.concurrent.Future<Void> stopContinuousRecognitionAsync() {
        return engine.stopAsync();
    }

    public void close() {
        engine.close();
    }

    private Map<String, String> translate(String text) {
        Map<String, String> translations = new LinkedHashMap<String, String>();
        for (String language : config.targetLanguages) {
            try {
                // A failed or unanswered request leaves that language out of the map. Empty text
                // gives "" without any request.
                translations.put(language, text.isEmpty() ? "" : machineTranslation(text, config.getSpeechRecognitionLanguage(), language));
            } catch (IOException | RuntimeException e) {
                // the service gave no translation
            }
        }
        return translations;
    }

    /** The translation service's answer: data.translate of openapi/mt/text (content, srcLanguage, tarLanguage). */
    private static String machineTranslation(String text, String from, String to) throws IOException {
        String base = System.getProperty("tourism.baseUrl", "http://127.0.0.1:18080/");
        HttpURLConnection c = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + "openapi/mt/text").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "content=" + URLEncoder.encode(text, "UTF-8") + "&srcLanguage=" + URLEncoder.encode(from, "UTF-8")
                + "&tarLanguage=" + URLEncoder.encode(to, "UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            return answer.getAsJsonObject("data").get("translate").getAsString();
        }
    }

    /** A 440 Hz tone as a 16 kHz 16-bit mono WAV, 80 ms per character of the text. */
    static byte[] tone(String text) {
        int rate = 16000;
        int samples = Math.max(rate * 3 / 10, text.length() * rate * 8 / 100);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        int dataLen = samples * 2;
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataLen);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, dataLen);
        for (int i = 0; i < samples; i++) {
            writeShort(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) {
            out.write(s.charAt(i));
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }
}
