/*
 * Checks two things MainActivity does on its own when its Translator tab opens. A user marked with
 * setUserVerified(true) gets a rating prompt, and the device's last known GPS position sets the
 * app's region and city. DeviceGeocoder is registered through @Config as Robolectric's shadow of
 * Geocoder. As a result, every reverse lookup in these tests answers with one Paris address,
 * whatever coordinates are passed. Each test runs Steps.boot first, so the server and the config
 * are ready before the tab is opened.
 */
package com.brarilin.tourism.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.brarilin.framework.dialog.CommonTeDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** J17 and J18: what the Translator tab does on its own when it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TranslatorTabRatingAndLocationTest.DeviceGeocoder.class)
public class TranslatorTabRatingAndLocationTest {

    /** The device's geocoder: the address of the one place these tests stand at. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setCountryName("France");
            address.setAdminArea("Ile-de-France");
            address.setLocality("Paris");
            return Collections.singletonList(address);
        }
    }

    /**
     * Same steps as translatorTab in TranslatorFragmentTest, but returns the activity instead of
     * the fragment.
     */
    private MainActivity openTranslatorTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbassistant.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** J17: a user the call screen marked for it is asked to rate the app; "very satisfied" opens the store. */
    @Test
    public void aMarkedUserIsAskedToRateTheAppOnce() throws Exception {
        Steps.boot((TeApplication) RuntimeEnvironment.getApplication());
        TeApplication app = TestUser.login();
        // Setting this flag is the mark; opening the tab must show the prompt and clear the flag,
        // which the assertFalse below checks.
        app.setUserVerified(true);

        MainActivity main = openTranslatorTab();

        CommonTeDialog rating = (CommonTeDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertFalse(app.isUserVerified());
        // The right button must lead to a view intent for the store page of this app's package.
        rating.mCommonTvDialogRight.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // Other screens may be started before the store intent, so the queue is drained until the
        // first ACTION_VIEW intent; if none is found, store ends up null.
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(store.getData().toString().contains("details?id=" + app.getPackageName()));
        // The read's default of 0 differs from the expected -1, so this checks a value the prompt
        // actually wrote.
        assertEquals(-1, PreferenceHelper.readInt(app, "sp_app_config_gd", "total_call_time", 0));
    }

    /** J18: with the location granted, the device's position sets the region and city the app works with, and no token. */
    @Test
    public void theDeviceLocationSetsRegionAndCity() throws Exception {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        Steps.boot(app);
        // Both location permissions are granted before the tab opens, so the app's permission
        // check passes without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        // An enabled GPS provider with a last known fix lets the app get a position without
        // waiting for updates. DeviceGeocoder answers Paris whatever the coordinates.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        openTranslatorTab();

        // The region is set asynchronously, so the looper is pumped for up to two seconds until it
        // reads "France".
        assertTrue(Steps.until(() -> "France".equals(app.getRegion()), 2000));
        assertEquals("Paris", app.getCurrentCity());
        // The location path must leave the access token unset.
        assertNull(app.getAccessToken());
    }
}
