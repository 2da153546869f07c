/*
 * Shows an auto-advancing image carousel with a caption strip: a ViewPager fills the frame and a
 * white-on-translucent-black TextView sits at the bottom. setAdapter stores a SimpleBannerAdapter,
 * wraps it in the inner PagerAdapter and starts a main-looper task that advances one page every
 * DELAY_TIME ms, wrapping from the last page to the first. Every page selection rebinds the
 * caption through the adapter, and each page's image and click are delegated to it as well.
 * Detaching from the window stops the timer, and only a new setAdapter call restarts it.
 */
package com.brarilin.tourism.common.widget.banner2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自动轮播的图片, 图片和标题由SimpleBannerAdapter提供
 */
public class BannerView extends FrameLayout {
    /**
     * 自动翻页间隔(ms)
     */
    public static final int DELAY_TIME = 3000;

    public ViewPager mViewPager;
    public TextView mTitleView;
    public SimpleBannerAdapter mAdapter;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getCount() > 1) {
                // Wraps from the last page to the first: with 4 pages on page 3, (3 + 1) % 4 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getCount());
            }
            // Reposts itself on every run, so once started it keeps ticking until removed; with 0
            // or 1 pages a tick only reschedules.
            mHandler.postDelayed(this, DELAY_TIME);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setBackgroundColor(0x66000000);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The caption follows every page change, whether it comes from a swipe or from the
        // auto-play task.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /**
     * 设置数据并开始轮播
     */
    public void setAdapter(SimpleBannerAdapter adapter) {
        mAdapter = adapter;
        // A new inner adapter makes the ViewPager rebuild its pages from the new data.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // ViewPager does not call onPageSelected for the initial page, so the first caption is
        // bound here.
        showTitle(0);
        // Removing any pending tick before posting keeps repeated setAdapter calls from stacking
        // several timers.
        mHandler.removeCallbacks(mAutoPlayTask);
        mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @SuppressWarnings("unchecked")
    private void showTitle(int position) {
        // The bound check covers an empty or shrunk list; with a null adapter the caption is left
        // as it is.
        if (mAdapter != null && position < mAdapter.getCount()) {
            mAdapter.bindTitle(mTitleView, mAdapter.getItem(position));
        }
    }

    /**
     * Bridges ViewPager to SimpleBannerAdapter; each page is a new ImageView built on demand and
     * removed when the pager destroys it.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns as its
            // object.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mAdapter.bindImage(imageView, mAdapter.getItem(position));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is built, so the click reports that index
                    // and whatever item the list holds there at click time.
                    mAdapter.onItemClicked(position, mAdapter.getItem(position));
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
