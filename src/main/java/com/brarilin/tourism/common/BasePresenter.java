/*
 * Contract for presenters: list load modes, an error callback and lifecycle hooks.
 */
package com.brarilin.tourism.common;

import android.content.Context;

import com.test.AppContextHolder;

public interface BasePresenter {

    /**
     * 0: init 列表初始化，进入页面时第一次请求
     * 1：refresh 列表刷新（下拉刷新）
     * 2：load_more 列表加载更多（上拉操作）
     */
    int MODE_INIT = 0;
    int MODE_REFRESH_ALL = 1;
    int MODE_LOAD_MORE = 2;
    /**
     * Interface fields are implicitly static final, so this Context is fetched once, when the
     * interface is initialized, and shared by every implementation.
     */
    Context mContext = AppContextHolder.getInstance().getContext();

    void onError(String msg);

    void start();

    void stop();

    void pause();

    void destroy();

    void resume();
}
