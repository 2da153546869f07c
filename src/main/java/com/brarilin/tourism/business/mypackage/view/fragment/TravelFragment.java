/*
 * Shows a pull-to-refresh list of travel entries and swaps to a blank layout when there are none.
 * onCreateView binds the views, creates a PackagePresenterImpl with this fragment as its
 * TravelView, wires up refresh and requests the first load. The presenter then answers through
 * initListView, refreshAll, loadMore or loadError. The load argument picks the request: 0 on
 * creation, 1 on a top pull or on return from the web page, and 2 on a bottom pull. mInfoList and
 * mAdapter are shared by these callbacks, and the adapter is built only when data first arrives.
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
import com.brarilin.tourism.business.mypackage.data.model.TravelEntity;
import com.brarilin.tourism.business.mypackage.presentation.PackagePresenter;
import com.brarilin.tourism.business.mypackage.presentation.adapter.TravelAdapter;
import com.brarilin.tourism.business.mypackage.presentation.impl.PackagePresenterImpl;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.test.AppHelper;
import com.test.ApiUrls;
import com.test.RefreshDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravelFragment extends BaseFragment implements PackagePresenter.TravelView {

    public SlideRecyclerListView mSlideRecyclerListView;
    public SwipeRefreshView mSwipeRefreshView;
    public LinearLayout mBlankLayout;
    public TextView mTvGo;

    public Unbinder unbinder;

    public PackagePresenter.Presenter mPresenter;
    public TravelAdapter mAdapter;
    public List<TravelEntity.TravelInfo> mInfoList = new ArrayList<>();

    /**
     * Set when the go button opens the web page, so the next onResume reloads the list from the
     * top once.
     */
    public boolean isClick = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent view, then bound at once, so initView below finds every field
        // set.
        View view = inflater.inflate(R.layout.fragment_package_travel, null);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new PackagePresenterImpl(this);
        initView();
        // The presenter and the refresh listener are both in place before the first request goes
        // out.
        mPresenter.loadTravel(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields; the presenter is destroyed so later callbacks skip the view.
        unbinder.unbind();
        mPresenter.destroy();
    }

    @Override
    public void initView() {
        mSwipeRefreshView.setDirection(RefreshDirection.BOTH);
        mSwipeRefreshView.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshDirection direction) {
                // Any other direction value requests nothing.
                if (direction == RefreshDirection.TOP) {
                    mPresenter.loadTravel(1);
                } else if (direction == RefreshDirection.BOTTOM) {
                    mPresenter.loadTravel(2);
                }
            }
        });
    }

    @Override
    public void initListView(List<TravelEntity.TravelInfo> list) {
        // A null or empty first page goes through loadError(1001), which hides the list and shows
        // the blank layout instead.
        if (list == null || list.size() < 1) {
            loadError(1001);
            return;
        }
        mInfoList.clear();
        mInfoList.addAll(list);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setRefreshing(false);
        // The adapter receives the list argument, while mInfoList holds the same entries added
        // into its own list.
        mAdapter = new TravelAdapter(getActivity().getApplicationContext(), list);
        mSlideRecyclerListView.setAdapter(mAdapter);
        mSlideRecyclerListView.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(),1)));
        mAdapter.setItemClickListener(mtemClickListener);
    }

    @Override
    public void loadError(int errorCode) {

        // 1001: no data
        if (errorCode == 1001) {
            // This branch does not stop the refreshing indicator; refreshAll stops it before
            // calling here.
            mBlankLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshView.setVisibility(View.GONE);
        }
        // 1002 only stops the indicator, 1003 and 1004 also show a toast, and any code outside
        // 1001 to 1004 changes nothing.
        if (errorCode == 1002) {
            mSwipeRefreshView.setRefreshing(false);
        }
        if (errorCode == 1003) {
            ToastUtil.showMessage(R.string.common_no_more_data);
            mSwipeRefreshView.setRefreshing(false);
        }
        if (errorCode == 1004) {
            ToastUtil.showMessage(R.string.common_net_busy);
            mSwipeRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void loadMore(List<TravelEntity.TravelInfo> list) {
        // The indicator stops and the list is shown even when the page turns out empty, in which
        // case only a toast appears.
        mSwipeRefreshView.setRefreshing(false);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        if (list == null || list.size() < 1) {
            ToastUtil.showMessage(R.string.common_no_more_data);
            return;
        }
        if (list != null) {
            // With no adapter yet, for example because the first load found no data, the page
            // becomes the initial list through initListView, which replaces mInfoList rather than
            // appending to it.
            if (mAdapter == null) {
                initListView(list);
                return;
            }
            // mInfoList accumulates every page, while the adapter is passed only the new page.
            mInfoList.addAll(list);
            // Uses the adapter as built by initListView.
            mAdapter.notifyDataSetChanged(list);
        }

    }

    @Override
    public void refreshAll(List<TravelEntity.TravelInfo> list) {
        mSwipeRefreshView.setRefreshing(false);
        // An empty refresh result replaces the list with the blank layout.
        if (list == null || list.size() < 1) {
            loadError(1001);
            return;
        }
        if (mAdapter == null) {
            initListView(list);
            return;
        }
        // Entries are replaced, not merged: 20 loaded items refreshed with 5 new ones leave
        // mInfoList at 5.
        mInfoList.clear();
        mInfoList.addAll(list);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mAdapter.updateDataAll(list);
    }

    @Override
    public void setPresenter(PackagePresenter.Presenter presenter) {

    }

    public TravelAdapter.ItemClickListener mtemClickListener = new TravelAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens once per click, because the flag is cleared right after requesting
        // mode 1.
        if (isClick){
            mPresenter.loadTravel(1);
            isClick = false;
        }
    }

    public void onViewClicked(View view) {
        // Only the go button is handled; clicks forwarded from the list and swipe views fall
        // through the switch.
        switch (view.getId()) {
            case R.id.tv_go:
                HashMap<String, String> parame = new HashMap<String, String>();
                parame.put("packageType", "Travel");
                // The URL is built by AppHelper from the package web address plus the
                // packageType=Travel parameter, and passed on under the web_url key.
                String url = AppHelper.buildRequestUrl(getContext(), ApiUrls.PACKAGE_WEB_URL, parame, true);
                Bundle web_url = new Bundle();
                web_url.putString("web_url", url);
                goActivity(PackageWebViewActivity.class, web_url, false);
                isClick = true;
                break;
        }
    }
}
