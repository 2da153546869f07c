package com.brarilin.tourism.common.microsoft;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;
import standin.backend.Services;
import standin.speech.TranslatorSpeechServer;

/**
 * Push-to-talk machine translation: the recording is written to a WAV, streamed to the speech
 * translation socket, and its final recognition and translation come back as one message.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechWebSocketClientTest {

    @Before
    public void startServers() throws Exception {
        BackendServer.start();
        TranslatorSpeechServer.serve();
    }

    @After
    public void stopServers() throws Exception {
        TranslatorSpeechServer.shutdown();
        BackendServer.stop();
        ShadowAudioRecord.clearSource();
        AudioUtil.getInstance().releaseRecord();
    }

    /** The microphone hears the stand-in's synthesized speech of the text, then half a second of quiet. */
    static void microphoneSays(String text) {
        byte[] wav = Services.wav(text);
        int data = 12;
        while (!new String(wav, data, 4, StandardCharsets.US_ASCII).equals("data")) {
            data++;
        }
        byte[] pcm = Arrays.copyOf(Arrays.copyOfRange(wav, data + 8, wav.length), wav.length - data - 8 + 16000);
        final ByteBuffer heard = ByteBuffer.wrap(pcm);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                int n = Math.min(sizeInBytes, heard.remaining());
                heard.get(audioData, offsetInBytes, n);
                return n;
            }
        });
    }

    @Test
    public void recordedSpeechComesBackRecognizedAndTranslated() throws Exception {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        ConfigDataBean config = new ConfigDataBean();
        config.setMicrosoftKey("standin-microsoft-key");
        app.setConfigData(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        microphoneSays("hello");

        final List<String> messages = new CopyOnWriteArrayList<>();
        SpeechWebSocketClient client = new SpeechWebSocketClient(app, activity, "en", "zh");
        client.setWebSocketCallBack(new SpeechWebSocketClient.WebSocketCallBack() {
            @Override
            public void onMessage(String content) {
                messages.add(content);
            }

            @Override
            public void onFail(String error) {
            }

            @Override
            public void onOpen(String statusMessage) {
            }

            @Override
            public void onClose(int code, String reason) {
            }
        });
        client.startRecord();
        Thread.sleep(300);
        client.stopRecord("en", "zh");
        for (int i = 0; i < 200 && messages.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals("[hello--[zh] 你好]", messages.toString());
        client.stopConnect();
    }
}
