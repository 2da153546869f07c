package com.brarilin.tourism.business.discovery.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.discovery.view.activity.DestinationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * G1 and G3. Nothing in the app hosts DiscoveryFragment (the Found tab took its place), so it is
 * hosted here in a plain FragmentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    /** G1: the feed loads its articles and hot destinations; a destination opens its page (G3), which lists its articles. */
    @Test
    public void theFeedListsArticlesAndADestinationOpensItsArticles() throws Exception {
        BackendServer.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final DiscoveryFragment feed = new DiscoveryFragment();
        // DiscoveryFragment needs a host; android.R.id.content of a plain FragmentActivity serves.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commit();
        // Idling runs the commit, so the fragment starts and asks the server for its feed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestUser.waitFor(() -> !feed.mArticleBeanList.isEmpty() && !feed.mLocationBeans.isEmpty());
        assertFalse(feed.mSlideshowBeanList.isEmpty());

        // Clicking the first hot destination records the start intent but does not launch the
        // page.
        feed.mtemLocationClickListener.itemClick(0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DestinationActivity.class.getName(), started.getComponent().getClassName());
        // The destination id sent, to compare with the id the opened page uses.
        String dest = started.getBundleExtra("bundle").getString("dest");

        // The page is built from the exact intent the feed started.
        final DestinationActivity destination = Robolectric.buildActivity(DestinationActivity.class, started).setup().get();
        TestUser.waitFor(() -> !destination.mArticleBeanList.isEmpty());
        assertEquals(dest, destination.mLocationId);
        assertTrue(destination.mCommonTitleTvTitle.getText().length() > 0);
    }
}
