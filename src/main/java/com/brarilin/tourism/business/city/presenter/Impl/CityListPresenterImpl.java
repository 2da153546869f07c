/*
 * Loads pages of cities for the list screen and turns each response into one View callback.
 * loadCityList builds a query with fixed cid, is_recommend and page_size plus the current mPage,
 * sends it through CityDataProvider, and in onNext decodes the data rows into CityBean objects
 * with Gson. The meta last page decides whether more pages exist and advances mPage, and the
 * loading mode picks which View method is called. start must run before a refresh so paging
 * restarts at 1; destroy sets a flag that stops later responses from reaching the View.
 */
package com.brarilin.tourism.business.city.presenter.Impl;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.business.city.data.CityEntity;
import com.brarilin.tourism.business.city.data.provider.CityDataProvider;
import com.brarilin.tourism.business.city.presenter.CityListPresenter;
import com.brarilin.tourism.business.main.bean.CityBean;
import com.test.AppHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListPresenterImpl implements CityListPresenter.Presenter {
    public CityListPresenter.View mView;
    public String page_size = "10";
    /**
     * Next page to request; it only moves forward in onNext and goes back to 1 in start.
     */
    public int mPage = 1;
    public boolean isDestory = false;

    public CityListPresenterImpl(CityListPresenter.View pView) {
        this.mView = pView;
    }

    @Override
    public void start() {
        mPage = 1;
    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


    @Override
    public void destroy() {
        isDestory = true;
    }


    @Override
    public void onError(String pMsg) {

    }

    @Override
    public void loadCityList(final int mLoadingMode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cid", "4");
        params.put("page", mPage + "");
        params.put("is_recommend", "0");
        params.put("page_size", page_size);
        // The page value is read when the request is built, so two loads started before any
        // response both ask for the same page.
        String url = AppHelper.buildApiUrl("home/api/provinces", params);
        CityDataProvider.getInstance().getCityData(url, new FlexObserver<CityEntity>() {

            @Override
            public boolean doInBackground(CityEntity cityEntity) {
                return false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(CityEntity cityEntity) {
                // After destroy a result is dropped; a failed result ends loading with 1003 and
                // the server's message.
                if (1 == cityEntity.getResult() && !isDestory) {
                    JsonArray rows = cityEntity.getData();
                    List<CityBean> cityBeans = new ArrayList<>();
                    // Null or empty rows leave cityBeans as an empty list, which leads to the
                    // no-data branch below.
                    if (rows != null && rows.size() > 0) {
                        Gson jsonParser = new Gson();
                        cityBeans = jsonParser.fromJson(rows, new TypeToken<List<CityBean>>() {
                        }.getType());
                    }
                    boolean isMore;
                    // Example: with last_page 3 and mPage 1, isMore is true and mPage becomes 2;
                    // at mPage 3, isMore is false and mPage stays 3. The page advances before the
                    // list is checked, in either mode.
                    if (cityEntity.getMeta().getLast_page() > mPage) {
                        isMore = true;
                        mPage++;
                    } else {
                        isMore = false;
                    }
                    // 加载模式 0：刷新  2：加载更多；错误码 1001：无数据  1002：无更多数据
                    if (cityBeans == null || cityBeans.size() < 1) {
                        if (mLoadingMode == 0) {
                            mView.loadError(1001);
                        } else if (mLoadingMode == 2) {
                            mView.loadError(1002);
                        }
                    } else {
                        // A refresh replaces the list through initListView; a load more appends
                        // through loadMore.
                        if (mLoadingMode == 0) {
                            mView.initListView(isMore, cityBeans);
                        } else if (mLoadingMode == 2) {
                            mView.loadMore(isMore, cityBeans);
                        }
                    }
                } else {
                    if (!isDestory) {
                        mView.loadError(1003);
                    }
                    ToastUtil.showMessage(cityEntity.getErrorMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures report 1003 whatever the mode, unless the presenter is destroyed.
                e.printStackTrace();
                // 1003：请求失败
                if (!isDestory) {
                    mView.loadError(1003);
                }
            }
        });
    }


}
