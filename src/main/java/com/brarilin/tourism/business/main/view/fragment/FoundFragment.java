/*
 * Shows the discovery tab: a banner carousel, a horizontal row of popular cities and a paged
 * scenery list, inside a pull-to-refresh nested scroll view. onCreateView binds views, then
 * initView creates the presenter and adapters, then initData loads banner, city and scenery data
 * when the network is up. The FoundPresenter.View methods fill each view from loaded data or
 * report an error. sceneryLoading, the shared mSceneryBeanList and isCanCityLoadMore coordinate
 * pull refresh with scroll-to-bottom paging so one scenery request runs at a time. Banner and city
 * taps check the network before opening a page.
 */
package com.brarilin.tourism.business.main.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.netutils.NetworkUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.city.view.CityListActivity;
import com.brarilin.tourism.business.city.view.CityWebViewActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.adapter.PopularCityAdapter;
import com.brarilin.tourism.business.main.bean.CityBean;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.business.main.presenter.FoundPresenter;
import com.brarilin.tourism.business.main.presenter.Impl.FoundPresenterImpl;
import com.brarilin.tourism.business.scenery.adapter.ParentSceneryAdapter;
import com.brarilin.tourism.business.scenery.view.ChildrenSceneryListActivity;
import com.brarilin.tourism.business.scenery.view.ParentSceneryListActivity;
import com.brarilin.tourism.common.widget.banner2.BannerView;
import com.brarilin.tourism.common.widget.banner2.SimpleBannerAdapter;
import com.brarilin.tourism.common.widget.banner2.bean.BannerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.ApiUrls;
import com.test.Glide;
import com.test.Placeholders;
import com.test.RefreshLayout;
import com.test.RefreshListener;
import com.test.RequestBuilder;
import com.test.RequestOptions;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment implements FoundPresenter.View {
    public NestedScrollView mNestedScrollView;
    public RecyclerView mMainFoundCityRclv;
    public Unbinder unbinder;
    public BannerView banner_view;
    /**
     * Looked up with findViewById in onCreateView, not through the binder.
     */
    public com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;
    public XRecyclerView mMainFoundSceneryXrlv;

    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_found_city_more:
                goActivity(CityListActivity.class, false);
                break;
            case R.id.tv_main_found_scenery_more:
                goActivity(ParentSceneryListActivity.class, false);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Built in initView with this fragment as its view; setPresenter leaves it alone.
     */
    public FoundPresenter.Presenter mFoundPresenter;
    public ParentSceneryAdapter mSceneryAdapter = null;
    public PopularCityAdapter mPopularCityAdapter = null;
    /**
     * Passed to mSceneryAdapter in initView. getData and refresh clear it, and initSceneryListView
     * appends each page before notifying the adapter.
     */
    public List<SceneryBean> mSceneryBeanList = null;
    /**
     * Becomes false once a page reports nothing more to load, and refresh sets it back to true.
     * Scroll paging runs only while it is true.
     */
    public boolean isCanCityLoadMore = true;
    public boolean isFirstLoad = true;
    /**
     * Guards against overlapping scenery loads. Set before each request and cleared when results
     * or an error arrive, so refresh and scroll paging skip while a load is running.
     */
    public boolean sceneryLoading = true;

    private void getData(boolean isDropDowm) {
        // Cleared first so the new first page replaces earlier results instead of extending them.
        mSceneryBeanList.clear();
        mFoundPresenter.start();
        mFoundPresenter.loadBannerData();
        mFoundPresenter.loadCityData();
        sceneryLoading = true;
        mFoundPresenter.loadSceneryData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the host activity, not this fragment, on the default bus, so posted Integer
        // and String events reach MainActivity's handlers.
        EventBus.getDefault().register(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_main_fonut, null);
        unbinder = ButterKnife.bind(this, root);
        smartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refreshLayout);
        // initView must run before initData because it creates the presenter, the scenery list and
        // the refresh listener that getData and the error path use.
        initView();
        initData();
        return root;
    }

    @Subscribe
    public void onEventMainThread(Integer str) {
        Log.d("XX", "EventBus收到int:" + str);
    }

    @Override
    public void initBannerListView(List<BannerBean> bannerdata) {
        // A null or empty list leaves the banner without an adapter.
        if (bannerdata != null && bannerdata.size() > 0) {
            SimpleBannerAdapter<BannerBean> mSimpleBannerAdapter = new SimpleBannerAdapter<BannerBean>(bannerdata) {
                @Override
                public void bindImage(ImageView imageView, BannerBean imageUrl) {
                    // Center-crops each banner image without animation and shows the default
                    // placeholder while it loads.
                    RequestOptions options = new RequestOptions().centerCrop().dontAnimate().placeholders(Placeholders.DEFAULT);
                    RequestBuilder requestBuilder = Glide.with(FoundFragment.this.getContext());
                    requestBuilder.apply(options);
                    requestBuilder.load(imageUrl.getImg_path()).into(imageView);
                }

                @Override
                public void bindTitle(TextView textView, BannerBean title) {
                    // Concatenating with an empty string shows a null title as the text "null"
                    // instead of failing.
                    textView.setText("" + title.getTitle());
                }

                @Override
                public void onItemClicked(int position, BannerBean data) {
                    if (NetworkUtils.isNetworkAvailable(mFragmentActivity)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", data.getLink());
                        goActivity(CommonWebViewActivity.class, bundle, false);
                    } else {
                        ToastUtil.showMessage(R.string.common_aliapy_net_exception);

                    }
                }
            };
            banner_view.setAdapter(mSimpleBannerAdapter);

        }
    }

    @Override
    public void initCityListView(List<CityBean> cityListBeans) {
        if (cityListBeans != null && cityListBeans.size() > 0) {
            // A one-span grid turned horizontal lays the cities out as a single scrolling row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 1);
            LinearLayoutManager llManager = gridLayoutManager;
            llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mMainFoundCityRclv.setLayoutManager(llManager);
            mPopularCityAdapter = new PopularCityAdapter(mFragmentActivity.getApplicationContext(), cityListBeans, new PopularCityAdapter.ItemClickListener() {
                @Override
                public void onItemClick(CityBean bean) {
                    if (NetworkUtils.isNetworkAvailable(mFragmentActivity)) {
                        Bundle bundle = new Bundle();
                        // Example: city id 12 gives WEB_BASE_URL +
                        // "mobile_g/#cityDetail?id=12&isChina=1"; the bean itself goes along under
                        // cityBean.
                        bundle.putString("web_url", ApiUrls.WEB_BASE_URL + "mobile_g/#cityDetail?id=" + bean.getId() + "&isChina=1");
                        bundle.putSerializable("cityBean", bean);
                        goActivity(CityWebViewActivity.class, bundle, false);
                    } else {
                        ToastUtil.showMessage(R.string.common_aliapy_net_exception);
                    }
                }
            });
            mMainFoundCityRclv.setAdapter(mPopularCityAdapter);
        }
    }

    /**
     * Every load error, whatever its code, shows the network toast, frees the scenery flag so
     * refresh and paging can retry, and ends any refresh as failed.
     */
    @Override
    public void loadError(int error) {
        ToastUtil.showMessage(R.string.common_aliapy_net_exception);
        sceneryLoading = false;
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void initData() {
        // Without network nothing is requested; the flag is cleared so a later pull to refresh can
        // start a load.
        if (NetworkUtils.isNetworkAvailable(mFragmentActivity)) {
            getData(false);
        } else {
            smartRefreshLayout.finishRefresh(false);
            sceneryLoading = false;
            ToastUtil.showMessage(R.string.common_aliapy_net_exception);
        }
    }

    /**
     * Appends one page of sceneries and redraws the list, and an empty page adds nothing. When the
     * page says no more will follow, load more is turned off and scroll paging stops until a
     * refresh. The loading flag is cleared in every case.
     */
    @Override
    public void initSceneryListView(List<SceneryBean> sceneryBeanList, boolean isCanCityLoadMore) {
        if (sceneryBeanList != null && sceneryBeanList.size() > 0) {
            mSceneryBeanList.addAll(sceneryBeanList);
            mSceneryAdapter.notifyDataSetChanged();
            mMainFoundSceneryXrlv.loadMoreComplete();
        }
        // Only a false value is copied into the field, so a true here never re-enables paging;
        // refresh does that.
        if (isCanCityLoadMore == false) {
            mMainFoundSceneryXrlv.setLoadingMoreEnabled(false);
            this.isCanCityLoadMore = isCanCityLoadMore;
        }
        sceneryLoading = false;
    }


    @Override
    public void setPresenter(FoundPresenter.Presenter presenter) {
    }

    @Override
    public void initView() {
        mFoundPresenter = new FoundPresenterImpl(this);
        smartRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull is ignored while a scenery load runs.
                if (sceneryLoading == false) {
                    // Refresh reloads only sceneries, from the start. The list is cleared, the
                    // presenter restarted and paging re-enabled before the request.
                    mSceneryBeanList.clear();
                    mFoundPresenter.start();
                    mMainFoundSceneryXrlv.setLoadingMoreEnabled(true);
                    sceneryLoading = true;
                    isCanCityLoadMore = true;
                    mFoundPresenter.loadSceneryData();
                    // Ends the refresh indicator after 1000 ms, whenever the data arrives.
                    smartRefreshLayout.finishRefresh(1000);
                }
            }
        });
        mSceneryBeanList = new ArrayList<SceneryBean>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFragmentActivity.getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list's own pull refresh is off; pulls go to the outer SmartRefreshLayout.
        mMainFoundSceneryXrlv.setPullRefreshEnabled(false);
        mMainFoundSceneryXrlv.setLayoutManager(linearLayoutManager);
        mMainFoundSceneryXrlv.setRefreshProgressStyle(23);
        mMainFoundSceneryXrlv.setLoadingMoreProgressStyle(23);
        mMainFoundSceneryXrlv.setHasFixedSize(false);
        mMainFoundSceneryXrlv.setFocusable(false);
        // Tapping a scenery opens its child scenery list with the bean under SceneryBean, without
        // a network check.
        mSceneryAdapter = new ParentSceneryAdapter(mFragmentActivity, mSceneryBeanList, new ParentSceneryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final SceneryBean scenery) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("SceneryBean", scenery);
                goActivity(ChildrenSceneryListActivity.class, bundle, false);
            }
        });
        mMainFoundSceneryXrlv.setAdapter(mSceneryAdapter);
        // Paging is triggered by the outer NestedScrollView reaching its bottom, not by the list.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals child height minus view height. For
                // example, a 3000 px child in a 1200 px view matches at scrollY 1800, and only
                // that exact value triggers.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The flag is set before the request, so repeated scroll events at the bottom
                    // start one load.
                    if (isCanCityLoadMore == true && sceneryLoading == false) {
                        sceneryLoading = true;
                        mFoundPresenter.loadSceneryData();
                    }
                }
            }
        });
    }

}
