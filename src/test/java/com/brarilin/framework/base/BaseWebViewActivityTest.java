/*
 * Drives BaseWebViewActivity through a minimal subclass under Robolectric, passing the page URL in
 * as an intent extra. The tests check what the web view was asked to load, and when back and the
 * close button finish the screen.
 */
package com.brarilin.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.brarilin.framework.widget.RippleView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // The framework layer runs without TeApplication's SDK set-up
public class BaseWebViewActivityTest {

    public static class PageScreen extends BaseWebViewActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Loads only after super.onCreate, so BaseWebViewActivity's own set-up has run first.
            loadUrl(getIntent().getStringExtra("url"));
        }
    }

    private PageScreen open(String url) {
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), PageScreen.class);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(PageScreen.class, intent).setup().get();
    }

    @Test
    public void theWebViewLoadsTheUrlTheScreenIsGiven() {
        PageScreen screen = open("http://127.0.0.1:18080/article/1.html");
        // Robolectric's WebView shadow records the URL instead of fetching it, so no server needs
        // to listen on this address.
        assertEquals("http://127.0.0.1:18080/article/1.html", shadowOf(screen.mBasewebWv).getLastLoadedUrl());
        assertEquals("http://127.0.0.1:18080/article/1.html", screen.mUrl);
    }

    @Test
    public void backClosesTheScreenWhenGoingBackIsNotAllowed() {
        PageScreen screen = open("http://127.0.0.1:18080/article/2.html");
        // With going back disallowed, back must finish the screen.
        screen.setUnCanGoBack(true);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCloseButtonFinishesTheScreenWhenItsRippleEnds() {
        PageScreen screen = open("http://127.0.0.1:18080/article/3.html");
        screen.mCommonWebTitleRvLeftClose.performClick();
        // The click alone does not finish the screen. The finish waits for the ripple and runs
        // once the paused main looper is idled for RIPPLE_DURATION.
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RippleView.RIPPLE_DURATION));
        assertTrue(screen.isFinishing());
    }
}
