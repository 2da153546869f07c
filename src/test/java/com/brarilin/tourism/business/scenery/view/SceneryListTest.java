/*
 * Tests the scenic-spot screens and their list presenter under Robolectric. The first two tests
 * start BackendServer, open activities with open() and follow each screen's item click listener to
 * the next started intent, building the next activity from it: parent list, child list, details
 * page. The third test replaces SceneryDataProvider.instance with a subclass that only captures
 * the observer, so the test itself feeds answers to SceneryListPresenterImpl, and sets the
 * instance back to null in finally.
 */
package com.brarilin.tourism.business.scenery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.tourism.business.callrecord.presentation.RecordPresenter;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.business.scenery.data.SceneryEntity;
import com.brarilin.tourism.business.scenery.data.provider.SceneryDataProvider;
import com.brarilin.tourism.business.scenery.presenter.SceneryListPresenter;
import com.brarilin.tourism.business.scenery.presenter.Impl.SceneryListPresenterImpl;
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
public class SceneryListTest {

    /**
     * Builds an activity of the given class from the intent, runs it through setup() and returns
     * the instance, so each test can read the live screen's fields.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** H3: the top-level scenic spots; one opens its child list, which lists the spot and its children. */
    @Test
    public void parentSpotsListAndOpenTheirChildren() throws Exception {
        BackendServer.start();
        final ParentSceneryListActivity parents = open(ParentSceneryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentSceneryListActivity.class));
        // The parent list loads asynchronously; its first spot must have id 101, which the child
        // list later repeats as its first entry.
        TestUser.waitFor(() -> !parents.mSceneryBeanList.isEmpty());
        SceneryBean palace = parents.mSceneryBeanList.get(0);
        assertEquals(101, palace.getId());

        // The adapter's listener is called directly with the bean instead of tapping a row view.
        parents.mSceneryAdapter.mItemClickListener.onItemClick(palace);
        Intent started = shadowOf(parents).getNextStartedActivity();
        assertEquals(ChildrenSceneryListActivity.class.getName(), started.getComponent().getClassName());

        final ChildrenSceneryListActivity children = open(ChildrenSceneryListActivity.class, started);
        // Three entries: the parent spot itself first, then its children, as the check on index 0
        // shows.
        TestUser.waitFor(() -> children.mSceneryBeanList.size() == 3);
        assertEquals(palace.getId(), children.mSceneryBeanList.get(0).getId());
        assertEquals("故宫", children.mCommonTitleTvTitle.getText().toString());

        children.mCommonTitleIvRight.performClick(); // the zh/en switch
        // After the switch the same title view must show the English name.
        assertEquals("The Palace Museum", children.mCommonTitleTvTitle.getText().toString());
    }

    /** H4: a child spot opens its details page, which asks for the spot's page on the stand-in server. */
    @Test
    public void aSpotOpensItsDetailsPage() throws Exception {
        BackendServer.start();
        // Builds by hand the bundle the parent list would pass: the spot under "SceneryBean", a
        // city id and isChina 0, all inside the BaseActivity.BUNDLE extra.
        SceneryBean palace = new SceneryBean();
        palace.id = 101;
        palace.name = "故宫";
        palace.name_en = "The Palace Museum";
        Bundle b = new Bundle();
        b.putSerializable("SceneryBean", palace);
        b.putString("cityId", "1");
        b.putInt("isChina", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildrenSceneryListActivity.class);
        intent.putExtra(BaseActivity.BUNDLE, b);
        final ChildrenSceneryListActivity children = open(ChildrenSceneryListActivity.class, intent);
        TestUser.waitFor(() -> children.mSceneryBeanList.size() == 3);

        // The child listener takes an id rather than a bean; index 1 is picked because index 0 is
        // the parent spot itself.
        children.mChildrenSceneryAdapter.mItemClickListener.onItemClick(children.mSceneryBeanList.get(1).getId());
        Intent started = shadowOf(children).getNextStartedActivity();
        assertEquals(SceneryDetailsWebViewActivity.class.getName(), started.getComponent().getClassName());
        SceneryDetailsWebViewActivity details = open(SceneryDetailsWebViewActivity.class, started);
        // The shadow WebView records the last url it was asked to load, so no page has to load:
        // the url must carry the chosen id and the isChina=0 from the bundle.
        String loaded = shadowOf(details.mBasewebWv).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("mobile_g/#/tourDetail?id=" + children.mSceneryBeanList.get(1).getId() + "&isChina=0"));
    }

    /** H3: an answer without success ends loading as a failure; a failure after the screen closed is dropped. */
    @Test
    public void aFailedAnswerEndsLoadingAndALateFailureIsDropped() {
        // A one-slot array lets the anonymous provider hand the captured observer out of its
        // callback.
        final FlexObserver<?>[] request = new FlexObserver<?>[1];
        // getSceneryList never answers by itself, so the presenter sees nothing until the test
        // calls onNext or onError on the captured observer.
        SceneryDataProvider.instance = new SceneryDataProvider() {
            @Override
            public void getSceneryList(String urlString, FlexObserver<SceneryEntity> observer) {
                request[0] = observer;
            }
        };
        final List<Integer> errors = new ArrayList<>();
        try {
            SceneryListPresenterImpl presenter = new SceneryListPresenterImpl(new SceneryListPresenter.View() {
                public void loadError(int errorCode) { errors.add(errorCode); }
                public void initListView(boolean hasMore, List<SceneryBean> beans) {}
                public void loadMore(boolean hasMore, List<SceneryBean> beans) {}
                public void setPresenter(RecordPresenter.Presenter presenter) {}
                public void initView() {}
            });
            // Starts a request so that the provider receives the presenter's observer in
            // request[0].
            presenter.loadSceneryList(0, "", 0);
            ((FlexObserver<SceneryEntity>) request[0]).onNext(new Gson().fromJson("{\"result\":0,\"errorMsg\":\"Busy\"}", SceneryEntity.class));
            // The answer parsed with result 0 must reach the view as exactly one loadError with
            // code 1003.
            assertEquals(Arrays.asList(1003), errors);

            // After destroy, an onError on the old observer must not reach the view, so the error
            // list stays at one entry.
            presenter.destroy();
            request[0].onError(new IOException("offline"));
            assertEquals(1, errors.size());
        } finally {
            // Runs even when an assertion fails, so the capturing provider does not remain in
            // place for other tests.
            SceneryDataProvider.instance = null;
        }
    }
}
