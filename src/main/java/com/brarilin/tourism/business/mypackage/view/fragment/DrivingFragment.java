/*
 * Shows the user's driving packages in a list that can be pulled from the top to reload and from
 * the bottom to load more. onCreateView binds the views, builds a PackagePresenterImpl and asks it
 * for load mode 0; the presenter answers through initListView, refreshAll, loadMore or loadError.
 * mInfoList holds the items that item clicks look up by position, so each callback keeps it in
 * step with what it hands the adapter. Leaving for the edit screen or the web page sets a flag
 * that makes onResume reload with mode 1.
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
import com.brarilin.tourism.business.mypackage.data.model.DrivingEntity;
import com.brarilin.tourism.business.mypackage.presentation.PackagePresenter;
import com.brarilin.tourism.business.mypackage.presentation.adapter.DrivingAdapter;
import com.brarilin.tourism.business.mypackage.presentation.impl.PackagePresenterImpl;
import com.brarilin.tourism.business.mypackage.view.activity.DrivingEditActivity;
import com.brarilin.tourism.business.mypackage.view.activity.DrivingPreviewActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.test.ApiUrls;
import com.test.AppHelper;
import com.test.EventTracker;
import com.test.RefreshDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrivingFragment extends BaseFragment implements PackagePresenter.DrivingView {

    /**
     * Set by the view binder when bound and nulled by its unbind, so they are only usable while
     * the view exists.
     */
    public SlideRecyclerListView mSlideRecyclerListView;
    public SwipeRefreshView mSwipeRefreshView;
    public LinearLayout mBlankLayout;
    public TextView mTvGo;
    public PackagePresenter.Presenter mPresenter;
    /**
     * Replaced on a first load or refresh and appended to on load more; item click positions index
     * into it.
     */
    public List<DrivingEntity.DrivingInfo> mInfoList = new ArrayList<>();
    /**
     * Null until a non-empty list first arrives; refreshAll and loadMore build it through
     * initListView in that case.
     */
    public DrivingAdapter mAdapter;
    public Unbinder unbinder;
    /**
     * Set when an UNUSED item opens the edit screen; onResume clears it after asking for a
     * refresh.
     */
    public boolean isEdit = false;
    public boolean isClick = false;

    @Override
    public void setPresenter(PackagePresenter.Presenter presenter) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_package_driving, null);
        // Binding must come before initView, which uses mSwipeRefreshView.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new PackagePresenterImpl(this);
        initView();
        // load modes: 0 initial load, 1 refresh, 2 load more
        mPresenter.loadDriving(0);
        return view;
    }

    @Override
    public void initView() {
        // TOP maps to mode 1 and BOTTOM to mode 2; any other direction is ignored.
        mSwipeRefreshView.setDirection(RefreshDirection.BOTH);
        mSwipeRefreshView.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshDirection direction) {
                if (direction == RefreshDirection.TOP) {
                    mPresenter.loadDriving(1);
                } else if (direction == RefreshDirection.BOTTOM) {
                    mPresenter.loadDriving(2);
                }
            }
        });
    }


    @Override
    public void initListView(final List<DrivingEntity.DrivingInfo> DrivingInfoList) {
        // A null or empty list shows the blank layout through loadError(1001) and leaves any
        // previous adapter untouched.
        if (DrivingInfoList != null && DrivingInfoList.size() >= 1) {
            mInfoList.clear();
            mInfoList.addAll(DrivingInfoList);
                mBlankLayout.setVisibility(View.GONE);
                mSwipeRefreshView.setVisibility(View.VISIBLE);
                mSwipeRefreshView.setRefreshing(false);
            // The adapter receives the incoming list itself, while mInfoList is a separate copy of
            // its items.
            mAdapter = new DrivingAdapter(getActivity().getApplicationContext(), DrivingInfoList);
            mSlideRecyclerListView.setAdapter(mAdapter);
            mSlideRecyclerListView.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1.0F)));
            // The listener reads mInfoList, so it must hold the same items in the same order as
            // the adapter.
            mAdapter.setItemClickListener(mtemClickListener);

        } else {
            loadError(1001);
        }
    }

    @Override
    public void refreshAll(List<DrivingEntity.DrivingInfo> DrivingInfoList) {
        // Stopping the spinner first covers both the data branch and the empty branch.
        mSwipeRefreshView.setRefreshing(false);
        if (DrivingInfoList != null && DrivingInfoList.size() >= 1) {
            mInfoList.clear();
            mInfoList.addAll(DrivingInfoList);
                mBlankLayout.setVisibility(View.GONE);
                mSwipeRefreshView.setVisibility(View.VISIBLE);
            // Before any successful first load there is no mAdapter yet, so initListView
            // creates it.
            if (mAdapter == null) {
                initListView(DrivingInfoList);
                return;
            }
            mAdapter.updateDataAll(DrivingInfoList);
        } else {
            loadError(1001);
        }
    }

    @Override
    public void loadMore(List<DrivingEntity.DrivingInfo> DrivingInfoList) {
        // The list is shown before the check, so an empty page leaves the current rows visible and
        // only shows a toast.
        mSwipeRefreshView.setRefreshing(false);
            mBlankLayout.setVisibility(View.GONE);
            mSwipeRefreshView.setVisibility(View.VISIBLE);
        if (DrivingInfoList != null && DrivingInfoList.size() >= 1) {
            if (mAdapter == null) {
                initListView(DrivingInfoList);
                return;
            }
            if (DrivingInfoList != null) {
                // Appending keeps click positions valid for new rows: with 10 rows and a page of
                // 5, mInfoList holds 15 and position 12 reads the thirteenth item.
                mInfoList.addAll(DrivingInfoList);
                mAdapter.notifyDataSetChanged(DrivingInfoList);
            }
        } else {
            ToastUtil.showMessage(R.string.common_no_more_data);
        }
    }

    @Override
    public void loadError(int loadError) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound and the presenter is destroyed, so a late callback skips the view.
        unbinder.unbind();
        mPresenter.destroy();
    }

    /**
     * The status decides the target: UNUSED opens the edit screen with the package id, USED or
     * DONE opens the preview with id and status, and any other status does nothing.
     */
    public DrivingAdapter.ItemClickListener mtemClickListener = new DrivingAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            if (mInfoList.get(position).getStatus().equals("UNUSED")) {
                bundle.putString("id", mInfoList.get(position).getPackageId());
                goActivity(DrivingEditActivity.class, bundle, false);
                isEdit = true;
                EventTracker.trackEvent(getContext(),"A_pcenter_tc_drive_use","");
            }
            if (mInfoList.get(position).getStatus().equals("USED")||mInfoList.get(position).getStatus().equals("DONE")) {
                bundle.putString("id", mInfoList.get(position).getPackageId());
                bundle.putString("status", mInfoList.get(position).getStatus());
                goActivity(DrivingPreviewActivity.class, bundle, false);
                EventTracker.trackEvent(getContext(),"A_pcenter_tc_drive_used_see","使用中的套餐，列表点击查看详情");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each flag triggers its own mode 1 reload and is cleared so the next resume does not
        // repeat it.
        if (isEdit) {
            mPresenter.loadDriving(1);
            isEdit = false;
        }
        if (isClick) {
            mPresenter.loadDriving(1);
            isClick = false;
        }
    }

    public void onViewClicked(View view) {
        // The binder routes clicks on the list and the refresh container here too, but only the
        // blank layout id is handled.
        switch (view.getId()) {
            case R.id.blankLayout:
                HashMap<String, String> params = new HashMap<>();
                params.put("packageType", "Drivers");
                String requestUrl = AppHelper.buildRequestUrl(getContext(), ApiUrls.PACKAGE_WEB_URL, params, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", requestUrl);
                goActivity(PackageWebViewActivity.class, bundle, false);
                isClick = true;
                break;
        }
    }
}
