/*
 * Shows images in a ViewPager that turns pages every DELAY_TIME ms, with a dark bottom bar showing
 * the current page's title and label. Callers chain the setters and then call start, which builds
 * a fresh adapter, shows the first page's text and schedules mAutoPlayTask. The task advances one
 * page and posts itself again on the main-thread handler. Page changes update the text through
 * showPageText. Call releaseBanner when the view goes away, since the handler keeps posting until
 * stopped.
 */
package com.brarilin.tourism.common.widget.banner;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.tourism.common.widget.banner.listener.OnBannerListener;
import com.brarilin.tourism.common.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片, 底部显示当前图片的标题和标签
 */
public class Banner extends FrameLayout {
    /**
     * 自动翻页间隔(ms)
     */
    public static final int DELAY_TIME = 3000;
    /**
     * 样式: 显示标题
     */
    public static final int STYLE_TITLE = 4;

    /**
     * The four lists are matched by page index. Only mImages sets the page count; the other lists
     * may be shorter.
     */
    public List<?> mImages = new ArrayList<>();
    public List<String> mTitles = new ArrayList<>();
    public List<String> mLabels = new ArrayList<>();
    public List<String> mHasVideos = new ArrayList<>();
    public int mBannerStyle = STYLE_TITLE;
    public ImageLoader mImageLoader;
    public OnBannerListener mOnBannerListener;

    public ViewPager mViewPager;
    public TextView mTitleView;
    public TextView mLabelView;
    /**
     * Bound to the main looper, so the autoplay task always runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 image it does not turn pages. The modulo wraps the last page to the
            // first: with 3 images, page 2 goes to (2 + 1) % 3 = 0.
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
            }
            // Posts itself again even when it did not turn a page, so the loop runs until
            // stopAutoPlay or releaseBanner.
            mHandler.postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager fills the frame; the text bar added next is drawn on top, at the bottom.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        // Black at alpha 0x66, about 40% opacity, so white text stays readable over any image.
        bottom.setBackgroundColor(0x66000000);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mLabelView = new TextView(context);
        mLabelView.setTextColor(Color.WHITE);
        bottom.addView(mTitleView);
        bottom.addView(mLabelView);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Keeps the title and label in step with each page, whether it was swiped or turned
        // automatically.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageText(position);
            }
        });
    }

    /**
     * Stores the list reference without copying; changes take effect only at the next start.
     */
    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public Banner setBannerLabels(List<String> labels) {
        mLabels = labels;
        return this;
    }

    public Banner setBannerHasVideos(List<String> hasVideos) {
        mHasVideos = hasVideos;
        return this;
    }

    /**
     * Only STYLE_TITLE shows the title line; start reads this value.
     */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    /**
     * 按设置的数据生成页面并开始轮播
     */
    public Banner start() {
        // Applies the style: any style other than STYLE_TITLE hides the title line.
        mTitleView.setVisibility(mBannerStyle == STYLE_TITLE ? View.VISIBLE : View.GONE);
        // A new adapter rebuilds all pages from the current lists.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // onPageSelected is not called for the first page, so its text is set here.
        showPageText(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removes any earlier posting first, so repeated calls never run two page-turning loops at
        // once.
        mHandler.removeCallbacks(mAutoPlayTask);
        mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    /**
     * 停止轮播并清除所有待执行的翻页
     */
    public void releaseBanner() {
        stopAutoPlay();
        // Clears every callback on this handler, not only the autoplay task.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showPageText(int position) {
        // A missing title shows as empty text instead of throwing IndexOutOfBoundsException.
        String title = position < mTitles.size() ? mTitles.get(position) : "";
        // 有视频的图片在标题前加播放标记
        if (position < mHasVideos.size() && "1".equals(mHasVideos.get(position))) {
            title = "\u25B6 " + title;
        }
        mTitleView.setText(title);
        String label = position < mLabels.size() ? mLabels.get(position) : "";
        mLabelView.setText(label);
        // The label line is hidden when the label is null or empty, so no blank row is left.
        mLabelView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count comes from mImages alone.
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without a loader the page stays blank but still responds to clicks.
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerListener != null) {
                        mOnBannerListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, so pages the pager discards do not
            // pile up in the container.
            container.removeView((View) object);
        }
    }
}
