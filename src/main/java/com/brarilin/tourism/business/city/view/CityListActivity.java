/*
 * Shows cities in a two-column grid with pull-to-refresh and load-more, backed by
 * CityListPresenterImpl. onCreate sets the layout, binds views with ButterKnife and only then runs
 * initView, which needs those fields to create the presenter, set up the list and request the
 * first page. Presenter callbacks fill mCityBeanList, the same list the adapter holds, and switch
 * between the list and the empty view. Tapping a city opens CityWebViewActivity with a detail URL
 * and the bean; onDestroy marks the presenter destroyed so that late responses skip the View.
 */
package com.brarilin.tourism.business.city.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.callrecord.presentation.RecordPresenter;
import com.brarilin.tourism.business.city.adapter.CityAdapter;
import com.brarilin.tourism.business.city.presenter.CityListPresenter;
import com.brarilin.tourism.business.city.presenter.Impl.CityListPresenterImpl;
import com.brarilin.tourism.business.discovery.data.model.LocationBean;
import com.brarilin.tourism.business.main.bean.CityBean;
import com.test.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表和城市详情页切换
 */
public class CityListActivity extends BaseActivity implements CityListPresenter.View, RippleView.OnRippleCompleteListener {
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public XRecyclerView mCityXcrlv;
    public LinearLayout mCommonEmpty;
    public ArrayList<LocationBean> mLocationBeanArrayList;
    /**
     * Created once and never reassigned, because the adapter keeps this exact list; the callbacks
     * change its contents instead.
     */
    public List<CityBean> mCityBeanList = new ArrayList<>();
    public CityAdapter mCityAdapter;
    public CityListPresenter.Presenter mCityListPresenter;

    @Override
    public void setPresenter(RecordPresenter.Presenter pPresenter) {

    }

    @Override
    public void initData() {
        mCityListPresenter.loadCityList(0);
    }


    @Override
    public void initDateToView() {

    }

    // 下拉刷新完成，刷新或初始化城市列表
    @Override
    public void initListView(boolean pIsHasMore, List<CityBean> pCityBeans) {
        setEmptyDate(false);
        mCityXcrlv.refreshComplete();
        mCityBeanList.clear();
        mCityBeanList.addAll(pCityBeans);
        mCityAdapter.notifyDataSetChanged();
        // Load more is only turned off here; onRefresh turns it back on.
        if (!pIsHasMore) {
            mCityXcrlv.setLoadingMoreEnabled(false);
        }
    }

    // 加载更多城市数据
    @Override
    public void loadMore(boolean pIsHasMore, List<CityBean> pCityBeans) {
        // The presenter reports an empty page as error 1002 rather than through loadMore, and
        // loadError then ends the loading footer.
        if (pCityBeans != null && pCityBeans.size() > 0) {
            mCityBeanList.addAll(pCityBeans);
            mCityAdapter.notifyDataSetChanged();
            mCityXcrlv.loadMoreComplete();
        }
        if (!pIsHasMore) {
            mCityXcrlv.setLoadingMoreEnabled(false);
        }
    }

    /**
     * 是否显示空界面
     *
     * @param pIsEmpty
     */
    private void setEmptyDate(boolean pIsEmpty) {
        if (pIsEmpty) {
            mCommonEmpty.setVisibility(View.VISIBLE);
            mCityXcrlv.setVisibility(View.GONE);
        } else {
            mCommonEmpty.setVisibility(View.GONE);
            mCityXcrlv.setVisibility(View.VISIBLE);
        }
    }

    // 请求数据错误
    @Override
    public void loadError(int pErrorCode) {
        // Both indicators are stopped because the error may come from either a refresh or a load
        // more.
        mCityXcrlv.loadMoreComplete();
        mCityXcrlv.refreshComplete();
        // A failed load more keeps the cities already shown; the empty view appears only when
        // there are none.
        if (mCityBeanList == null || mCityBeanList.size() <= 0) {
            setEmptyDate(true);
        }
        // 1003：请求失败
        if (pErrorCode == 1003) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
        }
    }

    @Override
    public void onComplete(RippleView pRippleView) {
    }

    @Override
    public void initView() {
        mCityListPresenter = new CityListPresenterImpl(this);
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleTvTitle.setText(R.string.city_list_title);
        // GridLayoutManager extends LinearLayoutManager, and the 2 gives two columns.
        LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCityXcrlv.setPullRefreshEnabled(true);
        mCityXcrlv.setLayoutManager(layoutManager);
        mCityXcrlv.setRefreshProgressStyle(23);
        mCityXcrlv.setLoadingMoreProgressStyle(23);
        mCityXcrlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCityXcrlv.setLoadingMoreEnabled(true);
                // start resets the page to 1 before the request is built, so a refresh after
                // several load-mores fetches page 1 again.
                mCityListPresenter.start();
                mCityListPresenter.loadCityList(0);
            }

            @Override
            public void onLoadMore() {
                // Load more asks for whatever page the presenter last advanced to.
                mCityListPresenter.loadCityList(2);
            }
        });
        mCityAdapter = new CityAdapter(getApplicationContext(), mCityBeanList, new CityAdapter.ItemClickListener() {
            @Override
            public void onItemClick(CityBean pCityBean) {
                Bundle bundle = new Bundle();
                // For a city with id 12, this is ApiUrls.baseUrl followed by
                // mobile_g/#cityDetail?id=12&isChina=1. CityWebViewActivity reads the bean back
                // under the cityBean key.
                bundle.putString("web_url", ApiUrls.baseUrl + "mobile_g/#cityDetail?id=" + pCityBean.getId() + "&isChina=1");
                bundle.putSerializable("cityBean", pCityBean);
                goActivity(CityWebViewActivity.class, bundle, false);
            }
        });
        mCityXcrlv.setAdapter(mCityAdapter);
        mCityListPresenter.loadCityList(0);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        // After this, responses still in flight no longer call this activity's views.
        mCityListPresenter.destroy();
    }
}
