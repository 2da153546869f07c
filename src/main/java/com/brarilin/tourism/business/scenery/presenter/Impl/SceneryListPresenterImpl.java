/*
 * Presenter that builds the paged scenery list request, sends it through SceneryDataProvider, and
 * passes the reply to the view as a first page, an appended page or an error code. It keeps a page
 * cursor, mPage, which start() resets to 1; each successful reply advances it while the server's
 * last page is higher, so the next load asks for that page. destroy() sets a flag that suppresses
 * later view error and list callbacks, because a reply can arrive after the screen is gone. The
 * view picks refresh (0) or load-more (2) on each call.
 */
package com.brarilin.tourism.business.scenery.presenter.Impl;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.business.scenery.data.SceneryEntity;
import com.brarilin.tourism.business.scenery.data.provider.SceneryDataProvider;
import com.brarilin.tourism.business.scenery.presenter.SceneryListPresenter;
import com.test.AppHelper;
import com.google.gson.JsonArray;
import com.test.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneryListPresenterImpl implements SceneryListPresenter.Presenter {
    public SceneryListPresenter.View mView;
    /**
     * Page size, sent as a string query value: seven items per request.
     */
    public String page_size = "7";
    /**
     * Next page to request, counted from 1. start() resets it, and onNext increments it when more
     * pages exist.
     */
    public int mPage = 1;
    /**
     * Set once by destroy(). The view callbacks check it so that a late response leaves a
     * destroyed view alone.
     */
    public boolean isDestory = false;

    public SceneryListPresenterImpl(SceneryListPresenter.View view) {
        mView = view;
    }

    @Override
    public void start() {
        // The caller must call start() before a refresh load so that the request asks for page 1
        // again.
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
    public void onError(String code) {

    }

    @Override
    public void loadSceneryList(final int loadingMode, final String cityId, final int parentId) {
        // page and parent_id are turned into strings by concatenation; p_id and is_recommend are
        // fixed values.
        HashMap<String, String> params = new HashMap<>();
        params.put("p_id", "4");
        params.put("c_id", cityId);
        params.put("page", mPage + "");
        params.put("is_recommend", "0");
        params.put("page_size", page_size);
        params.put("parent_id", parentId + "");
        // AppHelper joins the path and these parameters into the URL passed to the provider.
        String url = AppHelper.buildApiUrl("home/api/tourism", params);
        SceneryDataProvider.getInstance().getSceneryList(url, new FlexObserver<SceneryEntity>() {

            @Override
            public boolean doInBackground(SceneryEntity sceneryEntity) {
                return false;
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures report 1003 to the view unless the presenter was destroyed.
                e.printStackTrace();
                if (!isDestory) {
                    mView.loadError(1003);
                }
            }

            @Override
            public void onNext(SceneryEntity sceneryEntity) {
                // Result 1 means success; a destroyed presenter skips the view update. A failed
                // result ends loading with 1003, unless destroyed, and toasts the server's message.
                if (1 == sceneryEntity.getResult() && !isDestory) {
                    JsonArray sceneryListDatas = sceneryEntity.getData();
                    List<SceneryBean> sceneryBeenList = new ArrayList<SceneryBean>();
                    // A missing or empty data array keeps the empty list and skips parsing, which
                    // leads to error 1001 or 1002 below.
                    if (sceneryListDatas != null && sceneryListDatas.size() > 0) {
                        sceneryBeenList = (List<SceneryBean>) new JsonParser().fromJson(sceneryListDatas, new TypeToken<List<SceneryBean>>() {
                        }.getType());
                    }

                    //处理是否还有更多
                    boolean hasMore = false;
                    // Example: with last_page 3 and mPage 1, hasMore becomes true and mPage
                    // becomes 2. On page 3 the cursor stays at 3 and hasMore stays false.
                    if (sceneryEntity.getMeta().getLast_page() > mPage) {
                        mPage += 1;
                        hasMore = true;
                    }

                    if (sceneryBeenList != null && sceneryBeenList.size() >= 1) {
                        // Any loadingMode other than 0 or 2 produces no view callback in either
                        // branch.
                        if (loadingMode == 0) {
                            mView.initListView(hasMore,sceneryBeenList);
                        } else if (loadingMode == 2) {
                            mView.loadMore(hasMore,sceneryBeenList);
                        }
                    } else {
                        if (loadingMode == 0) {
                            mView.loadError(1001);
                        } else if (loadingMode == 2) {
                            mView.loadError(1002);
                        }
                    }
                } else {
                    if (!isDestory) {
                        mView.loadError(1003);
                    }
                    // The server's message is toasted even when the presenter has been destroyed.
                    ToastUtil.showMessage(sceneryEntity.getErrorMsg());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
