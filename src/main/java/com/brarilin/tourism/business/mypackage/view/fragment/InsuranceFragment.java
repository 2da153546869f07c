/*
 * Shows the user's insurance packages in a list that is pulled from the top to reload and from the
 * bottom to load more. onCreateView binds the views, builds a PackagePresenterImpl and asks for
 * load mode 0; the presenter answers through initListView, refreshAll, loadMore or loadError.
 * mInfoList holds the items that item clicks look up by position, and every click opens the
 * preview with the package id and status. The tv_go view opens the package web page and sets
 * isClick, so onResume reloads with mode 1.
 */
package com.brarilin.tourism.business.mypackage.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.mypackage.data.model.InsuranceEntity;
import com.brarilin.tourism.business.mypackage.presentation.PackagePresenter;
import com.brarilin.tourism.business.mypackage.presentation.adapter.InsuranceAdapter;
import com.brarilin.tourism.business.mypackage.presentation.impl.PackagePresenterImpl;
import com.brarilin.tourism.business.mypackage.view.activity.InsurancePreviewActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.test.ApiUrls;
import com.test.AppHelper;
import com.test.RefreshDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InsuranceFragment extends BaseFragment implements PackagePresenter.InsuranceView {


    /**
     * Filled by the view binder and nulled by its unbind, so they hold views only while the view
     * exists.
     */
    public SlideRecyclerListView mSlideRecyclerListView;
    public SwipeRefreshView mSwipeRefreshView;
    public LinearLayout mBlankLayout;
    public TextView mTvGo;
    public PackagePresenter.Presenter mPresenter;
    /**
     * Replaced on a first load or refresh and appended to on load more; click positions index into
     * it.
     */
    public List<InsuranceEntity.InsuranceInfo> mInfoList = new ArrayList<>();
    /**
     * Null until a non-empty list first arrives.
     */
    public InsuranceAdapter mAdapter;
    public Unbinder unbinder;
    /**
     * Set when tv_go opens the web page and cleared by onResume after it asks for a refresh.
     */
    public boolean isClick = false;

    /**
     * Empty: the presenter is built in onCreateView instead.
     */
    @Override
    public void setPresenter(PackagePresenter.Presenter presenter) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_package_insurance, null);
        // Must run before initView, which uses mSwipeRefreshView.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new PackagePresenterImpl(this);
        initView();
        // load modes: 0 initial load, 1 refresh, 2 load more
        mPresenter.loadInsurance(0);
        return view;
    }

    @Override
    public void initView() {
        // TOP reloads with mode 1, BOTTOM loads more with mode 2, and other directions are
        // ignored.
        mSwipeRefreshView.setDirection(RefreshDirection.BOTH);
        mSwipeRefreshView.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshDirection direction) {
                if (direction == RefreshDirection.TOP) {
                    mPresenter.loadInsurance(1);
                } else if (direction == RefreshDirection.BOTTOM) {
                    mPresenter.loadInsurance(2);
                }
            }
        });
    }


    @Override
    public void initListView(final List<InsuranceEntity.InsuranceInfo> insuranceInfoList) {
        // Null or empty input shows the blank layout through loadError(1001) without touching the
        // adapter.
        if (insuranceInfoList != null && insuranceInfoList.size() >= 1) {
            mInfoList.clear();
            mInfoList.addAll(insuranceInfoList);
                mBlankLayout.setVisibility(View.GONE);
                mSwipeRefreshView.setVisibility(View.VISIBLE);
                mSwipeRefreshView.setRefreshing(false);
            // The adapter receives the incoming list, while mInfoList keeps its own copy that
            // clicks read.
            mAdapter = new InsuranceAdapter(getActivity().getApplicationContext(), insuranceInfoList);
            mSlideRecyclerListView.setAdapter(mAdapter);
            mSlideRecyclerListView.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1.0F)));
            mAdapter.setItemClickListener(mtemClickListener);

        } else {
            loadError(1001);
        }
    }

    @Override
    public void refreshAll(List<InsuranceEntity.InsuranceInfo> insuranceInfoList) {
        // The spinner stops before the check, so both the data branch and the empty branch end it.
        mSwipeRefreshView.setRefreshing(false);
        if (insuranceInfoList != null && insuranceInfoList.size() >= 1) {
            mInfoList.clear();
            mInfoList.addAll(insuranceInfoList);
                mBlankLayout.setVisibility(View.GONE);
                mSwipeRefreshView.setVisibility(View.VISIBLE);
            // Builds the adapter through initListView when no earlier load created it.
            if (mAdapter == null) {
                initListView(insuranceInfoList);
            } else {
                mAdapter.updateDataAll(insuranceInfoList);
            }
        } else {
            loadError(1001);
        }
    }

    @Override
    public void loadMore(List<InsuranceEntity.InsuranceInfo> insuranceInfoList) {
        mSwipeRefreshView.setRefreshing(false);
            // The list is made visible first, so an empty page keeps the existing rows and only
            // shows a toast.
            mBlankLayout.setVisibility(View.GONE);
            mSwipeRefreshView.setVisibility(View.VISIBLE);
        if (insuranceInfoList != null && insuranceInfoList.size() >= 1) {
            if (mAdapter == null) {
                initListView(insuranceInfoList);
                return;
            }
            if (insuranceInfoList != null) {
                // Appending keeps positions aligned: 8 rows plus a page of 4 give 12 entries, and
                // position 10 reads the eleventh.
                mInfoList.addAll(insuranceInfoList);
                mAdapter.notifyDataSetChanged(insuranceInfoList);
            }
        } else {
            ToastUtil.showMessage(R.string.common_no_more_data);
        }
    }

    @Override
    public void loadError(int loadError) {
        // Nothing is changed while isDetached() is true; otherwise each code is tested on its own,
        // 1002 only stops the spinner, and unknown codes do nothing.
        if (!isDetached()) {
            // 1001: no data, show the blank layout
            if (loadError == 1001) {
                mBlankLayout.setVisibility(View.VISIBLE);
                mSwipeRefreshView.setVisibility(View.GONE);
            }
            if (loadError == 1002) {
                mSwipeRefreshView.setRefreshing(false);
            }
            // 1003: nothing more to load
            if (loadError == 1003) {
                ToastUtil.showMessage(R.string.common_no_more_data);
                mSwipeRefreshView.setRefreshing(false);
            }
            // 1004: network busy
            if (loadError == 1004) {
                ToastUtil.showMessage(R.string.common_net_busy);
                mSwipeRefreshView.setRefreshing(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding happens before the presenter is destroyed, which makes later callbacks skip
        // the view.
        unbinder.unbind();
        mPresenter.destroy();
    }

    public InsuranceAdapter.ItemClickListener mtemClickListener = new InsuranceAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            // No status check: every row opens the preview with its own id and status.
            bundle.putString("id", mInfoList.get(position).getPackageId());
            bundle.putString("status", mInfoList.get(position).getStatus());
            goActivity(InsurancePreviewActivity.class, bundle, false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (isClick) {
            mPresenter.loadInsurance(1);
            isClick = false;
        }
    }

    public void onViewClicked(View view) {
        // Clicks on the list and the refresh container are routed here as well but fall through;
        // only tv_go acts.
        switch (view.getId()) {
            case R.id.tv_go:
                HashMap<String, String> params = new HashMap<>();
                params.put("packageType", "Insurance");
                // The URL is built with packageType Insurance and passed to PackageWebViewActivity
                // under web_url.
                String requestUrl = AppHelper.buildRequestUrl(getContext(), ApiUrls.PACKAGE_WEB_URL, params, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", requestUrl);
                goActivity(PackageWebViewActivity.class, bundle, false);
                isClick = true;
                break;
        }
    }
}
