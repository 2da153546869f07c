/*
 * Shows one insurance package's policy details. onCreate reads the package id and status from the
 * intent bundle, binds the views, and gives the insured-people list an adapter over an empty list.
 * It then requests the detail for that id and sets the status label from the intent right away. A
 * successful reply fills in the title, period, holder, company and policy number, and replaces the
 * list rows. The isDestory flag, set in onDestroy, makes a reply that arrives late return early.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.mypackage.data.model.InsuranceItemInfo;
import com.brarilin.tourism.business.mypackage.data.provider.PackageDataProvider;
import com.brarilin.tourism.business.mypackage.presentation.adapter.InsuranceBbAdapter;

import java.util.ArrayList;

/**
 * 保险套餐详情：保单号、保险公司、投保人、被保人和保险期间
 */
public class InsurancePreviewActivity extends BaseActivity implements View.OnClickListener {
    public TextView mCommonTitleTvTitle;
    public TextView mTvStatus;
    public TextView mTvTitle;
    public TextView mTvTime;
    public TextView mTvHolder;
    public TextView mTvCompany;
    public TextView mTvNo;
    public RecyclerView mRvInsurers;
    /**
     * Built once in initView and then refilled by showItem through updateDataAll.
     */
    public InsuranceBbAdapter mInsuranceBbAdapter;

    /**
     * Package id and status handed over by InsuranceFragment.
     */
    public String mId = "";
    /**
     * Both stay empty only when no bundle is passed. A bundle without a key sets that field to
     * null.
     */
    public String mStatus = "";
    /**
     * Set in onDestroy so that onNext skips view updates on a finished screen.
     */
    public boolean isDestory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_preview);
        // The extras sit in a nested bundle under BaseActivity.BUNDLE.
        Bundle bundle = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        if (bundle != null) {
            mId = bundle.getString("id");
            mStatus = bundle.getString("status");
        }
        initView();
        initData();
        initDateToView();
    }

    @Override
    public void initView() {
        findViewById(R.id.common_title_iv_left).setOnClickListener(this);
        mCommonTitleTvTitle = (TextView) findViewById(R.id.common_title_tv_title);
        mTvStatus = (TextView) findViewById(R.id.insurance_preview_tv_status);
        mTvTitle = (TextView) findViewById(R.id.insurance_preview_tv_title);
        mTvTime = (TextView) findViewById(R.id.insurance_preview_tv_time);
        mTvHolder = (TextView) findViewById(R.id.insurance_preview_tv_holder);
        mTvCompany = (TextView) findViewById(R.id.insurance_preview_tv_company);
        mTvNo = (TextView) findViewById(R.id.insurance_preview_tv_no);
        mRvInsurers = (RecyclerView) findViewById(R.id.insurance_preview_rv_insurers);
        mRvInsurers.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list so the RecyclerView has one before the reply
        // arrives.
        mInsuranceBbAdapter = new InsuranceBbAdapter(this, new ArrayList<String>());
        mRvInsurers.setAdapter(mInsuranceBbAdapter);
    }

    @Override
    public void initData() {
        PackageDataProvider.getInstance().getInsuranceItemInfo(mId, new FlexObserver<InsuranceItemInfo>() {
            @Override
            public boolean doInBackground(InsuranceItemInfo value) {
                return false;
            }

            @Override
            public void onNext(InsuranceItemInfo insuranceItemInfo) {
                if (isDestory) return;
                // Only result 1 with non-null data is shown. Any other reply toasts the server's
                // msg.
                if (1 == insuranceItemInfo.getResult() && insuranceItemInfo.getData() != null) {
                    showItem(insuranceItemInfo.getData());
                } else {
                    ToastUtil.showMessage(insuranceItemInfo.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the generic busy message, since there is no server msg to
                // show.
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initDateToView() {
        // The same labels as the package list: SUCCESS is issued, WAIT is being issued.
        if ("SUCCESS".equals(mStatus)) {
            // Calling equals on the literal accepts a null mStatus. Any status besides SUCCESS and
            // WAIT leaves the layout's text in place.
            mTvStatus.setText(R.string.package_insurance_success);
        } else if ("WAIT".equals(mStatus)) {
            mTvStatus.setText(R.string.package_insurance_ongoing2);
        }
    }

    private void showItem(InsuranceItemInfo.InsuranceItem item) {
        // The toolbar takes only a non-empty title. The body title below is set either way.
        if (!TextUtils.isEmpty(item.getTitle())) {
            mCommonTitleTvTitle.setText(item.getTitle());
        }
        mTvTitle.setText(item.getTitle());
        // Start and end are joined with a spaced hyphen, so a start S and an end E read "S - E".
        mTvTime.setText(item.getStartTime() + " - " + item.getEndTime());
        mTvHolder.setText(item.getPolicyHolder());
        mTvCompany.setText(item.getInsuranceCompany());
        mTvNo.setText(item.getInsuranceNo());
        // A null insurers list leaves the adapter's current rows, which are none after initView.
        if (item.getInsurers() != null) {
            mInsuranceBbAdapter.updateDataAll(item.getInsurers());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_iv_left) {
            // Only the title bar's back icon is registered here, and it closes the screen.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestory = true;
    }
}
