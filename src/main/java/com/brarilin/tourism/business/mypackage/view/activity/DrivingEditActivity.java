/*
 * Runs a multi-step form inside one activity by showing one LinearLayout at a time. The steps are
 * the licence step (name, name pinyin, phone and four photos), a choice between e-mail and express
 * delivery, and then either an e-mail form or an address form. The binder class fills the public
 * view fields and routes taps to onViewClicked, which validates the current step, swaps layout
 * visibility and finally calls submit. BaseObserver reports the server's answer and closes the
 * activity on success. Photos arrive through the picture callbacks of BaseSelectPictureActivity
 * and are held in mPhotoInfoList; the adapter listeners keep that list in step with the horizontal
 * list. Which layout is visible is the only record of the current step, and switchView steps
 * backwards through it.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.BaseSelectPictureActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.utlis.AppUtil;
import com.brarilin.framework.utlis.StringUtils;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.bean.PicturePathBean;
import com.brarilin.tourism.business.im.view.PictureWatchActivity;
import com.brarilin.tourism.business.mypackage.domain.DrivingUsecase;
import com.brarilin.tourism.business.mypackage.presentation.adapter.DrivingPicAdapter;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.EventTracker;
import com.test.PictureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @包名： com.brarilin.tourism.business.mypackage.view.activity
 * @类： DrivingEditActivity
 */
public class DrivingEditActivity extends BaseSelectPictureActivity {
    /**
     * Public so DrivingEditActivity$$ViewBinder can assign and clear them directly; they are null
     * before binding and after that binder's unbind.
     */
    public ImageView mCommonTitleIvLeft;
    public TextView mCommonTitleTvTitle;
    public EditText mEtName;
    public EditText mEtNamePinyin;
    public EditText mEtPhone;
    public TextView mTvAddPic;
    public LinearLayout mDrivingImgLayout;
    public TextView mTvNext;
    public CheckBox mCkMail;
    public CheckBox mCkAdr;
    public TextView mTvChooseNext;
    public EditText mEtMailAddr;
    public TextView mTvMailSubmit;
    public EditText mEtAddrName;
    public EditText mEtAddrPhone;
    public EditText mEtAddrCode;
    public EditText mEtAddrDes;
    public TextView mTvAddrSubmit;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public TextView mCommonTitleTvRight;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvLeft;
    public TextView mTvPreviewLan;
    public TextView mTvPreviewName;
    public TextView mTvPreviewPhone;
    public TextView mTvPreviewDes;
    public LinearLayout mLicenceLayout;
    public LinearLayout mChooseLayout;
    public LinearLayout mMailLayout;
    public LinearLayout mAddrLayout;
    public LinearLayout mPreviewLayout;
    public RecyclerView mRlvHorizontal;
    public TextView mTvBase;
    public TextView mTvPic;
    public RelativeLayout mPicCodeLayout;
    public TextView mTextView;
    public TextView mTvNameLabel;
    public TextView mTvPhoneLabel;
    public TextView mTvCodeLabel;
    public TextView mTvAddrLabel;

    /**
     * 图片列表
     */
    public List<PictureInfo> mPhotoInfoList = new ArrayList<>();
    /**
     * mPhotoInfoList, declared just above, is the list tv_next requires to hold four photos and
     * hands to the upload. The adapter is created on the first non-empty add and stays null until
     * then.
     */
    public DrivingPicAdapter mDrivingPicAdapter;
    /**
     * Request id sent by submit. onCreate replaces it with the bundle's "id" value, which
     * Bundle.getString returns as null when the key is absent.
     */
    public String id = "";

    @Override
    public void initData() {
    }

    @Override
    public void initDateToView() {
    }

    /**
     * Order matters here. The layout must be inflated before the views are bound, and binding must
     * finish before initView touches any view field. The launching intent is expected to carry a
     * Bundle under BaseActivity.BUNDLE.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_edit);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(BaseActivity.BUNDLE);
        id = bundle.getString("id");
        initView();
    }


    @Override
    public void initView() {
        String text = getResources().getString(R.string.package_driving_edit_title) + "";
        String text2 = getResources().getString(R.string.package_driving_edit_title2) + "";
        // start is one character before the first occurrence of the must text, and the span covers
        // four characters from there. For example, with the marker at index 10 the red covers
        // indices 9 to 12. The heading must contain the marker after position 0, with at least
        // three characters from it to the end, or setSpan gets an out-of-range bound and throws.
        int start = text.indexOf(getText(R.string.package_driving_must) + "") - 1;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right at the span's end turn red too, while
        // text inserted at its start does not.
        builder.setSpan(redSpan, start, start + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        int start2 = text2.indexOf(getText(R.string.package_driving_must) + "") - 1;
        SpannableStringBuilder builder2 = new SpannableStringBuilder(text2);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        builder2.setSpan(redSpan2, start2, start2 + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mTvBase.setText(builder);
        mTvPic.setText(builder2);

        mCommonTitleTvTitle.setText(getText(R.string.driving_edit_index_title));
        mCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));
        mCommonTitleTvTitle.setVisibility(View.VISIBLE);

        mTvNameLabel.setText(getText(R.string.driving_edit_addr_name) + "：");
        mTvPhoneLabel.setText(getText(R.string.driving_edit_addr_phone) + "：");
        mTvCodeLabel.setText(getText(R.string.driving_edit_addr_code) + "：");
        mTvAddrLabel.setText(getText(R.string.driving_edit_addr_des) + "：");

        // Mail delivery starts selected, so tv_choose_next leads to the e-mail form unless the
        // user changes it.
        mCkMail.setChecked(true);

        // These two listeners make the checkboxes act as a pair: checking one unchecks the other.
        // A tap on an already checked box still toggles it off, and neither listener checks it
        // again, so both can end up unchecked. tv_choose_next then takes the address branch, since
        // it tests only mCkMail.
        mCkMail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_mailreceived", "");
                if (mCkAdr.isChecked()) {
                    mCkAdr.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mCkAdr.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_kdreceived", "");
                if (mCkMail.isChecked()) {
                    mCkMail.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Called by the binder for each bound clickable view; the case is chosen by view id, and ids
     * with no case do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                switchView();
                break;
            case R.id.tv_add_pic:
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_pic", "");
                // Asks the picker only for the slots left out of four; for example, one photo
                // already held requests up to 3.
                selectPictureFromAlumOrCamera(4 - mPhotoInfoList.size());
                break;
            case R.id.tv_next:
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast; each analytics event fires only after the check before it passes. Text is
                // trimmed before each test, so blank input counts as empty.
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_name_tip);
                    return;
                }
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_name", "");

                if (TextUtils.isEmpty(mEtNamePinyin.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_namepy_tip);
                    return;
                }
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_nameall", "");

                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_phone_tip);
                    return;
                }
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_phone", "");

                if (!StringUtils.isPhone(mEtPhone.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.setting_phone_tip);
                    return;
                }
                // Length limits apply to the trimmed text: name 1 to 20 characters, pinyin 1 to
                // 50. For example, a 21-character name shows the nickname tip and stays on this
                // step.
                if (mEtName.getText().toString().trim().length() < 1 || mEtName.getText().toString().trim().length() > 20) {
                    ToastUtil.showMessage(R.string.setting_nickname_tip);

                    return;
                }

                if (mEtNamePinyin.getText().toString().trim().length() < 1 || mEtNamePinyin.getText().toString().trim().length() > 50) {
                    ToastUtil.showMessage(R.string.setting_nickname_tip4);

                    return;
                }

                // All four photo slots must be filled before leaving the first step.
                if (mPhotoInfoList.size() < 4) {
                    ToastUtil.showMessage(R.string.driving_pic_tip);
                    return;
                }

                mLicenceLayout.setVisibility(View.GONE);
                mChooseLayout.setVisibility(View.VISIBLE);
                mCommonTitleTvTitle.setText(getText(R.string.driving_edit_choose_title));
                mAddrLayout.setVisibility(View.GONE);
                mPreviewLayout.setVisibility(View.GONE);
                mMailLayout.setVisibility(View.GONE);
                // The photos go to DrivingUsecase here, when the step changes; submit later sends
                // only the id and text fields, not the photos.
                DrivingUsecase.getInstance().uploadImg(mPhotoInfoList);
                break;
            case R.id.tv_choose_next:
                // Only mCkMail decides the branch: if it is checked the e-mail form opens,
                // otherwise the address form.
                mLicenceLayout.setVisibility(View.GONE);
                mChooseLayout.setVisibility(View.GONE);

                if (mCkMail.isChecked()) {
                    mAddrLayout.setVisibility(View.GONE);
                    mPreviewLayout.setVisibility(View.GONE);
                    mMailLayout.setVisibility(View.VISIBLE);
                    mCommonTitleTvTitle.setText(getText(R.string.driving_edit_mail_title));
                } else {
                    mAddrLayout.setVisibility(View.VISIBLE);
                    mPreviewLayout.setVisibility(View.GONE);
                    mMailLayout.setVisibility(View.GONE);
                    mCommonTitleTvTitle.setText(getText(R.string.driving_edit_addr_title));
                }
                break;
            case R.id.tv_mail_submit:
                // The address is checked untrimmed, unlike the other fields, so leading or
                // trailing spaces reach checkEmail exactly as typed.
                if (!StringUtils.checkEmail(mEtMailAddr.getText().toString())) {
                    ToastUtil.showMessage(R.string.setting_mail_tip2);
                    return;
                }
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_mailsubmit", "");
                submit("EMAIL");

                break;
            case R.id.tv_addr_submit:
                // Each of the four address fields must be non-blank after trimming; they are
                // checked in screen order, with one toast per field.
                if (TextUtils.isEmpty(mEtAddrName.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_addr_name_tip);
                    return;
                }

                if (TextUtils.isEmpty(mEtAddrPhone.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_addr_phone_tip);
                    return;
                }

                if (TextUtils.isEmpty(mEtAddrCode.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_addr_code_tip);
                    return;
                }

                if (TextUtils.isEmpty(mEtAddrDes.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_addr_des_tip);
                    return;
                }
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_kdwrite", "");
                submit("EXPRESS");

                break;
        }
    }

    /**
     * Sends the id and every form field in one request whatever the type, so an e-mail submission
     * still carries the address fields and the reverse. type is "EMAIL" or "EXPRESS", depending on
     * which submit button was pressed. Values are sent untrimmed, and the answer comes back
     * through a new BaseObserver.
     */
    private void submit(String type) {
        EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_submit", "在资料页点击提交按钮");
        DrivingUsecase.getInstance().feedbackResult(id, mEtName.getText().toString(), mEtNamePinyin.getText().toString(), mEtPhone.getText().toString()
                , type, mEtAddrName.getText().toString(), mEtAddrPhone.getText().toString(), mEtAddrCode.getText().toString()
                , mEtAddrDes.getText().toString(), mEtMailAddr.getText().toString(), new BaseObserver());
    }

    /**
     * A non-static inner class, so it can show toasts and finish the enclosing activity.
     */
    class BaseObserver extends FlexObserver<BaseHttpResultBean> {

        @Override
        public void onError(Throwable e) {
            // Any failure of the request shows one fixed network-error message and leaves the form
            // open, so the user can submit again.
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(BaseHttpResultBean baseHttpResultBean) {
            // A result of 1 means success: setResult(-1) reports Activity.RESULT_OK to the caller,
            // then finish closes the form. Any other result shows the server's message and keeps
            // the form open.
            if (1 == baseHttpResultBean.getResult()) {

                ToastUtil.showMessage(R.string.driving_submit_success);
                DrivingEditActivity.this.setResult(-1);
                finish();
            } else {
                ToastUtil.showMessage(baseHttpResultBean.getMsg());
            }
        }

        @Override
        public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
            return false;
        }
    }


    /**
     * 图片选择回调
     */
    @Override
    public void selectPictureFilePath(String filePath, PictureFromType pictureFromType) {
        // Only album and camera picks are handled. Each single path is wrapped in a one-item list
        // so it takes the same route as a multi-select.
        switch (pictureFromType) {
            case Alum:
            case Camera:
                List<PictureInfo> pictureInfoList = new ArrayList<>();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setPath(filePath);
                pictureInfoList.add(pictureInfo);
                addGroupImage(pictureInfoList);
                break;
        }
    }

    /**
     * 选择多张相册图片回调
     */
    @Override
    public void selectPicturesFilePath(List<PictureInfo> pictureInfoList, PictureFromType pictureFromType) {
        // The album event is tracked after the add, even when the incoming list was empty and
        // nothing changed.
        addGroupImage(pictureInfoList);
        EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_drive_use_album", "");

    }

    @Override
    public void cancleSelectPicture(PictureFromType pictureFromType) {

    }

    /**
     * Null or empty input changes nothing. The first batch into an empty list sets up the
     * horizontal RecyclerView and a new adapter; later batches are appended, and only the new
     * items go to notifyDataSetChanged. The adapter receives the incoming list rather than
     * mPhotoInfoList, so both are updated explicitly here and in the remove listener.
     */
    private void addGroupImage(List<PictureInfo> pictureInfoList) {
        if (pictureInfoList != null && pictureInfoList.size() > 0) {
            // If every photo has been removed, the count is 0 again, and the next add builds a
            // fresh adapter.
            if (mPhotoInfoList.size() > 0) {
                mPhotoInfoList.addAll(pictureInfoList);
                mDrivingPicAdapter.notifyDataSetChanged(pictureInfoList);
            } else {
                mPhotoInfoList.clear();
                mPhotoInfoList.addAll(pictureInfoList);
                mRlvHorizontal.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRlvHorizontal.setLayoutManager(layoutManager);
                mDrivingPicAdapter = new DrivingPicAdapter(this, pictureInfoList);
                mDrivingPicAdapter.setItemClickListener(mtemClickListener);
                mDrivingPicAdapter.setPicClickListener(mPicClickListener);
                mRlvHorizontal.setAdapter(mDrivingPicAdapter);
            }
            // The width grows with the photo count: the count times 80 dp, passed through
            // SystemUtil.dip2qx. For example, three photos give 240 dp, so the list takes up only
            // as much room as its items.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(SystemUtil.dip2qx(getApplicationContext(), mPhotoInfoList.size()*80), ViewGroup.LayoutParams.MATCH_PARENT);
            mRlvHorizontal.setLayoutParams(linearLayoutParams);
            // At four or more photos the add button is hidden; only the remove listener shows it
            // again.
            if(mPhotoInfoList.size()>=4){
                mTvAddPic.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Removes a photo at an adapter position from both the adapter and mPhotoInfoList; the two
     * must share positions for one index to hit the same photo in each.
     */
    public DrivingPicAdapter.ItemClickListener mtemClickListener = new DrivingPicAdapter.ItemClickListener() {
        @Override
        public void itemClick(int in) {
            int i=in;
            mDrivingPicAdapter.removeItem(i);
            // The argument is an int, so this is List.remove(int), which removes by index, not by
            // equal element.
            mPhotoInfoList.remove(i);
            // The size is read before posting, so the deferred layout uses the count right after
            // this removal; going from 4 photos to 3 sets the width to 240 dp.
            final int size= mPhotoInfoList.size();
            // Posted to the main handler, so the layout change runs after this callback returns
            // rather than in the middle of it.
            AppUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(SystemUtil.dip2qx(getApplicationContext(), size *80), ViewGroup.LayoutParams.MATCH_PARENT);
                    mRlvHorizontal.setLayoutParams(linearLayoutParams);
                    // Shown again after each removal, since the count has just gone down.
                    mTvAddPic.setVisibility(View.VISIBLE);
                }
            });

        }
    };

    /**
     * Opens PictureWatchActivity on all current photos, starting at the tapped position; the list
     * and index travel under the keys "im_picture_data" and "current_picture_index".
     */
    public DrivingPicAdapter.PicClickListener mPicClickListener = new DrivingPicAdapter.PicClickListener() {
        @Override
        public void itemClick(int position) {
            ArrayList<PicturePathBean> data = new ArrayList<PicturePathBean>();
            for (PictureInfo pictureInfo : mPhotoInfoList) {

                // Only the local path is passed; the second PicturePathBean argument is left
                // empty.
                data.add(new PicturePathBean(pictureInfo.getPath(),""));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("im_picture_data", data);
            bundle.putInt("current_picture_index", position);
            goActivity(PictureWatchActivity.class, bundle, false);
        }
    };

    /**
     * super is not called, so the activity closes on back only through the finish calls in
     * switchView.
     */
    @Override
    public void onBackPressed() {
        switchView();
    }
    /**
     * The visible layout is the current step. Branches are tested in order, and the first visible
     * layout decides: the licence or preview step finishes the activity, the choice step returns
     * to the licence step, and the e-mail or address form shows the choice step again. The title's
     * left icon calls this as well, so it behaves the same as back.
     */
    private void switchView(){
        if (mLicenceLayout.getVisibility() == View.VISIBLE) {
            finish();
        } else if (mChooseLayout.getVisibility() == View.VISIBLE) {
            mCommonTitleTvTitle.setText(getText(R.string.driving_edit_choose_title));
            mChooseLayout.setVisibility(View.GONE);
            mLicenceLayout.setVisibility(View.VISIBLE);
            mAddrLayout.setVisibility(View.GONE);
            mPreviewLayout.setVisibility(View.GONE);
            mMailLayout.setVisibility(View.GONE);
        } else if (mMailLayout.getVisibility() == View.VISIBLE) {
            mCommonTitleTvTitle.setText(getText(R.string.driving_edit_mail_title));
            mChooseLayout.setVisibility(View.VISIBLE);
            mLicenceLayout.setVisibility(View.GONE);
            mAddrLayout.setVisibility(View.GONE);
            mPreviewLayout.setVisibility(View.GONE);
        } else if (mAddrLayout.getVisibility() == View.VISIBLE) {
            mCommonTitleTvTitle.setText(getText(R.string.driving_edit_addr_title));
            mChooseLayout.setVisibility(View.VISIBLE);
            mLicenceLayout.setVisibility(View.GONE);
            mMailLayout.setVisibility(View.GONE);
            mPreviewLayout.setVisibility(View.GONE);
        } else if (mPreviewLayout.getVisibility() == View.VISIBLE) {
            finish();
        }
    }
}
