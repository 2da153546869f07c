/*
 * Robolectric tests for the Found tab, the fragment at index 0 of MainActivity's pages. Before
 * each test, Steps.boot prepares the application and a MainActivity is built and set up. Each test
 * waits for server data to fill a list or banner, taps its first item, and checks the class and
 * bundle of the screen that starts. The next helper waits for that start and removes it from the
 * queue. The offline test rebuilds the activity with no active network, restores the network, and
 * then pulls to refresh with synthetic touch events.
 */
package com.brarilin.tourism.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.city.view.CityWebViewActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.main.view.fragment.FoundFragment;
import com.brarilin.tourism.business.scenery.view.ChildrenSceneryListActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * Data arrives asynchronously, so every check polls with Steps.until and a time limit in
 * milliseconds.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

    /**
     * Reassigned by the offline test, which needs an activity created while the network is off.
     */
    private MainActivity main;
    private FoundFragment found;

    @Before
    public void start() throws Exception {
        // Boots the application before any activity is built, since the activity's setup follows
        // it.
        Steps.boot((TeApplication) RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Found page is the first entry of the activity's page list.
        found = (FoundFragment) main.mFragments.get(0);
    }

    private Intent next() throws Exception {
        // Peeks first, so the polling does not consume the intent; the result of until is ignored,
        // and if nothing starts within 3000 ms the method returns null.
        Steps.until(() -> shadowOf(main).peekNextStartedActivity() != null, 3000);
        // Takes the intent off the queue, so a second call returns the next start in order.
        return shadowOf(main).getNextStartedActivity();
    }

    /** J8: the banner comes from the server and a tap opens its page. */
    @Test
    public void aBannerTapOpensItsPage() throws Exception {
        // Both conditions are needed: an adapter alone does not mean a page view has been created
        // to tap.
        assertTrue(Steps.until(() -> found.banner_view.mAdapter != null && found.banner_view.mViewPager.getChildCount() > 0, 5000));

        // The first page's view carries the banner's click handling.
        found.banner_view.mViewPager.getChildAt(0).performClick();

        Intent page = next();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page address travels as "web_url" inside the "bundle" extra.
        assertTrue(page.getBundleExtra("bundle").getString("web_url").startsWith("http"));
    }

    /** J9: popular cities come from the server and a tap opens the city's page. */
    @Test
    public void aPopularCityTapOpensTheCityPage() throws Exception {
        RecyclerView cities = found.mMainFoundCityRclv;
        // The city picture view exists only once the server list has been bound into the
        // RecyclerView.
        assertTrue(Steps.until(() -> cities.findViewById(R.id.img_found_city_pic) != null, 5000));

        cities.findViewById(R.id.img_found_city_pic).performClick(); // the first city

        Intent page = next();
        assertEquals(CityWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The address must contain the city detail route followed by the id parameter.
        assertTrue(page.getBundleExtra("bundle").getString("web_url").contains("mobile_g/#cityDetail?id="));
    }

    /** J10: recommended sceneries come from the server and a tap opens the scenery's list. */
    @Test
    public void aSceneryTapOpensItsList() throws Exception {
        // The first bean is captured before the tap, so the opened list can be matched to it by
        // id.
        assertTrue(Steps.until(() -> !found.mSceneryBeanList.isEmpty(), 5000));
        SceneryBean first = found.mSceneryBeanList.get(0);
        // Waiting for the data is not enough; the row's view must also be bound before it can be
        // clicked.
        assertTrue(Steps.until(() -> found.mMainFoundSceneryXrlv.findViewById(R.id.layout_scenery_item) != null, 3000));

        found.mMainFoundSceneryXrlv.findViewById(R.id.layout_scenery_item).performClick(); // the first row

        Intent page = next();
        assertEquals(ChildrenSceneryListActivity.class.getName(), page.getComponent().getClassName());
        // Compared by id, since the bean in the intent is a separate object from the one in the
        // list.
        assertEquals(first.getId(), ((SceneryBean) page.getBundleExtra("bundle").getSerializable("SceneryBean")).getId());
    }

    /** J10: opened without a network, the sceneries load when the network is back and the user pulls to refresh. */
    @Test
    public void aPullAfterAnOfflineStartLoadsTheSceneries() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored after the offline start.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        // The activity is rebuilt after the network is cleared, so the fragment starts its loads
        // with no network.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        found = (FoundFragment) main.mFragments.get(0);
        Steps.until(() -> found.smartRefreshLayout != null, 3000);
        // The network is back before the pull, so the refresh's load can succeed.
        network.setActiveNetworkInfo(online);

        int[] at = new int[2];
        // Touch coordinates are window coordinates, so the layout's position is added to every
        // event.
        found.smartRefreshLayout.getLocationInWindow(at);
        // A downward drag at x+20: down at y+10, moves to y+200 and y+400, up at y+400, a pull of
        // 390 px.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // Dispatched from the decor view so the events reach the refresh layout as a real
            // touch would.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], at[0] + 20, at[1] + e[1], 0));
        }
        assertTrue(Steps.until(() -> !found.mSceneryBeanList.isEmpty(), 5000));
    }
}
