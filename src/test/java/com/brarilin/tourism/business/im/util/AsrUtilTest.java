package com.brarilin.tourism.business.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.test.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Speech recognition through AsrUtil: the begin sound plays, the microphone is recorded, partial
 * text comes while it records, and the final text describes what was heard.
 */
@RunWith(RobolectricTestRunner.class)
public class AsrUtilTest {

    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void heardSpeechComesBackAsText() throws Exception {
        // the microphone hears a second of a loud tone, then quiet, at the pace of real time
        final ByteBuffer heard = ByteBuffer.allocate(32000);
        for (int i = 0; i < 16000; i++) {
            short s = (short) (Math.sin(2 * Math.PI * 440 * i / 16000) * 8000);
            heard.put((byte) s).put((byte) (s >> 8));
        }
        heard.flip();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                int n = Math.min(sizeInBytes, heard.remaining());
                heard.get(audioData, offsetInBytes, n);
                for (int i = n; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = 0;
                }
                try {
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        ConfigDataBean config = new ConfigDataBean();
        config.setNU_KEY("standin-key");
        config.setNU_ID("standin");
        config.setNU_HOST(Uri.parse(ApiUrls.baseUrl).getHost());
        config.setNU_PORT(String.valueOf(Uri.parse(ApiUrls.baseUrl).getPort()));
        app.setConfigData(config);

        final List<String> events = new CopyOnWriteArrayList<>();
        AsrUtil asr = new AsrUtil(app, app);
        asr.setSpeechListenter(new AsrUtil.AsrSpeechListenter() {
            public void onError(String transactionId) {
                events.add("error");
            }

            public void onPartialResponseReceived(String s) {
                events.add("partial " + s);
            }

            public void onFinishedRecording() {
                events.add("finished recording");
            }

            public void onFinal(String s) {
                events.add("final " + s);
            }

            public void onIntentReceived(String s) {
            }

            public void onAudioEvent(float level) {
                events.add("level " + (level > 0));
            }
        });
        asr.recognize("eng-USA");
        // recording starts once the begin sound has played; the level poll starts with it
        for (int i = 0; i < 60 && events.isEmpty(); i++) {
            step();
        }
        for (int i = 0; i < 30; i++) {
            step();
        }
        asr.stopRecording();
        for (int i = 0; i < 100 && !events.toString().contains("final"); i++) {
            step();
        }

        String last = events.get(events.size() - 1);
        assertTrue(events.toString(), last.startsWith("final speech 1.0 s at "));
        assertTrue(events.toString(), events.contains("finished recording"));
        assertTrue(events.toString(), events.toString().contains("partial speech "));
        assertEquals(-1, events.indexOf("error"));
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }
}
