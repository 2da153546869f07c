/*
 * Holds the banner data list and the three per-item hooks BannerView calls: image binding for each
 * page, caption binding on page selection, and click handling. A null list counts as zero pages,
 * while getItem expects a non-null list and a valid index.
 */
package com.brarilin.tourism.common.widget.banner2;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 轮播图数据及每一页的显示方式
 *
 * @param <T> 每一页的数据
 */
public abstract class SimpleBannerAdapter<T> {
    public List<T> mDatas;

    public SimpleBannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 显示图片
     */
    public abstract void bindImage(ImageView imageView, T data);

    /**
     * 显示标题
     */
    public abstract void bindTitle(TextView textView, T data);

    /**
     * 点击某一页
     */
    public abstract void onItemClicked(int position, T data);
}
