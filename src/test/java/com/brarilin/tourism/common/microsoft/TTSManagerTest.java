/*
 * Checks the guards TTSManager applies to text length and language before a speech request.
 * BackendServer is started before and stopped after each test, so the accepted case gets an
 * answer. The speak helper turns the asynchronous listener into a list holding either the URL or a
 * fail message.
 */
package com.brarilin.tourism.common.microsoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarilin.tourism.common.microsoft.inter.OnTextToVoiceListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** Read aloud: the limits checked before the text goes to the speech service. */
@RunWith(RobolectricTestRunner.class)
public class TTSManagerTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    static List<String> speak(String lang, String text) throws InterruptedException {
        final List<String> results = new ArrayList<>();
        TTSManager.getInstance().textToVoice(lang, text, new OnTextToVoiceListener() {
            @Override
            public void onSuccess(String url) {
                results.add(url);
            }

            @Override
            public void onFail(Throwable throwable) {
                results.add("fail: " + throwable.getMessage());
            }
        });
        // Polls up to 200 times, 50 ms apart (about 10 seconds), idling the main looper each time,
        // because callbacks posted to the main thread run only when Robolectric's looper is idled.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return results;
    }

    @Test
    public void refusesLongTextAndUnsupportedLanguages() throws Exception {
        StringBuilder long1001 = new StringBuilder();
        for (int i = 0; i < 1001; i++) {
            long1001.append('a');
        }
        // 1001 characters get the long-text failure and an unknown language code gets the other
        // failure. 1000 characters (the substring from index 1) get through to an mp3 URL, which
        // puts the limit at exactly 1000.
        assertEquals("[fail: 文字过多，无法朗读]", speak("en", long1001.toString()).toString());
        assertEquals("[fail: 暂不支持该语言的朗读]", speak("xx", "hello").toString());
        assertTrue(speak("en", long1001.substring(1)).get(0).endsWith(".mp3"));
    }
}
