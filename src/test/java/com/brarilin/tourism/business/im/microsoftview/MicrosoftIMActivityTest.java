/*
 * Tests the machine-translation chat screen end to end against the local backend server. Each test
 * opens the screen for one language pair and feeds it either typed text or recorded audio. It then
 * runs the main looper until the first message entry has a spoken audio file, and checks the
 * source and translated text. The before and after hooks start and stop the server around every
 * test. The audio test replaces the microphone with a source that plays prepared speech.
 */
package com.brarilin.tourism.business.im.microsoftview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.iolht.grpc.AudioFileToStreamTest;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.bean.MicrosoftIMBean;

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

import standin.backend.BackendServer;

/** Two-way machine translation: held speech or a typed message is translated, shown, and its translation spoken. */
@RunWith(RobolectricTestRunner.class)
public class MicrosoftIMActivityTest {

    /**
     * The server must be running before open() is called, because open() starts the screen that
     * talks to it.
     */
    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Puts source language id 2 and target id 1 in the bundle under BaseActivity.BUNDLE, and runs
     * setup so the screen is resumed and visible before the test touches its views.
     */
    static MicrosoftIMActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", "2");
        bundle.putString("tar_lan_id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicrosoftIMActivity.class)
                .putExtra(BaseActivity.BUNDLE, bundle);
        return Robolectric.buildActivity(MicrosoftIMActivity.class, intent).setup().get();
    }

    @Test
    public void typedTextIsTranslatedAndReadAloud() throws Exception {
        MicrosoftIMActivity activity = open();

        activity.mImEtBottomSengText.setText("thank you");
        activity.findViewById(R.id.im_bt_bottom_send).performClick();
        // The message entry already exists right after the click, because get(0) would throw
        // otherwise; its translation and audio fields fill in later.
        MicrosoftIMBean bean = activity.getMicrosoftIMBeans().get(0);
        // Allows up to 200 rounds of 50 ms, about 10 s, and stops as soon as the local voice file
        // path is set.
        for (int i = 0; i < 200 && (bean.localVoiceUrlPath == null || bean.localVoiceUrlPath.isEmpty()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals("thank you", bean.getSrcContent());
        assertEquals("[zh] 谢谢", bean.getTarContent());
        assertTrue(new File(bean.localVoiceUrlPath).length() > 0);
        // Sending also empties the input box.
        assertEquals("", activity.mImEtBottomSengText.getText().toString());
    }

    @Test
    public void heldSpeechIsRecognizedTranslatedAndSpoken() throws Exception {
        // the microphone hears "thank you" spoken, at the pace of real time
        final ByteBuffer heard = ByteBuffer.wrap(AudioFileToStreamTest.speech("thank you"));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Each read hands out at most the requested bytes and returns 0 once the speech is
                // used up. Sleeping n/32 ms paces the reads to 32 bytes per millisecond, so a
                // 3200-byte read takes 100 ms.
                int n = Math.min(sizeInBytes, heard.remaining());
                heard.get(audioData, offsetInBytes, n);
                try {
                    Thread.sleep(n / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
        MicrosoftIMActivity activity = open();

        // Both events share the same down time so they form one gesture. The 1.5 s sleep between
        // them keeps the button held while the recorder reads the speech.
        long down = SystemClock.uptimeMillis();
        activity.mRedVoice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1500);
        activity.mRedVoice.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        // Waits, for about 10 s at most, until a message exists and its voice file path is not
        // empty.
        for (int i = 0; i < 200 && (activity.getMicrosoftIMBeans().isEmpty()
                || TextUtils.isEmpty(activity.getMicrosoftIMBeans().get(0).localVoiceUrlPath)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Clears the microphone source before the asserts, so a failed assert does not leave this
        // speech in place for a later test.
        ShadowAudioRecord.clearSource();

        MicrosoftIMBean bean = activity.getMicrosoftIMBeans().get(0);
        assertEquals("thank you", bean.getSrcContent());
        assertEquals("[zh] 谢谢", bean.getTarContent());
        assertTrue(new File(bean.localVoiceUrlPath).length() > 0);
    }
}
