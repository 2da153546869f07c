/*
 * Screen listing the sub-sceneries under one parent scenery, with pull-to-refresh, paged loading
 * and a Chinese/English toggle. onCreate binds the views, reads the parent bean, city and language
 * from the intent bundle, then calls initView, which wires the list, creates the presenter and
 * starts the first load. The parent bean is always the first element of mSceneryBeanList, ahead of
 * the loaded children. The adapter reads that same list, so changes appear after
 * notifyDataSetChanged. isChina (1 for Chinese, 0 for English) drives the title text, toggle icon,
 * language label and adapter language, and is passed on in the detail page URL.
 */
package com.brarilin.tourism.business.scenery.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.netutils.NetworkUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.callrecord.presentation.RecordPresenter;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.business.scenery.adapter.ChildrenSceneryAdapter;
import com.brarilin.tourism.business.scenery.presenter.Impl.SceneryListPresenterImpl;
import com.brarilin.tourism.business.scenery.presenter.SceneryListPresenter;
import com.test.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class ChildrenSceneryListActivity extends BaseActivity implements SceneryListPresenter.View, RippleView.OnRippleCompleteListener {

    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvTitle;
    public RippleView mCommonTitleRvRight;
    public ImageView mCommonTitleIvRight;
    public XRecyclerView mSceneryXcrlv;

    public SceneryBean mSceneryBean;
    /**
     * Backing list shared with the adapter. Element 0 is the parent scenery, followed by its
     * loaded children.
     */
    public List<SceneryBean> mSceneryBeanList = new ArrayList<>();
    public ChildrenSceneryAdapter mChildrenSceneryAdapter;
    public SceneryListPresenter.Presenter mSceneryListPresenter;
    /**
     * Defaults that stay in place when the bundle lacks these keys.
     */
    public String cityId = "0";
    /**
     * 1 shows Chinese names and 0 shows English; the right title icon toggles it.
     */
    public int isChina = 1;

    @Override
    public void initData() {
        // The launching intent must carry the BUNDLE extra with a SceneryBean under "SceneryBean",
        // because initView reads the bean's id and names.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        mSceneryBean = (SceneryBean) bundle.getSerializable("SceneryBean");
        cityId = bundle.getString("cityId", cityId);
        isChina = bundle.getInt("isChina", 1);
    }

    @Override
    public void initListView(boolean hasMore, List<SceneryBean> beans) {
        // Refresh result: the list is rebuilt as the parent plus the new page, so earlier pages
        // are discarded.
        if (mSceneryXcrlv != null) {
            mSceneryXcrlv.refreshComplete();
            mSceneryBeanList.clear();
            mSceneryBeanList.add(mSceneryBean);
            if (beans != null) {
                mSceneryBeanList.addAll(beans);
            }
            mChildrenSceneryAdapter.notifyDataSetChanged();
        }

        // Once the last page is reached, automatic load-more is turned off; onRefresh turns it
        // back on.
        if (!hasMore) {
            mSceneryXcrlv.setAutoLoadingMore(false);
        }
    }

    @Override
    public void initView() {
        // The parent is inserted before the adapter exists, so its row is present while the first
        // page loads.
        mSceneryBeanList.add(mSceneryBean);
        mSceneryListPresenter = new SceneryListPresenterImpl(this);
        mCommonTitleTvTitle.setText(mSceneryBean.getName());
        mCommonTitleRvRight.setVisibility(View.VISIBLE);
        mCommonTitleRvRight.setOnRippleCompleteListener(this);
        mCommonTitleIvRight.setImageResource(R.drawable.scenery_list_zh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSceneryXcrlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh re-enables load-more and resets the presenter's page to 1 before
                // requesting mode 0.
                mSceneryXcrlv.setLoadingMoreEnabled(true);
                mSceneryXcrlv.setAutoLoadingMore(true);
                mSceneryListPresenter.start();
                mSceneryListPresenter.loadSceneryList(0, cityId, mSceneryBean.getId());
            }

            @Override
            public void onLoadMore() {
                mSceneryListPresenter.loadSceneryList(2, cityId, mSceneryBean.getId());
            }
        });


        mSceneryXcrlv.setLayoutManager(linearLayoutManager);
        mSceneryXcrlv.setRefreshProgressStyle(23);
        mSceneryXcrlv.setLoadingMoreProgressStyle(23);
        mChildrenSceneryAdapter = new ChildrenSceneryAdapter(getApplicationContext(), mSceneryBeanList, new ChildrenSceneryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // The detail is a web page built from BASE_URL with the item id and the current
                // language. For example, id 12 while showing English gives a path ending in
                // tourDetail?id=12&isChina=0. Without a network, only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", ApiUrls.BASE_URL + "mobile_g/#/tourDetail?id=" + id + "&isChina=" + isChina);
                    goActivity(SceneryDetailsWebViewActivity.class, bundle, false);
                } else {
                    ToastUtil.showMessage(R.string.common_aliapy_net_exception);
                }
            }
        });
        mSceneryXcrlv.setAdapter(mChildrenSceneryAdapter);

        mSceneryListPresenter.loadSceneryList(0, cityId, mSceneryBean.getId());
        // Applies the language from the bundle to the title, icon, label and adapter, the same
        // four elements onViewClicked switches.
        if (isChina == 0) {
            mCommonTitleIvRight.setImageResource(R.drawable.scenery_list_en);
            ((TextView) findViewById(R.id.scenery_children_tv_lan)).setText(R.string.main_fg_bate_a_src_lan);
            mCommonTitleTvTitle.setText(mSceneryBean.getName_en());
        } else {
            mCommonTitleIvRight.setImageResource(R.drawable.scenery_list_zh);
            ((TextView) findViewById(R.id.scenery_children_tv_lan)).setText(R.string.main_fg_bate_a_tar_lan);
            mCommonTitleTvTitle.setText(mSceneryBean.getName());
        }
        mChildrenSceneryAdapter.setLanguage(isChina);
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void setPresenter(RecordPresenter.Presenter presenter) {

    }

    @Override
    public void loadError(int errorCode) {
        // Both the refresh and load-more indicators are stopped, because the error may come from
        // either mode. Only 1003 shows a toast; empty results stay silent.
        mSceneryXcrlv.loadMoreComplete();
        mSceneryXcrlv.refreshComplete();
        if (errorCode == 1003) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
        }
    }

    @Override
    public void loadMore(boolean hasMore, List<SceneryBean> beans) {
        // An empty page leaves the list unchanged but still ends the load-more spinner below.
        if (beans != null && beans.size() > 0) {
            mSceneryBeanList.addAll(beans);
            mChildrenSceneryAdapter.notifyDataSetChanged();
        }
        mSceneryXcrlv.loadMoreComplete();
        if (!hasMore) {
            mSceneryXcrlv.setAutoLoadingMore(false);
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_children_activity);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A new binding is created and immediately unbound, which nulls the view fields and
        // detaches the title clicks.
        ButterKnife.bind(this).unbind();
        // Marks the presenter destroyed so that a pending reply does not call back into this
        // activity, whose view fields are now null.
        mSceneryListPresenter.destroy();
    }

    /**
     * Target of both title-icon clicks wired by the view binder.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.common_title_iv_right:
                // Flips isChina and updates the same title, icon, label and adapter language that
                // initView set, keeping them consistent.
                if (isChina == 0) {
                    isChina = 1;
                    mCommonTitleIvRight.setImageResource(R.drawable.scenery_list_zh);
                    ((TextView) findViewById(R.id.scenery_children_tv_lan)).setText(R.string.main_fg_bate_a_tar_lan);
                    mCommonTitleTvTitle.setText(mSceneryBean.getName());
                } else {
                    isChina = 0;
                    mCommonTitleIvRight.setImageResource(R.drawable.scenery_list_en);
                    ((TextView) findViewById(R.id.scenery_children_tv_lan)).setText(R.string.main_fg_bate_a_src_lan);
                    mCommonTitleTvTitle.setText(mSceneryBean.getName_en());
                }
                mChildrenSceneryAdapter.setLanguage(isChina);
                break;
        }
    }

}
