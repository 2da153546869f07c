/*
 * Loads the recommended cities, the recommended sceneries and the banners for the main "found"
 * screen and hands each result to FoundPresenter.View. Each load builds a request URL, passes it
 * with a FlexObserver to a provider singleton, and in onNext checks result == 1 before parsing the
 * JSON array into bean lists. Scenery loading is paged: mPage is the next page to request, it
 * advances only after a successful response that reports more pages, and start() resets it to 1.
 * City and scenery failures reach the view through loadError. Banner failures are only logged.
 */
package com.brarilin.tourism.business.main.presenter.Impl;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.business.city.data.CityEntity;
import com.brarilin.tourism.business.city.data.provider.CityDataProvider;
import com.brarilin.tourism.business.main.bean.CityBean;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.business.main.data.provider.FoundDataProvider;
import com.brarilin.tourism.business.main.presenter.FoundPresenter;
import com.brarilin.tourism.business.scenery.data.SceneryEntity;
import com.brarilin.tourism.business.scenery.data.provider.SceneryDataProvider;
import com.brarilin.tourism.common.BaseHttpGetResultBean;
import com.brarilin.tourism.common.widget.banner2.bean.BannerBean;
import com.test.AppHelper;
import com.google.gson.JsonArray;
import com.test.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.test.UrlConstructor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoundPresenterImpl implements FoundPresenter.Presenter {

    //城市接口传的id
    public static final String provinceId = "4";
    /**
     * Query string appended to the banner URL; with provinceId "4" it reads "?p_id=4".
     */
    public static final String provinceIdUrl = "?p_id=" + provinceId;
    public FoundPresenter.View mView;
    /**
     * Next scenery page to request. Only loadSceneryData's success path moves it forward, and
     * start() sets it back to 1.
     */
    public int mPage = 1;
    /**
     * Page sent by loadCityData. No code in this class changes it, so every city request asks for
     * page 1.
     */
    public int cityPage = 1;

    public FoundPresenterImpl(FoundPresenter.View view) {
        this.mView = view;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void start() {
        // Resets only the scenery paging; cityPage is left as it is.
        mPage = 1;
    }

    @Override
    public void loadCityData() {
        // Requests recommended provinces six per page, filtered by cid = provinceId;
        // AppHelper.buildApiUrl joins the path and these parameters.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + cityPage);
        map.put("is_recommend", "1");
        map.put("cid", FoundPresenterImpl.provinceId);
        map.put("page_size", "6");
        String url = AppHelper.buildApiUrl("home/api/provinces", map);


        CityDataProvider.getInstance().getCityData(url, new FlexObserver<CityEntity>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 1003 is the error code passed to the view for a failed city or scenery request.
                mView.loadError(1003);
            }

            @Override
            public void onNext(CityEntity entity) {
                // A result of 1 means success. Any other value gives the view null and shows the
                // server's error message as a toast.
                if (1 == entity.getResult()) {

                    JsonArray dataList = entity.getData();
                    List<CityBean> cityBeanList = new ArrayList<>();
                    // When the array is null or empty, initCityListView is not called at all, so
                    // the view keeps whatever it showed before.
                    if (dataList != null && dataList.size() > 0) {
                        JsonParser jsonParser = new JsonParser();
                        cityBeanList = jsonParser.fromJson(dataList, new TypeToken<List<CityBean>>() {
                        }.getType());
                        mView.initCityListView(cityBeanList);
                    }
                } else {
                    mView.initCityListView(null);
                    ToastUtil.showMessage(entity.getErrorMsg());
                }
            }

            @Override
            public boolean doInBackground(CityEntity entity) {
                // All three observers return false here; what that return value controls is up to
                // FlexObserver.
                return false;
            }

            @Override
            public void onComplete() {
            }
        });


    }

    @Override
    public void loadSceneryData() {
        HashMap<String, String> map = new HashMap<>();
        // Scenery requests ask for seven recommended items of the province, with c_id and
        // parent_id both "0".
        map.put("page", "" + mPage);
        map.put("is_recommend", "1");
        map.put("p_id", FoundPresenterImpl.provinceId);
        map.put("c_id", "0");
        map.put("page_size", "7");
        map.put("parent_id", "0");
        String url = AppHelper.buildApiUrl("home/api/tourism", map);
        SceneryDataProvider.getInstance().getSceneryList(url, new FlexObserver<SceneryEntity>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.loadError(1003);
            }

            @Override
            public void onNext(SceneryEntity entity) {
                if (1 == entity.getResult()) {
                    JsonArray dataList = entity.getData();
                    // Unlike the city path, an empty or null array still reaches the view, as an
                    // empty list.
                    List<SceneryBean> sceneryEntityList = new ArrayList<>();
                    if (dataList != null && dataList.size() > 0) {
                        JsonParser jsonParser = new JsonParser();
                        sceneryEntityList = jsonParser.fromJson(dataList, new TypeToken<List<SceneryBean>>() {
                        }.getType());
                    }
                    boolean hasNext;
                    // Example: requesting page 1 when last_page is 3 gives hasNext true and sets
                    // mPage to 2 for the next call; requesting page 3 gives hasNext false and
                    // leaves mPage at 3.
                    if (entity.getMeta().getLast_page() > mPage) {
                        hasNext = true;
                        mPage++;
                    } else {
                        hasNext = false;
                    }
                    mView.initSceneryListView(sceneryEntityList, hasNext);
                } else {
                    // On failure mPage is not changed, so the next call asks for the same page
                    // again.
                    mView.initSceneryListView(null, false);
                    ToastUtil.showMessage(entity.getErrorMsg());
                }

            }

            @Override
            public boolean doInBackground(SceneryEntity entity) {
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadBannerData() {
        // The banner URL is built by plain concatenation with UrlConstructor.baseUrl instead of
        // AppHelper.buildApiUrl.
        String url = UrlConstructor.baseUrl + "home/api/banner" + provinceIdUrl;


        FoundDataProvider.getInstance().getMianFountBanner(url, new FlexObserver<BaseHttpGetResultBean>() {
            @Override
            public void onError(Throwable e) {
                // Banner errors are only printed; the view is not told.
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseHttpGetResultBean result) {

                // A result other than 1 is ignored without notice. A successful response with an
                // empty array sends an empty list to the view.
                if (1 == result.getResult()) {
                    JsonArray dataList = result.getData();
                    List<BannerBean> bannerBeanList = new ArrayList<BannerBean>();
                    if (dataList != null && dataList.size() > 0) {
                        JsonParser jsonParser = new JsonParser();
                        bannerBeanList = jsonParser.fromJson(dataList, new TypeToken<List<BannerBean>>() {
                        }.getType());
                    }
                    mView.initBannerListView(bannerBeanList);
                }
            }

            @Override
            public boolean doInBackground(BaseHttpGetResultBean result) {
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onError(String message) {

    }
}
