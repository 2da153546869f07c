/*
 * Drives the machine-translation screen end to end in Robolectric, against a backend server and a
 * speech server that are started before each test and stopped after it. Each test calls open() to
 * launch IMActivity in machine mode, then either presses the red record button with synthetic
 * touch events or types into the text box and clicks send. It then polls lastBubble() until the
 * message list grows. The push-to-talk test also feeds a recorded WAV of "hello" through
 * ShadowAudioRecord, and the read-aloud test checks for the cached speech file.
 */
package com.brarilin.tourism.business.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.microsoft.AudioUtil;
import com.brarilin.framework.utlis.Utils;
import com.test.AppInitializer;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.BackendServer;
import standin.backend.Services;
import standin.speech.TranslatorSpeechServer;

/**
 * Instant machine translation (the main screen's "immediate" mode): push-to-talk speech and typed
 * text come back as "original--translation" bubbles.
 */
@RunWith(RobolectricTestRunner.class)
public class IMActivityMachineTest {
    /**
     * Set by open(); every test calls open() first, so stop() can rely on it.
     */
    IMActivity activity;

    /**
     * Both servers start fresh for each test, and stop() shuts them down in reverse order.
     */
    @Before
    public void start() throws Exception {
        BackendServer.start();
        TranslatorSpeechServer.serve();
    }

    /** Opens the screen in machine mode, English to Chinese. */
    void open() {
        // The config with the Microsoft key is installed on the application before the activity is
        // built, so it is already in place when setup() creates the screen.
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        ConfigDataBean config = new ConfigDataBean();
        config.setMicrosoftKey("standin-microsoft-key");
        app.setConfigData(config);
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", "2");
        bundle.putString("tar_lan_id", "1");
        bundle.putSerializable("order_type", OrderType.Machine);
        // The language ids and order type travel nested in a Bundle under BaseActivity.BUNDLE, not
        // as top-level extras.
        Intent intent = new Intent(app, IMActivity.class).putExtra(BaseActivity.BUNDLE, bundle);
        // setup() drives the activity through create, start, postCreate, resume and visible.
        activity = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
    }

    @After
    public void stop() throws Exception {
        activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView()); // no late redraw in the next test
        // Removes this test's microphone source so a later test's recorder does not read from it,
        // then releases the AudioUtil singleton's recorder.
        ShadowAudioRecord.clearSource();
        AudioUtil.getInstance().releaseRecord();
        TranslatorSpeechServer.shutdown();
        BackendServer.stop();
    }

    /** The last bubble, once a new one has come (or after ten seconds). */
    String lastBubble(int count) throws InterruptedException {
        // Polls for up to 200 × 50 ms = 10 s, idling the main looper each round so posted UI
        // updates land. On timeout it still returns whatever bubble is last, so the assertion
        // fails showing that text.
        for (int i = 0; i < 200 && activity.getIMMessages().size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        IMMessage m = activity.getIMMessages().get(activity.getIMMessages().size() - 1);
        // Formats the bubble as "<messageType> <text>", for example "16 hello--[zh] 你好".
        return m.getMessageType() + " " + m.getTextContent();
    }

    /** A press too short records nothing; "hello" spoken on the next press is heard and translated. */
    @Test
    public void pushToTalkSpeechIsRecognizedAndTranslated() throws Exception {
        byte[] wav = Services.wav("hello");
        // Scans for the WAV "data" chunk id, starting at offset 12, just past the RIFF header
        // ("RIFF", size, "WAVE"). For a canonical 44-byte header the loop stops at 36.
        int data = 12;
        while (!new String(wav, data, 4, StandardCharsets.US_ASCII).equals("data")) {
            data++;
        }
        // The samples start 8 bytes after the chunk id (4-byte id plus 4-byte size), at 44 in the
        // canonical case. copyOf then appends 16000 zero bytes after them.
        final ByteBuffer heard = ByteBuffer.wrap(Arrays.copyOf(Arrays.copyOfRange(wav, data + 8, wav.length), wav.length - data - 8 + 16000));
        final AtomicBoolean speaking = new AtomicBoolean();
        final Set<Thread> readers = ConcurrentHashMap.newKeySet();
        // Returns 0 bytes until speaking is set. After that it records the calling thread and
        // hands out the remaining bytes, and once the buffer is drained n becomes 0.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                if (!speaking.get()) { // the microphone hears nothing yet
                    Thread.yield();
                    return 0;
                }
                readers.add(Thread.currentThread());
                int n = Math.min(sizeInBytes, heard.remaining());
                heard.get(audioData, offsetInBytes, n);
                return n;
            }
        });
        open();
        int before = activity.getIMMessages().size();

        // The first press lasts 300 ms while speaking is still false, so no audio is delivered
        // during it.
        long down = SystemClock.uptimeMillis();
        activity.redVoice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(300);
        activity.redVoice.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 10, 10, 0));

        down = SystemClock.uptimeMillis();
        activity.redVoice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Speaking is switched on only after the second press begins, so only that press's reader
        // can take the samples.
        speaking.set(true);
        Thread.sleep(1100);
        activity.redVoice.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals("16 hello--[zh] 你好", lastBubble(before + 1));
        assertEquals(1, readers.size()); // one reader took the word from the microphone
    }

    /** A press the screen takes over (cancel) ends there; the one-minute limit does not stop it later. */
    @Test
    public void cancelledPressIsNotStoppedAtTheTimeLimit() throws Exception {
        // The press is cancelled at once. The main looper is then advanced 61 s, past the
        // one-minute limit, to show that no timer from the cancelled press fires.
        open();
        long down = SystemClock.uptimeMillis();
        activity.redVoice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.redVoice.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

        assertFalse(activity.ismaxTimeRunOut);
    }

    @Test
    public void typedTextIsTranslated() throws Exception {
        open();
        int before = activity.getIMMessages().size();
        // The red key is clicked before typing, so the red side sends the text. Its bubbles come
        // back as type 16, the blue side's as 17.
        activity.findViewById(R.id.red_voice_key).performClick();
        activity.mImEtBottomSengText.setText("thank you");
        activity.findViewById(R.id.im_bt_bottom_send).performClick();

        assertEquals("16 thank you--[zh] 谢谢", lastBubble(before + 1));
    }

    @Test
    public void swappedOrRightSideTextGoesTheOtherWay() throws Exception {
        open();
        int before = activity.getIMMessages().size();
        // Swapping the pair makes the red side translate Chinese to English, which is why "你好"
        // comes back as "[en] hello".
        activity.findViewById(R.id.iv_exchange).performClick();
        activity.findViewById(R.id.red_voice_key).performClick();
        activity.mImEtBottomSengText.setText("你好");
        activity.findViewById(R.id.im_bt_bottom_send).performClick();
        assertEquals("16 你好--[en] hello", lastBubble(before + 1));

        // the right-hand (blue) side speaks the other language of the pair
        activity.findViewById(R.id.blue_voice_key).performClick();
        activity.mImEtBottomSengText.setText("thank you");
        activity.findViewById(R.id.im_bt_bottom_send).performClick();
        assertEquals("17 thank you--[zh] 谢谢", lastBubble(before + 2));
    }

    @Test
    public void bubbleIsReadAloudFromTheCachedSpeech() throws Exception {
        open();
        int before = activity.getIMMessages().size();
        activity.findViewById(R.id.red_voice_key).performClick();
        activity.mImEtBottomSengText.setText("hello");
        activity.findViewById(R.id.im_bt_bottom_send).performClick();
        lastBubble(before + 1);
        int position = activity.getIMMessages().size() - 1;
        IMMessage bubble = activity.getIMMessages().get(position);

        // The horn reads the translation alone, not the whole bubble
        activity.mImCrvImContent.getChildAt(position).findViewById(R.id.red_small_horn).performClick();
        // The speech is cached under the MD5 of the translated text alone ("[zh] 你好"), so a
        // non-empty file here shows the horn fetched speech for the translation only.
        File cached = new File(AppInitializer.audioDir + Utils.getMD5String("[zh] 你好") + ".mp3");
        // Polls for up to 10 s for the bubble's play state to reach 1.
        for (int i = 0; i < 200 && bubble.getPlayVoiceState() != 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals(1, bubble.getPlayVoiceState());
        assertTrue(cached.length() > 0);
    }
}
