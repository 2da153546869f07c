/*
 * Callback that receives the position of a banner page the user clicked.
 */
package com.brarilin.tourism.common.widget.banner.listener;

/**
 * 轮播图点击
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
