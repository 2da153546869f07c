/*
 * Feeds the synthesized word "hello" and two seconds of silence to Robolectric's AudioRecord
 * shadow. It then starts AudioStream's recorder over an in-process gRPC channel to the speech
 * server and checks for interim texts and a single final text. Each read is slowed to the rate a
 * live microphone would deliver. The shadow's source is cleared after each test, along with the
 * channel and the server, so no later test reads this audio.
 */
package com.brarilin.iolht.grpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.test.AsrRecognizedResponse;
import com.test.SpeechApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.grpc.ManagedChannel;
import io.grpc.inprocess.InProcessChannelBuilder;
import standin.speech.CloudSpeechServer;

/**
 * Google streaming speech-to-text of the microphone: what is said reaches the speech stand-in
 * over gRPC and comes back as interim text, then as the final text of the utterance.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioStreamTest {
    ManagedChannel channel;

    @Before
    public void startServer() throws Exception {
        CloudSpeechServer.start();
        channel = InProcessChannelBuilder.forName(CloudSpeechServer.name()).build();
    }

    @After
    public void stopServer() {
        ShadowAudioRecord.clearSource();
        channel.shutdownNow();
        CloudSpeechServer.stop();
    }

    @Test
    public void spokenWordsComeBackAsText() throws Exception {
        byte[] speech = AudioFileToStreamTest.speech("hello");
        // the microphone hears the word, then quiet, at the pace of real time
        final ByteBuffer heard = ByteBuffer.wrap(Arrays.copyOf(speech, speech.length + 64000));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Once the buffer is used up, each read returns 0 bytes but still sleeps, so the
                // recorder keeps polling at a steady pace.
                int n = Math.min(sizeInBytes, heard.remaining());
                heard.get(audioData, offsetInBytes, n);
                try {
                    // At 32 bytes per millisecond this keeps real time; for example, a 3200-byte
                    // read sleeps 100 ms. The 1 ms floor covers reads under 32 bytes.
                    Thread.sleep(Math.max(1, sizeInBytes / 32));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });

        final List<String> partials = new CopyOnWriteArrayList<>();
        final List<String> finals = new CopyOnWriteArrayList<>();
        final CountDownLatch heardIt = new CountDownLatch(1);
        AudioStream stream = new AudioStream(new SpeechApi(channel), "en-US", new AsrRecognizedResponse() {
            @Override
            public void onPartialResult(String text) {
                partials.add(text);
            }

            @Override
            public void onFinalResult(String text) {
                finals.add(text);
                heardIt.countDown();
            }

            @Override
            public void onError(Throwable t) {
                finals.add("error: " + t);
            }

            @Override
            public void onStop() {
            }
        });
        stream.startVoiceRecorder();
        assertTrue(heardIt.await(10, TimeUnit.SECONDS));
        // Stopped only after the final result has come or the 10-second wait has run out.
        stream.stopVoiceRecorder();

        assertEquals("[hello]", finals.toString());
        // Only the first interim is checked, and only as a prefix, so the test does not depend on
        // how many interims the server sends.
        assertTrue(partials.size() > 0 && "hello".startsWith(partials.get(0)));
    }
}
