/*
 * Robolectric tests for the city screens, run against the local BackendServer. The city list loads
 * its cities and opens a city's web page. That page loads its URL, switches language and opens a
 * list of scenic spots. The list presenter reports errors. The first two tests drive real
 * activities through their listeners and bridge methods and read the started intents from the
 * activity shadows. The third test replaces CityDataProvider.instance with a provider that keeps
 * the observer, so the test can feed answers to the presenter by hand.
 */
package com.brarilin.tourism.business.city.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.tourism.business.city.data.CityEntity;
import com.brarilin.tourism.business.city.data.provider.CityDataProvider;
import com.brarilin.tourism.business.city.presenter.CityListPresenter;
import com.brarilin.tourism.business.city.presenter.Impl.CityListPresenterImpl;
import com.brarilin.tourism.business.callrecord.presentation.RecordPresenter;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.main.bean.CityBean;
import com.brarilin.tourism.business.scenery.view.ChildrenSceneryListActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    /** H1: all cities come in a grid; a city, even tapped twice, opens its page on the stand-in server once. */
    @Test
    public void citiesAreListedAndACityOpensItsPage() throws Exception {
        BackendServer.start();
        final CityListActivity screen = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // The list fills only after the server answers, so the test goes on once mCityBeanList
        // holds all ten cities, with Beijing first.
        TestUser.waitFor(() -> screen.mCityBeanList.size() == 10);
        CityBean beijing = screen.mCityBeanList.get(0);
        assertEquals("Beijing", beijing.getName_en());

        // Calling the adapter's listener directly skips view layout. The second call, 100 ms
        // later, must start nothing, as the final assertNull checks.
        screen.mCityAdapter.mItemClickListener.onItemClick(beijing);
        Thread.sleep(100);
        screen.mCityAdapter.mItemClickListener.onItemClick(beijing);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The URL is built from the tapped city's id, so for Beijing it ends in
        // "mobile_g/#cityDetail?id=" plus its own id and "&isChina=1".
        assertTrue(started.getBundleExtra("bundle").getString("web_url").endsWith("mobile_g/#cityDetail?id=" + beijing.getId() + "&isChina=1"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** H2: the city page loads its URL, switches language through the page, and opens the page's scenic spot list. */
    @Test
    public void theCityPageSwitchesLanguageAndOpensItsScenicSpots() throws Exception {
        BackendServer.start();
        CityBean city = new CityBean();
        city.id = 1;
        city.name = "北京";
        city.name_en = "Beijing";
        Bundle b = new Bundle();
        // The page is given a URL of the same shape the list builds, plus the city bean it shows,
        // both under BaseActivity.BUNDLE.
        b.putString("web_url", com.test.ApiUrls.baseUrl + "mobile_g/#cityDetail?id=1&isChina=1");
        b.putSerializable("cityBean", city);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityWebViewActivity.class);
        intent.putExtra(BaseActivity.BUNDLE, b);
        CityWebViewActivity page = Robolectric.buildActivity(CityWebViewActivity.class, intent).setup().get();
        assertTrue(shadowOf(page.mBasewebWv).getLastLoadedUrl().contains("mobile_g/#cityDetail?id=1&isChina=1"));

        // One tap on the right title icon sets the title to the city's English name and asks the
        // page, through a javascript: URL, to switch language.
        page.mCommonWebTitleIvRight.performClick();
        assertEquals("Beijing", page.mCommonWebTitleTvTitle.getText().toString());
        assertEquals("javascript:blockoutLanguage(0)", shadowOf(page.mBasewebWv).getLastLoadedUrl());

        page.gotoChildrenSceneryList("{\"id\":101,\"name\":\"故宫\",\"name_en\":\"The Palace Museum\"}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ChildrenSceneryListActivity.class.getName(), started.getComponent().getClassName());
        // cityId comes from the page's own city bean (1), not from the spot's id 101 in the JSON
        // the page passes.
        assertEquals("1", started.getBundleExtra("bundle").getString("cityId"));
        assertEquals(0, started.getBundleExtra("bundle").getInt("isChina"));
    }

    /** H1: an answer without success ends loading as a failure; a failure after the screen closed is dropped. */
    @Test
    public void aFailedAnswerEndsLoadingAndALateFailureIsDropped() {
        // A one-element array lets the anonymous provider hand the observer it receives back to
        // the test.
        final FlexObserver<?>[] request = new FlexObserver<?>[1];
        // The replacement provider sends no request. It only keeps the observer, so the test can
        // answer in place of the server.
        CityDataProvider.instance = new CityDataProvider() {
            @Override
            public void getCityData(String pUrl, FlexObserver<CityEntity> pFlexObserver) {
                request[0] = pFlexObserver;
            }
        };
        final List<Integer> errors = new ArrayList<>();
        try {
            CityListPresenterImpl presenter = new CityListPresenterImpl(new CityListPresenter.View() {
                public void loadMore(boolean isHasMore, List<CityBean> pCityBeans) {}
                public void initListView(boolean isHasMore, List<CityBean> pCityBeans) {}
                public void loadError(int pErrorCode) { errors.add(pErrorCode); }
                public void setPresenter(RecordPresenter.Presenter presenter) {}
                public void initView() {}
            });
            presenter.loadCityList(0);
            ((FlexObserver<CityEntity>) request[0]).onNext(new Gson().fromJson("{\"result\":0,\"errorMsg\":\"Busy\"}", CityEntity.class));
            assertEquals(Arrays.asList(1003), errors);

            // After destroy the presenter must ignore callbacks, so the late onError below adds
            // nothing to errors.
            presenter.destroy();
            request[0].onError(new IOException("offline"));
            assertEquals(1, errors.size());
        } finally {
            // Clearing the override in finally keeps the observer-keeping provider out of other
            // tests run in the same JVM.
            CityDataProvider.instance = null;
        }
    }
}
