/*
 * Exercises AsrUtil against a recognizer whose host and port come from the app's API address. The
 * microphone is replaced with a source that plays prepared speech and then a steady byte pattern,
 * and the listener records every callback as a string. The main looper is stepped in 50 ms slices
 * through the start, a fixed recording span, stopRecording and the final result. The checks
 * require the final text to be the last event, with a partial result, a finished-recording event
 * and no error before it.
 */
package com.brarilin.tourism.business.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.brarilin.iolht.grpc.AudioFileToStreamTest;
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
 * text comes while it records, and the final text is the words heard.
 */
@RunWith(RobolectricTestRunner.class)
public class AsrUtilTest {

    /**
     * Clears the microphone source after every test, failed ones included, so no later test reads
     * this audio.
     */
    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void heardSpeechComesBackAsText() throws Exception {
        // the microphone hears "hello world" spoken, then a room's quiet hum, at the pace of real time
        final ByteBuffer heard = ByteBuffer.wrap(AudioFileToStreamTest.speech("hello world"));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Each read always returns the full size asked for. Remaining speech bytes come
                // first, and the rest of the buffer is filled with alternating 100 and 0 bytes, so
                // the recording never runs dry.
                int n = Math.min(sizeInBytes, heard.remaining());
                heard.get(audioData, offsetInBytes, n);
                for (int i = n; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = (byte) (i % 2 == 0 ? 100 : 0);
                }
                try {
                    // Sleeping sizeInBytes/32 ms paces the reads to 32 bytes per millisecond; for
                    // example, a 640-byte read takes 20 ms.
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        ConfigDataBean config = new ConfigDataBean();
        // The key and id are fixed strings, while the host and port are parsed from
        // ApiUrls.baseUrl so that recognition goes to the same server as the API.
        config.setNU_KEY("standin-key");
        config.setNU_ID("standin");
        config.setNU_HOST(Uri.parse(ApiUrls.baseUrl).getHost());
        config.setNU_PORT(String.valueOf(Uri.parse(ApiUrls.baseUrl).getPort()));
        app.setConfigData(config);

        // A copy-on-write list lets the test read and print the events while listener callbacks
        // append to it from other threads.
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
                // Only whether the level is positive is kept, so every audio event reads the same
                // whatever its exact value.
                events.add("level " + (level > 0));
            }
        });
        asr.recognize("eng-USA");
        // recording starts once the begin sound has played; the level poll starts with it
        for (int i = 0; i < 60 && events.isEmpty(); i++) {
            step();
        }
        // After the first event, 30 more steps of about 100 ms each, roughly 3 s, let the speech
        // be recorded before stopping.
        for (int i = 0; i < 30; i++) {
            step();
        }
        asr.stopRecording();
        // Waits up to 100 more steps, about 10 s, for a final event.
        for (int i = 0; i < 100 && !events.toString().contains("final"); i++) {
            step();
        }

        // The final text must be the very last event. Each assert uses the event list as its
        // message, so a failure shows the whole sequence.
        String last = events.get(events.size() - 1);
        assertEquals(events.toString(), "final hello world", last);
        assertTrue(events.toString(), events.contains("finished recording"));
        assertTrue(events.toString(), events.toString().contains("partial hello"));
        // An index of -1 means no error callback was recorded.
        assertEquals(-1, events.indexOf("error"));
    }

    /**
     * Advances the main looper's clock by 50 ms and then sleeps 50 ms of real time, so both posted
     * work and background threads make progress.
     */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }
}
