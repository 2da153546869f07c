/*
 * Adapts an arbitrary View to the RefreshHeader interface. The constructor marks the view with a
 * tag so isHeaderWrapper can recognise it later, getSpinnerStyle works out and caches a style from
 * the view's layout params, and onInitialized passes the header background color to the layout
 * kernel. The other callbacks do nothing.
 */
package com.test;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 將任意 View 包裝為刷新頭
 */

public class RefreshHeaderWrapper implements RefreshHeader
{
    public SpinnerStyle spinnerStyle;
    public View view;


    public static boolean isHeaderWrapper(View view){
        // True only when the view holds the marker string under the key the constructor uses, the
        // string's own hashCode.
        return  TAG_REFRESH_HEADER_WRAPPER.equals(view.getTag(TAG_REFRESH_HEADER_WRAPPER.hashCode()));
    }
    // 定義一標籤常數。
    private static final String TAG_REFRESH_HEADER_WRAPPER = "TAG_REFRESH_HEADER_WRAPPER";

    public RefreshHeaderWrapper(View wrapperView) {
        view = wrapperView;
        wrapperView.setTag(TAG_REFRESH_HEADER_WRAPPER.hashCode(), TAG_REFRESH_HEADER_WRAPPER);
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // The style is settled on the first call and reused afterwards, even if the layout params
        // change later.
        if(spinnerStyle != null){
            return spinnerStyle;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // An explicit style in SmartRefreshLayout params wins; otherwise a MATCH_PARENT height
        // gives Scale and anything else, including missing params, gives Translate.
        if (params instanceof SmartRefreshLayout.LayoutParams) {
            spinnerStyle = ((SmartRefreshLayout.LayoutParams) params).spinnerStyle;
            if(spinnerStyle != null){
                return spinnerStyle;
            }
        }

        if(params != null && params.height == ViewGroup.LayoutParams.MATCH_PARENT){
            return spinnerStyle = SpinnerStyle.Scale;
        }
        return spinnerStyle = SpinnerStyle.Translate;
    }

    @Override
    @NonNull
    public View getView() {
        return view;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof SmartRefreshLayout.LayoutParams) {
            // Only SmartRefreshLayout params carry a background color, so a view with other params
            // asks the kernel for no header background.
            kernel.requestDrawBackgroundForHeader(((SmartRefreshLayout.LayoutParams) params).backgroundColor);
        }
    }
    @Override
    public boolean isSupportHorizontalDrag() { return false; }
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) { }
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) { }
    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) { }
    @Override
    public void onMoving(float percent, int offset, int headerHeight) { }
    @Override
    public void onReleased(RefreshLayout refreshLayout, int offset, int headerHeight) { }
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) { }

}
