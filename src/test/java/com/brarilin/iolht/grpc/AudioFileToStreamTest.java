/*
 * Builds a WAV of two synthesized words with silence between and after them, hands its path to
 * AudioFileToStream over an in-process gRPC channel to the speech server, and checks that each
 * word comes back as a final result. The server is started and the channel opened before each
 * test, and both are torn down after it, so each test gets a fresh server. Results arrive on other
 * threads, so they are gathered in a thread-safe list, and the test waits on latches rather than
 * on the stream itself.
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
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.grpc.ManagedChannel;
import io.grpc.inprocess.InProcessChannelBuilder;
import standin.backend.Services;
import standin.speech.CloudSpeechServer;

/**
 * Google streaming speech-to-text of a recorded WAV: the file is cut at its pauses and each piece
 * is recognized by the speech stand-in over gRPC.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFileToStreamTest {
    /**
     * Opened in startServer and shut down in stopServer; the test's SpeechApi is built on it.
     */
    ManagedChannel channel;

    @Before
    public void startServer() throws Exception {
        CloudSpeechServer.start();
        channel = InProcessChannelBuilder.forName(CloudSpeechServer.name()).build();
    }

    @After
    public void stopServer() {
        channel.shutdownNow();
        CloudSpeechServer.stop();
    }

    /** The samples of the stand-in's synthesized speech of a text. */
    public static byte[] speech(String text) {
        byte[] wav = Services.wav(text);
        // Starts at 12, past the RIFF id, size and WAVE tag. Stops once fewer than 8 bytes remain,
        // since a chunk header is a 4-byte id plus a 4-byte size.
        for (int i = 12; i + 8 <= wav.length; i++) {
            if (new String(wav, i, 4, StandardCharsets.US_ASCII).equals("data")) {
                // The samples start 8 bytes after the id, past the chunk's size field, and run to
                // the end of the array.
                return java.util.Arrays.copyOfRange(wav, i + 8, wav.length);
            }
        }
        // Thrown instead of returning an empty array, so a test fails at once when the synthesized
        // WAV has no data chunk.
        throw new AssertionError("no data chunk");
    }

    /** A plain 44-byte-header 16 kHz mono WAV of the samples. */
    static File wavFile(byte[] pcm) throws Exception {
        // WAV header fields are little-endian. The RIFF size is 36 plus the data length. The byte
        // rate of 32000 is 16000 samples a second times 2 bytes, and the block align is 2 for one
        // 16-bit channel.
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length).put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length);
        // Written to the app's cache directory under a fixed name, so each call overwrites the
        // previous file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "talk.wav");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(h.array());
            out.write(pcm);
        }
        return f;
    }

    @Test
    public void recognizesEachSpokenPieceOfTheFile() throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        pcm.write(speech("hello"));
        // At this format 32000 zero bytes are one second of silence, the pause that splits the
        // file between the two words; the 16000 bytes after the second word are half a second.
        pcm.write(new byte[32000]);
        pcm.write(speech("world"));
        pcm.write(new byte[16000]);
        File wav = wavFile(pcm.toByteArray());

        final List<String> finals = new CopyOnWriteArrayList<>();
        final CountDownLatch stopped = new CountDownLatch(1);
        // Counts down once for each final result, so it opens after two finals whatever their
        // text; errors are added to the list without counting down.
        final CountDownLatch heardBoth = new CountDownLatch(2);
        AudioFileToStream stream = new AudioFileToStream(new SpeechApi(channel), wav.getAbsolutePath(), "en-US", new AsrRecognizedResponse() {
            @Override
            public void onPartialResult(String text) {
            }

            @Override
            public void onFinalResult(String text) {
                finals.add(text);
                heardBoth.countDown();
            }

            @Override
            public void onError(Throwable t) {
                finals.add("error: " + t);
            }

            @Override
            public void onStop() {
                stopped.countDown();
            }
        });
        stream.startPush();

        // onStop may come before the finals, so both latches are awaited separately, each for up
        // to 20 seconds.
        assertTrue(stopped.await(20, TimeUnit.SECONDS));
        assertTrue(heardBoth.await(20, TimeUnit.SECONDS));
        // each piece is its own recognition stream, so the pieces may come back in any order
        List<String> heard = new ArrayList<>(finals);
        Collections.sort(heard);
        assertEquals("[hello, world]", heard.toString());
    }
}
