/*
 * Runs RecognizeThread on a real thread with a microphone and a recorder implemented in the test,
 * then stops it and checks the outcome. The first test feeds the speech bytes for hello world. It
 * expects a recognition result, with the end-of-record event last. The second test passes a config
 * without capKey and only checks that stopping releases the microphone.
 */
package com.velvalia.hcicloudsdk.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarilin.iolht.grpc.AudioFileToStreamTest;
import com.velvalia.hcicloudsdk.common.asr.AsrRecogResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The HCI recorder's recognition thread: audio from the recorder is fed to the recognizer
 * session, and stopping ends the utterance with its final result.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizeThreadTest {

    @Test
    public void stoppingEndsTheUtteranceWithItsResult() throws Exception {
        // The buffer is read by the recognition thread through the microphone and polled with
        // hasRemaining by the test thread.
        final ByteBuffer heard = ByteBuffer.wrap(AudioFileToStreamTest.speech("hello world"));
        // A copy-on-write list because events are added on the recognition thread and read on the
        // test thread.
        final List<String> events = new CopyOnWriteArrayList<>();
        // The a overloads record the event name, plus the error code or the recognized items, so
        // the list keeps the order of events.
        ASRCommonRecorder recorder = new ASRCommonRecorder() {
            @Override
            public void a(RecorderEvent event) {
                events.add(event.name());
            }

            @Override
            public void a(RecorderEvent event, int errorCode) {
                events.add(event.name() + " " + errorCode);
            }

            @Override
            public void a(RecorderEvent event, AsrRecogResult result) {
                events.add(event.name() + " " + result.getRecogItemList());
            }

            @Override
            public void b(RecorderEvent event, AsrRecogResult result) {
            }

            @Override
            public void a(byte[] audio, int volume) {
            }
        };
        AudioRecorderInterface microphone = new AudioRecorderInterface() {
            @Override
            public int initRecorder(String audioFormat) {
                return 3200;
            }

            @Override
            public void startRecorder() {
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                // Copies at most length bytes, fewer when the buffer runs short. Once the speech
                // is used up it returns 0, not -1.
                synchronized (heard) {
                    int n = Math.min(length, heard.remaining());
                    heard.get(buffer, offset, n);
                    return n;
                }
            }

            @Override
            public void stopRecorder() {
            }

            @Override
            public void releaseRecorder() {
            }
        };
        RecognizeThread recognize = new RecognizeThread(recorder, microphone) {
        };
        // init must return 0 for this config before the thread is started.
        assertEquals(0, recognize.init("capKey=asr.cloud.freetalk,realtime=yes,audioFormat=pcm16k16bit"));
        Thread thread = new Thread(recognize);
        thread.start();
        // Waits up to 100 × 20 ms (2 seconds) for the thread to read all the speech before
        // stopping.
        for (int i = 0; i < 100 && heard.hasRemaining(); i++) {
            Thread.sleep(20);
        }
        // join waits up to 5 seconds so the final events are in the list before the asserts.
        recognize.stop();
        thread.join(5000);

        assertTrue(events.toString(), events.contains("RECORDER_EVENT_RECOGNIZE_COMPLETE [hello world]"));
        // END_RECORD must be the last event, coming after RECOGNIZE_COMPLETE with [hello world].
        assertEquals("RECORDER_EVENT_END_RECORD", events.get(events.size() - 1));
    }

    @Test
    public void stoppingEndsARecordingWithoutRecognition() throws Exception {
        // Opened by releaseRecorder, which the test takes as the end of the recording.
        final CountDownLatch released = new CountDownLatch(1);
        ASRCommonRecorder recorder = new ASRCommonRecorder() {
            @Override
            public void a(RecorderEvent event) {
            }

            @Override
            public void a(RecorderEvent event, int errorCode) {
            }

            @Override
            public void a(RecorderEvent event, AsrRecogResult result) {
            }

            @Override
            public void b(RecorderEvent event, AsrRecogResult result) {
            }

            @Override
            public void a(byte[] audio, int volume) {
            }
        };
        AudioRecorderInterface microphone = new AudioRecorderInterface() {
            @Override
            public int initRecorder(String audioFormat) {
                return 3200;
            }

            @Override
            public void startRecorder() {
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                // Each read sleeps 10 ms and reports the full requested length without writing to
                // the buffer. An interrupt makes it return -1.
                try {
                    Thread.sleep(10); // a quiet room
                } catch (InterruptedException e) {
                    return -1;
                }
                return length;
            }

            @Override
            public void stopRecorder() {
            }

            @Override
            public void releaseRecorder() {
                released.countDown();
            }
        };
        RecognizeThread recognize = new RecognizeThread(recorder, microphone) {
        };
        // Without capKey the thread is expected to record without recognizing.
        assertEquals(0, recognize.init("realtime=yes,audioFormat=pcm16k16bit")); // no capKey: record only
        Thread thread = new Thread(recognize);
        // A daemon thread cannot keep the test JVM alive if it never stops.
        thread.setDaemon(true);
        thread.start();
        Thread.sleep(100);
        recognize.stop();

        // Passes only if releaseRecorder runs within 5 seconds of stop.
        assertTrue(released.await(5, TimeUnit.SECONDS));
    }
}
