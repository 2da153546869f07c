/*
 * Generic view contract: receives its presenter of type T and sets up its views.
 */
package com.brarilin.tourism.common;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void initView();
}
