/*
 * Shows one submitted driving licence translation order. onCreate reads the package id and status
 * from the intent bundle, binds the views, starts the detail request for that id, and then sets
 * the status label from the intent without waiting for the reply. When a successful reply arrives,
 * showItem fills in the driver details and the four licence photos, and shows either the email
 * block or the postal block. The isDestory flag, set in onDestroy, lets onNext drop a reply that
 * comes after the screen has gone.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.mypackage.data.model.DrivingItemInfo;
import com.brarilin.tourism.business.mypackage.data.provider.PackageDataProvider;

/**
 * 驾照翻译套餐详情：已提交的驾驶人信息、驾照照片和取件方式
 */
public class DrivingPreviewActivity extends BaseActivity implements View.OnClickListener {
    public TextView mCommonTitleTvTitle;
    public TextView mTvStatus;
    public TextView mTvName;
    public TextView mTvNamePy;
    public TextView mTvPhone;
    /**
     * Four slots, one per licence photo. showItem loops over this array's length while indexing a
     * four-entry URL array, so both must stay the same size.
     */
    public ImageView[] mIvPics = new ImageView[4];
    public LinearLayout mMailLayout;
    public TextView mTvEmail;
    public LinearLayout mAddrLayout;
    public TextView mTvReceiverName;
    public TextView mTvReceiverPhone;
    public TextView mTvPostalCode;
    public TextView mTvAddress;

    /**
     * Package id and status handed over by DrivingFragment.
     */
    public String mId = "";
    /**
     * Both keep their empty defaults only when no bundle is passed. A bundle without a key sets
     * that field to null.
     */
    public String mStatus = "";
    /**
     * Set in onDestroy. onNext checks it first so that it never writes to the views of a finished
     * screen.
     */
    public boolean isDestory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_preview);
        // The extras come from a nested bundle stored under BaseActivity.BUNDLE, not directly from
        // the intent.
        Bundle bundle = getIntent().getBundleExtra(BaseActivity.BUNDLE);
        if (bundle != null) {
            mId = bundle.getString("id");
            mStatus = bundle.getString("status");
        }
        // initView must run first, because both the request callback and initDateToView write to
        // the views it looks up.
        initView();
        initData();
        initDateToView();
    }

    @Override
    public void initView() {
        findViewById(R.id.common_title_iv_left).setOnClickListener(this);
        mCommonTitleTvTitle = (TextView) findViewById(R.id.common_title_tv_title);
        mTvStatus = (TextView) findViewById(R.id.driving_preview_tv_status);
        mTvName = (TextView) findViewById(R.id.driving_preview_tv_name);
        mTvNamePy = (TextView) findViewById(R.id.driving_preview_tv_name_py);
        mTvPhone = (TextView) findViewById(R.id.driving_preview_tv_phone);
        mIvPics[0] = (ImageView) findViewById(R.id.driving_preview_iv_pic1);
        mIvPics[1] = (ImageView) findViewById(R.id.driving_preview_iv_pic2);
        mIvPics[2] = (ImageView) findViewById(R.id.driving_preview_iv_pic3);
        mIvPics[3] = (ImageView) findViewById(R.id.driving_preview_iv_pic4);
        mMailLayout = (LinearLayout) findViewById(R.id.driving_preview_ll_mail);
        mTvEmail = (TextView) findViewById(R.id.driving_preview_tv_email);
        mAddrLayout = (LinearLayout) findViewById(R.id.driving_preview_ll_addr);
        mTvReceiverName = (TextView) findViewById(R.id.driving_preview_tv_receiver_name);
        mTvReceiverPhone = (TextView) findViewById(R.id.driving_preview_tv_receiver_phone);
        mTvPostalCode = (TextView) findViewById(R.id.driving_preview_tv_postal_code);
        mTvAddress = (TextView) findViewById(R.id.driving_preview_tv_address);
    }

    @Override
    public void initData() {
        // The request is keyed by the id taken from the intent.
        PackageDataProvider.getInstance().getDrivingItemInfo(mId, new FlexObserver<DrivingItemInfo>() {
            @Override
            public boolean doInBackground(DrivingItemInfo value) {
                return false;
            }

            @Override
            public void onNext(DrivingItemInfo drivingItemInfo) {
                if (isDestory) return;
                // Only result 1 with non-null data counts as success. For example, result 0 or a
                // missing data object shows the server's msg as a toast instead.
                if (1 == drivingItemInfo.getResult() && drivingItemInfo.getData() != null) {
                    showItem(drivingItemInfo.getData());
                } else {
                    ToastUtil.showMessage(drivingItemInfo.getMsg());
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
        // The same labels as the package list: DONE is finished, USED is being translated.
        if ("DONE".equals(mStatus)) {
            // Calling equals on the literal accepts a null mStatus. Any status besides DONE and
            // USED leaves the label as the layout set it.
            mTvStatus.setText(R.string.driving_status_used);
        } else if ("USED".equals(mStatus)) {
            mTvStatus.setText(R.string.driving_status_ongoing);
        }
    }

    private void showItem(DrivingItemInfo.DrivingItem item) {
        // The toolbar title is replaced only by a non-empty title, so otherwise the layout's
        // default title stays.
        if (!TextUtils.isEmpty(item.getTitle())) {
            mCommonTitleTvTitle.setText(item.getTitle());
        }
        mTvName.setText(item.getDriverName());
        mTvNamePy.setText(item.getDriverNamePy());
        mTvPhone.setText(item.getDriverPhone());
        // Gathered into an array so one loop can pair URL N with mIvPics[N].
        String[] images = {item.getDrivingLicenseImage1(), item.getDrivingLicenseImage2(),
                item.getDrivingLicenseImage3(), item.getDrivingLicenseImage4()};
        for (int i = 0; i < mIvPics.length; i++) {
            // An empty or null URL hides its slot. A non-empty one makes the slot visible and
            // hands the URL to ImageLoader for that view.
            if (TextUtils.isEmpty(images[i])) {
                mIvPics[i].setVisibility(View.GONE);
            } else {
                mIvPics[i].setVisibility(View.VISIBLE);
                ImageLoader.with(getApplicationContext(), mIvPics[i], images[i], R.drawable.shape_corn_splash_tv_skip_bg);
            }
        }
        // The form sends the translation either by email or by post; only that part is shown.
        if ("EMAIL".equals(item.getReceiveMode())) {
            mMailLayout.setVisibility(View.VISIBLE);
            mAddrLayout.setVisibility(View.GONE);
            mTvEmail.setText(item.getEmail());
        } else {
            // Any mode other than EMAIL, whether EXPRESS or null, shows the postal fields and
            // hides the email block.
            mMailLayout.setVisibility(View.GONE);
            mAddrLayout.setVisibility(View.VISIBLE);
            mTvReceiverName.setText(item.getReceiverName());
            mTvReceiverPhone.setText(item.getReceiverPhone());
            mTvPostalCode.setText(item.getPostalCode());
            mTvAddress.setText(item.getShippingAddress());
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar's left icon is the only view wired to this listener, and it closes the
        // screen.
        if (v.getId() == R.id.common_title_iv_left) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked in onNext so that a reply still in flight after this point is ignored.
        isDestory = true;
    }
}
