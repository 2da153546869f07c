/*
 * Drives PackageActivity under Robolectric against BackendServer. Each test starts the server,
 * logs a Buyer in and, where needed, buys packages through buyer.buy before opening the screen
 * with open(). Tab fragments are reached through screen.mFragments, where index 0 is the travel
 * list, 1 the driving list and 2 the insurance list. tab() clicks a tab and waits for its list's
 * adapter, row() lays that list out so its first row exists, and state() reads that row's status.
 * Started screens are read from the shadow activity's next started intent, and
 * controller.pause().resume() is how a test comes back to the screen so its lists reload.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.mypackage.Buyer;
import com.brarilin.tourism.business.mypackage.view.fragment.DrivingFragment;
import com.brarilin.tourism.business.mypackage.view.fragment.TravelFragment;
import com.test.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;

/**
 * C1 my packages (travel, driving licence and insurance tabs with their statuses), C3 the way from
 * an empty list to the package shop, C5 the details of a used driving or an insurance package.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageActivityTest {
    /**
     * Path of the driving-licence package list, passed as the second argument of buyer.buy in two
     * tests, as other calls pass the phone and insurance list paths.
     */
    private static final String DRIVING = "v6/drivingLicensePackage/listDrivingLicensePackage";
    private Buyer buyer;
    /**
     * Kept from open() so that later steps can pause and resume the same activity instance.
     */
    private ActivityController<PackageActivity> controller;

    /**
     * Runs before each test, so every test starts BackendServer and has a freshly logged-in buyer
     * before anything is bought or opened.
     */
    @Before
    public void logIn() throws Exception {
        BackendServer.start();
        buyer = Buyer.logIn((TeApplication) RuntimeEnvironment.getApplication());
    }

    private PackageActivity open() throws Exception {
        // setup() carries the activity through create, start and resume, and the intent is built
        // from the buyer's app context.
        controller = Robolectric.buildActivity(PackageActivity.class, new Intent(buyer.app, PackageActivity.class)).setup();
        PackageActivity screen = controller.get();
        // The travel tab counts as loaded when either its list has entries or its blank layout
        // shows, so tests with and without bought packages both get past this wait.
        Buyer.runUntil(() -> ((TravelFragment) screen.mFragments.get(0)).mInfoList.size() > 0
                || ((TravelFragment) screen.mFragments.get(0)).mBlankLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Taps the tab and waits until its list shows rows. */
    private RecyclerView tab(PackageActivity screen, int id, int index) throws Exception {
        // Clicking the tab leads to the fragment at index being shown; its view and the list's
        // adapter are waited for rather than read at once.
        screen.findViewById(id).performClick();
        // Index 1 selects the driving list's id and any other index selects the insurance list's
        // id, so only indexes 1 and 2 fit this helper.
        Buyer.runUntil(() -> screen.mFragments.get(index).getView() != null
                && ((RecyclerView) screen.mFragments.get(index).getView().findViewById(
                        index == 1 ? R.id.driving_rlv : R.id.insurance_rlv)).getAdapter() != null);
        return (RecyclerView) screen.mFragments.get(index).getView().findViewById(index == 1 ? R.id.driving_rlv : R.id.insurance_rlv);
    }

    /** The first row of the shown tab's list. */
    private static View row(RecyclerView list) {
        // A RecyclerView has no child views until it is measured and laid out; an exact 1080 by
        // 1920 pass makes it bind its first row, so getChildAt(0) returns a view when the adapter
        // has items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /**
     * Reads the status text of the first row, which is that package's status when the tab holds a
     * single bought package.
     */
    private static String state(RecyclerView list) {
        return ((TextView) row(list).findViewById(R.id.item_info_tv_state)).getText().toString();
    }

    /**
     * One package of each kind is bought before opening, so each tab has one row: the travel list
     * must count 1 with its blank layout gone, the driving row must read the unused status and the
     * insurance row the ongoing one.
     */
    @Test
    public void boughtPackagesAreListedUnderTheirTabsWithTheirStatus() throws Exception {
        buyer.buy("T30", "v6/phonePackage/listPhonePackage");
        buyer.buy("D1", DRIVING);
        buyer.buy("I1", "v6/insurancePackage/listInsurancePackage");
        PackageActivity screen = open();

        TravelFragment travel = (TravelFragment) screen.mFragments.get(0);
        // open() can return on the blank layout alone, so the travel list is waited for again
        // before it is counted.
        Buyer.runUntil(() -> travel.mInfoList.size() > 0);
        assertEquals(1, travel.mInfoList.size());
        assertEquals(View.GONE, travel.mBlankLayout.getVisibility());

        assertEquals(screen.getString(R.string.driving_status_unused), state(tab(screen, R.id.package_rv_driving, 1)));
        assertEquals(screen.getString(R.string.package_insurance_ongoing2), state(tab(screen, R.id.package_rv_insurance, 2)));
    }

    /**
     * With nothing bought, open() returns once the travel tab's blank layout shows, which the
     * first assertion checks.
     */
    @Test
    public void withoutPackagesTheTravelAndDrivingTabsLeadToTheShop() throws Exception {
        PackageActivity screen = open();
        TravelFragment travel = (TravelFragment) screen.mFragments.get(0);
        assertEquals(View.VISIBLE, travel.mBlankLayout.getVisibility());

        // The go link of the empty travel list must start PackageWebViewActivity with a web_url
        // under the package shop address whose query names the Travel type.
        travel.mTvGo.performClick();

        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageWebViewActivity.class.getName(), shop.getComponent().getClassName());
        String url = shop.getBundleExtra(BaseActivity.BUNDLE).getString("web_url");
        // The url is given as the assertion message, so a failure prints it.
        assertTrue(url, url.startsWith(ApiUrls.baseUrl + ApiUrls.PACKAGE_WEB_URL) && url.contains("packageType=Travel"));

        // the Driving tab's empty list: a tap on its words
        screen.findViewById(R.id.package_rv_driving).performClick();
        // Fetched after the tab click; the fragment's blank layout only exists once its view is
        // created, hence the null check in the wait.
        DrivingFragment driving = (DrivingFragment) screen.mFragments.get(1);
        Buyer.runUntil(() -> driving.mBlankLayout != null && driving.mBlankLayout.getVisibility() == View.VISIBLE);
        // The driving go text is reached by real touches rather than performClick: its window
        // location plus 5 pixels puts a down and an up event just inside its top-left corner, e.g.
        // a location of (100, 400) sends both events at (105, 405) through the decor view.
        int[] at = new int[2];
        driving.mTvGo.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        // Idling the main looper lets the click posted from the up event run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        url = shadowOf(screen).getNextStartedActivity().getBundleExtra(BaseActivity.BUNDLE).getString("web_url");
        assertTrue(url, url.contains("packageType=Drivers"));
    }

    /** C3: a package bought in the shop that the empty list led to is listed on the way back. */
    @Test
    public void aPackageBoughtFromTheEmptyListIsListedOnReturn() throws Exception {
        // Opens on an empty list, follows the shop link, then buys a travel package; the later
        // count of 1 holds only because the list is loaded again on resume.
        PackageActivity screen = open();
        TravelFragment travel = (TravelFragment) screen.mFragments.get(0);
        travel.mTvGo.performClick();

        buyer.buy("T30", "v6/phonePackage/listPhonePackage");
        controller.pause().resume(); // back from the shop: the list reloads
        Buyer.runUntil(() -> travel.mInfoList.size() > 0);
        // The adapter's count is checked as well as mInfoList, so the reloaded data must have
        // reached the list view too.
        assertEquals(1, travel.mSlideRecyclerListView.getAdapter().getItemCount());
        assertEquals(View.GONE, travel.mBlankLayout.getVisibility());
    }

    /**
     * An unused driving row opens DrivingEditActivity with the package id in its bundle; that id
     * is committed straight to the backend with buyer.call, and after a resume the row reads USED
     * and opens DrivingPreviewActivity, whose fields must show the committed name, email and
     * ongoing status.
     */
    @Test
    public void anUnusedDrivingPackageOpensTheFormAndASubmittedOneItsDetails() throws Exception {
        buyer.buy("D1", DRIVING);
        PackageActivity screen = open();
        DrivingFragment driving = (DrivingFragment) screen.mFragments.get(1);
        row(tab(screen, R.id.package_rv_driving, 1)).findViewById(R.id.item_info_layout).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(DrivingEditActivity.class.getName(), form.getComponent().getClassName());
        String id = form.getBundleExtra(BaseActivity.BUNDLE).getString("id");

        // the form sent (as DrivingEditActivityTest does through the screen)
        buyer.call("v6/drivingLicensePackage/commitDrivingLicense", "id", id, "driverName", "Li Lei",
                "drivingLicenseImage1", ApiUrls.baseUrl + "files/a.jpg", "receiveMode", "EMAIL", "email", "li@example.com");
        Thread.sleep(1000); // filling in the form takes longer than a double tap
        controller.pause().resume(); // back from the form: the list reloads
        // Waits on the first entry's status rather than the list size, because the list already
        // held one entry before the reload.
        Buyer.runUntil(() -> "USED".equals(driving.mInfoList.get(0).getStatus()));
        row(driving.mSlideRecyclerListView).findViewById(R.id.item_info_layout).performClick();

        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DrivingPreviewActivity.class.getName(), details.getComponent().getClassName());
        // The preview is built from the started intent itself, so it receives the same bundle the
        // list passed.
        DrivingPreviewActivity preview = Robolectric.buildActivity(DrivingPreviewActivity.class, details).setup().get();
        Buyer.runUntil(() -> preview.mTvName.getText().length() > 0);
        assertEquals("Li Lei", preview.mTvName.getText().toString());
        assertEquals("li@example.com", preview.mTvEmail.getText().toString());
        assertEquals(screen.getString(R.string.driving_status_ongoing), preview.mTvStatus.getText().toString());
    }

    /**
     * The insurance row opens InsurancePreviewActivity; once its time text is filled it must
     * contain " - " between two values.
     */
    @Test
    public void anInsurancePackageOpensItsPolicy() throws Exception {
        buyer.buy("I1", "v6/insurancePackage/listInsurancePackage");
        PackageActivity screen = open();
        row(tab(screen, R.id.package_rv_insurance, 2)).findViewById(R.id.item_info_layout).performClick();

        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(InsurancePreviewActivity.class.getName(), details.getComponent().getClassName());
        InsurancePreviewActivity preview = Robolectric.buildActivity(InsurancePreviewActivity.class, details).setup().get();
        Buyer.runUntil(() -> preview.mTvTime.getText().length() > 0);
        assertTrue(preview.mTvTime.getText().toString().contains(" - "));
    }
}
