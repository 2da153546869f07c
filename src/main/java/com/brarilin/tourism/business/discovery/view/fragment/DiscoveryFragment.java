/*
 * Shows the discovery home screen: a pull-to-refresh list of articles whose header (topView) holds
 * a banner carousel, a horizontal strip of destinations and an optional ad image. onCreateView
 * binds the views, builds the list in initView and starts a DiscoveryPresenterImpl created with
 * this fragment, and the overridden DiscoveryPresenter.View methods take the data it supplies.
 * Those methods refill mArticleBeanList, mSlideshowBeanList and mLocationBeans in place, and the
 * click listeners read these same lists by position to build Bundles for ArticleWebViewActivity,
 * ActionActivity or DestinationActivity. Order matters: initView must create topView before the
 * header methods run, initHorizontalView sets mDiscoveryIvAd for initActivity, and initBanner sets
 * mBannerView for refreshAll.
 */
package com.brarilin.tourism.business.discovery.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.bean.NetType;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.data.model.ArticleEntity;
import com.brarilin.tourism.business.discovery.data.model.DiscoveryActivityBean;
import com.brarilin.tourism.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.tourism.business.discovery.data.model.LocationBean;
import com.brarilin.tourism.business.discovery.data.model.SlideshowBean;
import com.brarilin.tourism.business.discovery.domain.GlideImageLoader;
import com.brarilin.tourism.business.discovery.presentation.DiscoveryPresenter;
import com.brarilin.tourism.business.discovery.presentation.adapter.DiscoveryAdapter;
import com.brarilin.tourism.business.discovery.presentation.adapter.HorizontalAdapter;
import com.brarilin.tourism.business.discovery.presentation.impl.DiscoveryPresenterImpl;
import com.brarilin.tourism.business.discovery.view.activity.ActionActivity;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.discovery.view.activity.DestinationActivity;
import com.brarilin.tourism.common.widget.RecycleViewDivider;
import com.brarilin.tourism.common.widget.banner.Banner;
import com.brarilin.tourism.common.widget.banner.listener.OnBannerListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.ApiUrls;
import com.test.RequestOptions;
import com.test.Glide;
import com.test.EventTracker;
import com.test.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 DiscoveryFragment
 * @类的介绍 首页发现
 */
public class DiscoveryFragment extends BaseFragment implements DiscoveryPresenter.View {

    /**
     * @变量介绍 发现广告
     */
    public ImageView mDiscoveryIvAd;

    /**
     * @变量介绍 加载错误
     */
    public LinearLayout mDiscoveryLoadingError;

    /**
     * @变量介绍 发现列表
     */
    public XRecyclerView mDiscoveryXrclv;

    /**
     * @变量介绍 横向recyclerView
     */
    public RecyclerView mRecyclerView;

    /**
     * @变量介绍 banner
     */
    public Banner mBannerView;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * two bound views.
     */
    public Unbinder unbinder;//view注解
    /**
     * Inflated in initView with no parent; initBanner and initHorizontalView look up their views
     * inside it, so both need initView to have run first.
     */
    public View topView;//轮播和目的地

    public DiscoveryPresenterImpl mDiscoveryPresenter;//http请求数据
    /**
     * Kept as an ArrayList because the whole list goes into a Bundle through
     * putParcelableArrayList; click handlers and loadMore index into it by position.
     */
    public ArrayList<LocationBean> mLocationBeans = new ArrayList<>();

    /**
     * Inflated only once in onCreateView and reused if the fragment's view is created again.
     */
    public View mView;//主体布局

    /**
     * Handed to DiscoveryAdapter in initView and never reassigned; every update clears and refills
     * this same list object.
     */
    public List<ArticleBean> mArticleBeanList = new ArrayList<>();//发现列表
    /**
     * Holds the slideshows last given to initBanner; banner clicks read it by position.
     */
    public List<SlideshowBean> mSlideshowBeanList = new ArrayList<>();//发现轮播图

    /**
     * @变量介绍 横向recyclerView适配器
     */
    public HorizontalAdapter mAdapter2;

    public DiscoveryAdapter mAdapter;//发现列表

    /**
     * Read at click time by the ad image listener, so the newest bean passed to initActivity
     * decides where a click goes.
     */
    public DiscoveryActivityBean mDiscoveryActivityBean;//活动广告页

    @Override
    public void initActivity(DiscoveryActivityBean discoveryActivityBean) {
        mDiscoveryActivityBean = discoveryActivityBean;
        if (discoveryActivityBean != null && discoveryActivityBean.getStatus() == 1) {
            mDiscoveryIvAd.setVisibility(View.VISIBLE);
            // The same default image covers both the wait and a failed load.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.discovery_ad_default_image)
                    .error(R.drawable.discovery_ad_default_image);
            RequestBuilder<Drawable> loadRequest = Glide.with(DiscoveryFragment.this)
                    .load(discoveryActivityBean.getImgUrl());
            // The options are applied to the request before into starts loading into the ad view.
            loadRequest.apply(options);
            loadRequest.into(mDiscoveryIvAd);
            mDiscoveryIvAd.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A null or empty jump makes the click do nothing but the tracking call below;
                    // both URLs come from the same jump and differ only in the last argument to
                    // buildRequestUrl.
                    if (!TextUtils.isEmpty(mDiscoveryActivityBean.getJump())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", AppHelper.buildRequestUrl(getContext
                                (), mDiscoveryActivityBean.getJump(), null, true));
                        bundle.putString("article_url", AppHelper.buildRequestUrl(getContext
                                (), mDiscoveryActivityBean.getJump(), null, false));
                        bundle.putString("article_image", mDiscoveryActivityBean
                                .getImgUrl());
                        goActivity(ActionActivity.class, bundle, false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mDiscoveryIvAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void initBanner(List<SlideshowBean> slideshows) {

        //更新banner
        mSlideshowBeanList.clear();
        mSlideshowBeanList.addAll(slideshows);
        //轮播图图片数据
        List<String> imageData = new ArrayList<>();
        List<String> titleData = new ArrayList<>();
        List<String> labelData = new ArrayList<>();
        List<String> videoData = new ArrayList<>();

        for (SlideshowBean slideshow : slideshows) {
            // Image paths are prefixed with ApiUrls.imageBaseUrl here, while the click handler
            // passes getImage through buildRequestUrl instead.
            imageData.add(ApiUrls.imageBaseUrl + slideshow.getImage());
            titleData.add(slideshow.getTitle());
            // The label joins the tag name and text from the discovery_slideshow_translator format
            // filled with the count and destination: tag "Food" with 3 translators gives "Food | "
            // plus that text, no tag with 3 gives only the text, tag with 0 gives "Food", and
            // neither gives an empty string.
            if (TextUtils.isEmpty(slideshow.getTagName())) {
                if (slideshow.getTranslatorNumber() > 0) {
                    labelData.add(String.format(getResources().getString(R.string
                                            .discovery_slideshow_translator),
                            "" + slideshow.getTranslatorNumber(), slideshow.getDest()));
                } else {
                    labelData.add("");
                }
            } else {
                if (slideshow.getTranslatorNumber() > 0) {
                    labelData.add(slideshow.getTagName() + " | " + String.format
                            (getResources().getString(R.string
                                    .discovery_slideshow_translator), "" + slideshow
                                    .getTranslatorNumber(),
                                    slideshow.getDest()));
                } else {
                    labelData.add(slideshow.getTagName());
                }
            }
            videoData.add(slideshow.getHasVideo());
        }

        // Looked up in topView on every call, so refreshAll can call initBanner again after
        // releaseBanner.
        mBannerView = (Banner) topView.findViewById(R.id.banner);

        mBannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes mSlideshowBeanList, which holds the same slideshows the banner
                // images were built from.
                EventTracker.trackEventTimed(getContext(), "A_find_article", mSlideshowBeanList.get
                        (position).getTitle(), true);
                // The event name is 1-based: position 0 gives A_find_banner1.
                EventTracker.trackEvent(getContext(), "A_find_banner" + (position + 1),
                        "发现首页焦点图点击次数PV");
                String url = mSlideshowBeanList.get(position).getUrl();
                String webUrl = AppHelper.buildRequestUrl(getActivity()
                        .getApplicationContext(), url, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", webUrl);
                bundle.putString("article_title", mSlideshowBeanList.get
                        (position).getTitle());
                bundle.putString("article_url", AppHelper.buildRequestUrl(getContext
                        (), mSlideshowBeanList.get
                        (position).getUrl(), null, false));
                bundle.putString("article_text", mSlideshowBeanList.get
                        (position).getTitle());
                bundle.putString("article_image", AppHelper.buildRequestUrl
                        (getContext(), mSlideshowBeanList.get
                        (position).getImage(), null, false));
                goActivity(ArticleWebViewActivity.class, bundle, false);
            }
        });
        // All four lists, the style and the image loader are set before start is called last.
        mBannerView.setImages(imageData).setBannerTitles(titleData).setBannerLabels
                (labelData).setBannerHasVideos(videoData).setBannerStyle
                (4).setImageLoader(new GlideImageLoader()).start();
    }

    @Override
    public void initHorizontalView(List<LocationBean> locationBeanList) {
        mLocationBeans.clear();
        mLocationBeans.addAll(locationBeanList);
        // Both views are found inside topView rather than the fragment layout, since they belong
        // to the list header.
        mRecyclerView = (RecyclerView) topView.findViewById(R.id.id_recyclerview_horizontal);
        mDiscoveryIvAd = (ImageView) topView.findViewById(R.id.discovery_iv_ad);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the caller's list, not mLocationBeans, while click handlers read
        // mLocationBeans; refreshAll refills both.
        mAdapter2 = new HorizontalAdapter(getContext(), locationBeanList);
        // Clicks go to mtemLocationClickListener, which reads mLocationBeans by position.
        mAdapter2.setItemClickListener(mtemLocationClickListener);
        mRecyclerView.setAdapter(mAdapter2);
    }

    @Override
    public void initListView(List<ArticleBean> articleBeanList) {
        mArticleBeanList.clear();
        mArticleBeanList.addAll(articleBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadComplete(List<ArticleBean> articleBeanList) {

    }

    @Override
    public void initView() {
        topView = LayoutInflater.from(getContext()).inflate(R.layout.discovery_top, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-down refresh asks the presenter to refresh articles; load-more asks for the next
        // page and records a tracking event.
        mDiscoveryXrclv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mDiscoveryPresenter.refreshArticles();
            }

            @Override
            public void onLoadMore() {
                mDiscoveryPresenter.loadArticles();
                EventTracker.trackEvent(mFragmentActivity.getApplicationContext(),
                        "A_find_listlowest_more", "发现_列表底部_发现最美目的地获取次数");
            }
        });
        mDiscoveryXrclv.setLayoutManager(linearLayoutManager);
        mDiscoveryXrclv.setRefreshProgressStyle(23);
        mDiscoveryXrclv.setLoadingMoreProgressStyle(23);

        // The adapter is built on mArticleBeanList itself, which the callbacks refill in place.
        mAdapter = new DiscoveryAdapter(mArticleBeanList, mFragmentActivity.getApplicationContext
                ());

        mAdapter.addHeadView(topView);
        //设置间隔
        RecycleViewDivider divider = new RecycleViewDivider(Color.parseColor("#ECECEC"));
        mDiscoveryXrclv.addItemDecoration(divider);
        mDiscoveryXrclv.setAdapter(mAdapter);
        // 发现列表条目点击监听
        mAdapter.setItemClickListener(mtemClickListener);
    }

    @Override
    public void loadError() {
        // Only shows a network error toast; mDiscoveryLoadingError is not touched here.
        ToastUtil.showMessage(R.string.common_aliapy_net_exception);
    }

    @Override
    public void loadMore(ArticleEntity.ArticleInfo articleInfo) {
        mDiscoveryXrclv.loadMoreComplete();
        if (articleInfo != null && articleInfo.getArticleList() != null && articleInfo
                .getArticleList().size() >= 1) {
            if (mArticleBeanList != null) {
                mArticleBeanList.addAll(articleInfo.getArticleList());
            }
            mAdapter.notifyDataSetChanged();

        } else {
            EventTracker.trackEvent(mFragmentActivity.getApplicationContext(),
                    "A_find_listlowest_more_click", "发现_列表底部_发现最美目的地");
            //发现到底软处理
            mDiscoveryPresenter.goLocationDetail(0);
            // Same extras as a tap on the first destination in the horizontal strip.
            Bundle bundle = new Bundle();
            bundle.putString("dest", mLocationBeans.get(0).getLocationId());
            bundle.putString("name", mLocationBeans.get(0).getLocation());
            bundle.putString("des", mLocationBeans.get(0).getDescription());
            bundle.putString("desImage",
                    mLocationBeans.get(0).getImage());
            bundle.putParcelableArrayList("destination_list", mLocationBeans);
            goActivity(DestinationActivity.class, bundle, false);
        }
    }

    @Override
    public void refreshAll(DiscoveryEntity discoveryEntity) {
        mDiscoveryXrclv.refreshComplete();
        //更新banner
        mBannerView.releaseBanner();
        initBanner(discoveryEntity.getData().getSlideshows());

        // mAdapter2 exists only after initHorizontalView; before that the destinations are left
        // unchanged.
        if (mAdapter2 != null) {
            //更新横向目的地
            mLocationBeans.clear();
            // mLocationBeans is refilled from the same locations handed to the adapter, keeping
            // click positions aligned with the strip.
            mLocationBeans.addAll(discoveryEntity.getData().getLocations());
            mAdapter2.updateDataAll(discoveryEntity.getData().getLocations());
        }

        if (mAdapter != null) {
            //更新发现段落
            mArticleBeanList.clear();
            mArticleBeanList.addAll(discoveryEntity.getData().getArticles().getArticleList());
            mAdapter.removeHeadView();
            mAdapter.addHeadView(topView);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefreshState(boolean refresh) {
        mDiscoveryXrclv.loadMoreComplete();
        mDiscoveryXrclv.refreshComplete();
    }

    @Override
    public void setPresenter(DiscoveryPresenter.Presenter presenter) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // mView survives onDestroyView, so a returning fragment reuses its layout, while the
        // presenter, bindings and list setup are redone each time; start comes after initView,
        // which creates topView and the adapter the callbacks use.
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView == null) {
            // attachToRoot is false because the fragment system attaches the returned view itself.
            mView = inflater.inflate(R.layout.fragment_discovery, container, false);
        }
        mDiscoveryPresenter = new DiscoveryPresenterImpl(this);

        unbinder = ButterKnife.bind(this, mView);
        initView();
        mDiscoveryPresenter.start();

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls mDiscoveryLoadingError and mDiscoveryXrclv; the other view fields and
        // mView keep their references.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Banner auto-play stops while the fragment is hidden and resumes when shown; nothing
        // happens before initBanner has set mBannerView.
        super.onHiddenChanged(hidden);
        if (mBannerView != null) {
            if (hidden) {
                mBannerView.stopAutoPlay();
            } else {
                mBannerView.startAutoPlay();
            }
        }
    }

    //发现列表条目点击监听
    public DiscoveryAdapter.ItemClickListener mtemClickListener = new DiscoveryAdapter.ItemClickListener
            () {
        @Override
        public void itemClick(int position) {
            // Returns at once on an empty list; otherwise position indexes mArticleBeanList
            // directly and the article's first image is used, so the article needs at least one
            // image.
            if (mArticleBeanList.size() <= 0) {
                return;
            }
            EventTracker.trackEventTimed(getContext(), "A_find_article", mArticleBeanList.get(position)
                    .getTitle(), true);
            String baseWebUrl = mArticleBeanList.get(position).getArticleURL();
            String webUrl = AppHelper.buildRequestUrl(getActivity()
                    .getApplicationContext(), baseWebUrl, null, true);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", webUrl);
            bundle.putString("article_title", mArticleBeanList.get(position).getTitle());
            // web_url and article_url come from the same article URL, differing only in
            // buildRequestUrl's last argument.
            bundle.putString("article_url", AppHelper.buildRequestUrl(getContext(),
                    mArticleBeanList.get(position).getArticleURL(), null, false));
            bundle.putString("article_text", mArticleBeanList.get(position).getTitle());
            bundle.putString("article_image", AppHelper.buildRequestUrl(getContext(),
                    mArticleBeanList.get(position).getImageList().get(0), null, false));
            goActivity(ArticleWebViewActivity.class, bundle, false);
        }
    };


    //首页轮播下方推荐目的地点击事件
    public HorizontalAdapter.ItemClickListener mtemLocationClickListener = new HorizontalAdapter
            .ItemClickListener() {
        @Override
        public void itemClick(int position) {
            // position indexes mLocationBeans, kept in step with the strip by initHorizontalView
            // and refreshAll; the event name is 1-based, so position 2 gives
            // A_find_wonderful_region3.
            EventTracker.trackEvent(getContext(), "A_find_wonderful_region" + (position + 1), "热门目的地点击次数PV");
            Log.e("jdoe", "locationId:" + mLocationBeans.get(position).getLocationId());
            mDiscoveryPresenter.goLocationDetail(position);
            Bundle bundle = new Bundle();
            bundle.putString("dest", mLocationBeans.get(position).getLocationId());
            bundle.putString("name", mLocationBeans.get(position).getLocation());
            bundle.putString("des", mLocationBeans.get(position).getDescription());
            bundle.putString("desImage",
                    mLocationBeans.get(position).getImage());
            // The whole destination list goes along, so DestinationActivity receives every
            // destination, not only the tapped one.
            bundle.putParcelableArrayList("destination_list", mLocationBeans);
            goActivity(DestinationActivity.class, bundle, false);

        }
    };

    /**
     * @方法介绍 滚动到顶部
     */
    public void scrollTop() {
        // Runs only when the list exists, scrolls vertically and is idle. If the first visible
        // item is past position 10 it first jumps to 10 without animation and then animates to 0,
        // so the animation covers at most ten items: from item 250 it jumps to 10, then glides to
        // the top.
        if (mDiscoveryXrclv != null && mDiscoveryXrclv.getLayoutManager() != null && mDiscoveryXrclv
                .getLayoutManager()
                .canScrollVertically()) {
            if (mDiscoveryXrclv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                //优化快速查看
                LinearLayoutManager layoutManager = (LinearLayoutManager) mDiscoveryXrclv
                        .getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position > 10) {
                    mDiscoveryXrclv.getLayoutManager().scrollToPosition(10);
                    mDiscoveryXrclv.getLayoutManager().smoothScrollToPosition(mDiscoveryXrclv, new
                            RecyclerView.State(), 0);
                } else {
                    mDiscoveryXrclv.getLayoutManager().smoothScrollToPosition(mDiscoveryXrclv, new
                            RecyclerView.State(), 0);
                }

            }
        }

    }

    /**
     * @方法介绍 网络变动请求
     */
    public void netChangeCheckIsRefresh(NetType netType) {
        // For any network state other than NETWORK_NONE, the presenter is restarted only when it
        // reports it is using cached data; the inner if is the whole body of the outer one.
        if (netType != NetType.NETWORK_NONE)
            //有网且当前使用缓存数据时重新加载
            if (mDiscoveryPresenter.isUseCache()) {
                mDiscoveryPresenter.start();
            }
    }
}
