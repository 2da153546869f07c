/*
 * Top-level scenery list for a city. It loads parent sceneries (parent id 0) page by page with
 * pull-to-refresh and load-more, and opens the children screen for a tapped item. onCreate binds
 * the views and calls initView, which creates the presenter, wires the list listener and adapter,
 * and starts the first load. mSceneryBeanList is shared with the adapter: a refresh replaces its
 * contents and a load-more appends to them. When a load fails or returns nothing while the list is
 * still empty, an empty-state layout replaces the list.
 */
package com.brarilin.tourism.business.scenery.view;

import android.os.Bundle;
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
import com.brarilin.tourism.business.discovery.data.model.LocationBean;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.business.scenery.adapter.ParentSceneryAdapter;
import com.brarilin.tourism.business.scenery.presenter.Impl.SceneryListPresenterImpl;
import com.brarilin.tourism.business.scenery.presenter.SceneryListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ParentSceneryListActivity extends BaseActivity implements SceneryListPresenter.View, RippleView.OnRippleCompleteListener {

    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public XRecyclerView mSceneryXcrlv;
    public LinearLayout mCommonEmpty;

    public ParentSceneryAdapter mSceneryAdapter;
    public SceneryListPresenter.Presenter mSceneryListPresenter;
    /**
     * City filter sent with every request. It stays "0" unless initData replaces it from the
     * bundle.
     */
    public String cityId = "0";
    public List<SceneryBean> mSceneryBeanList = new ArrayList<>();
    public ArrayList<LocationBean> mLocationBeanArrayList;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        // Bundle.getString without a default returns null when the key is absent, so cityId would
        // then be null.
        cityId = bundle.getString("cityId");
    }

    /**
     * true shows the empty layout and hides the list, false does the reverse; the two are never
     * visible together.
     */
    private void setEmptyDate(boolean res) {
        if (res) {
            mCommonEmpty.setVisibility(View.VISIBLE);
            mSceneryXcrlv.setVisibility(View.GONE);
        } else {
            mCommonEmpty.setVisibility(View.GONE);
            mSceneryXcrlv.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void initListView(boolean hasMore, List<SceneryBean> beans) {
        // A non-empty page arrived, so the empty layout is hidden first.
        setEmptyDate(false);
        mSceneryXcrlv.refreshComplete();
        mSceneryBeanList.clear();
        // beans is non-null here because the presenter calls initListView only with at least one
        // item.
        mSceneryBeanList.addAll(beans);
        mSceneryAdapter.notifyDataSetChanged();
        // This disables load-more entirely rather than only auto-loading; onRefresh re-enables it.
        if (!hasMore) {
            mSceneryXcrlv.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void initView() {
        mSceneryListPresenter = new SceneryListPresenterImpl(this);
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleTvTitle.setText(R.string.scenery_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSceneryXcrlv.setPullRefreshEnabled(true);

        mSceneryXcrlv.setLayoutManager(linearLayoutManager);
        mSceneryXcrlv.setRefreshProgressStyle(23);
        mSceneryXcrlv.setLoadingMoreProgressStyle(23);
        mSceneryXcrlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more, and start() resets paging to page 1 before the refresh
                // request.
                mSceneryXcrlv.setLoadingMoreEnabled(true);
                mSceneryListPresenter.start();
                mSceneryListPresenter.loadSceneryList(0, cityId, 0);
            }

            @Override
            public void onLoadMore() {
                mSceneryListPresenter.loadSceneryList(2, cityId, 0);
            }
        });

        mSceneryAdapter = new ParentSceneryAdapter(getApplicationContext(), mSceneryBeanList, new ParentSceneryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(SceneryBean bean) {
                Bundle bundle = new Bundle();
                // The children screen reads these three keys in its initData; isChina starts as 1,
                // which is Chinese.
                bundle.putSerializable("SceneryBean", bean);
                bundle.putString("cityId", cityId);
                bundle.putInt("isChina", 1);
                goActivity(ChildrenSceneryListActivity.class, bundle, false);
            }
        });
        mSceneryXcrlv.setAdapter(mSceneryAdapter);
        // Initial load in refresh mode. The presenter's page starts at 1, so start() is not needed
        // here.
        mSceneryListPresenter.loadSceneryList(0, cityId, 0);
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void setPresenter(RecordPresenter.Presenter presenter) {

    }

    @Override
    public void loadError(int errorCode) {
        mSceneryXcrlv.loadMoreComplete();
        mSceneryXcrlv.refreshComplete();
        // The empty state appears only when nothing is shown yet, so a failed load-more keeps the
        // existing items visible.
        if (mSceneryBeanList == null || mSceneryBeanList.size() <= 0) {
            setEmptyDate(true);
        }
        if (errorCode == 1003) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
        }
    }

    @Override
    public void loadMore(boolean hasMore, List<SceneryBean> beans) {
        // loadMoreComplete runs here only when items were added. For an empty page the presenter
        // calls loadError(1002) instead, which stops the spinner there.
        if (beans != null && beans.size() > 0) {
            mSceneryBeanList.addAll(beans);
            mSceneryAdapter.notifyDataSetChanged();
            mSceneryXcrlv.loadMoreComplete();
        }
        if (!hasMore) {
            mSceneryXcrlv.setLoadingMoreEnabled(false);
        }
    }


    @Override
    public void onComplete(RippleView rippleView) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_parent_activity);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A new binding is created and immediately unbound, which nulls the view fields and
        // detaches the back click.
        ButterKnife.bind(this).unbind();
        // Marks the presenter destroyed so that a pending reply does not reach this activity's
        // now-null views.
        mSceneryListPresenter.destroy();
    }

    /**
     * Target of the left title-icon click wired by the view binder; it closes the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
        }
    }
}
