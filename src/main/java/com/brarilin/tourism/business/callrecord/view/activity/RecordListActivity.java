/*
 * Shows the user's call records as a list that refreshes from the top and loads more from the
 * bottom, with an edit mode for deleting several rows and links to chat history and service
 * evaluation. onCreate binds views, creates the presenter and requests the first load. The
 * presenter's results arrive through initListView, loadMore, refreshAll and loadError.
 * mTranslatorInfos mirrors the rows on screen and mSelectList holds the translator ids of checked
 * rows; item taps, select-all, cancel and delete keep the two in step. isEditMode decides what a
 * row tap does, and isPollingMode suppresses the no-more-data toast for loads started by a
 * deletion.
 */
package com.brarilin.tourism.business.callrecord.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.callrecord.data.model.TranslatorBean.TranslatorInfo;
import com.brarilin.tourism.business.callrecord.presentation.RecordPresenter;
import com.brarilin.tourism.business.callrecord.presentation.adapter.RecordlistAdapter;
import com.brarilin.tourism.business.callrecord.presentation.impl.RecordPresenterImpl;
import com.brarilin.tourism.business.im.dao.manager.GreenDaoManager;
import com.brarilin.tourism.business.im.view.ImChatRecordsActivity;
import com.brarilin.tourism.business.im.view.ServiceEvaluateActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.test.EventTracker;
import com.test.RefreshDirection;
import com.test.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通话记录
 */
public class RecordListActivity extends BaseActivity implements RecordPresenter.View {
    /**
     * Passed when opening ServiceEvaluateActivity; onActivityResult matches it to reload the list
     * after a successful evaluation.
     */
    public static final int SERVICE_EVALUATE_REQUST_CODE = 33;//服务评价
    /**
     * These view fields are assigned directly by the generated view binder and nulled by its
     * unbind, so they cannot be private.
     */
    public ImageView mCommonTitleIvLeft;
    public RippleView mCommonTitleRvLeft;
    public TextView mCommonTitleTvLeft;
    public TextView mCommonTitleTvTitle;
    public ImageView mCommonTitleIvRight;
    public RippleView mCommonTitleRvRight;
    public TextView mCommonTitleTvRight;
    public SlideRecyclerListView mRecordRlv;
    public SwipeRefreshView mRecordSrv;
    public TextView mOkTv;
    public TextView mDeleteTv;
    public FrameLayout mOperationLayout;
    public RelativeLayout mContentPanel;
    public LinearLayout mBlankLayout;

    /**
     * True while rows are selectable; only the right title button and the delete dialog's two
     * buttons change it.
     */
    public boolean isEditMode = false;
    public RecordPresenter.Presenter mPresenter;
    public RecordlistAdapter mAdapter;
    /**
     * Positions from adapter callbacks index into this list, so it must hold the rows in the same
     * order the adapter shows them.
     */
    public List<TranslatorInfo> mTranslatorInfos = new ArrayList<>();
    /**
     * Ids of checked rows, kept free of duplicates by the checks in itemClick; its size drives the
     * delete button's state and the select-all label.
     */
    public List<String> mSelectList = new ArrayList<>();
    public boolean isPollingMode = false;//是否是追加模式（在删除的时候，如果当前item小于10，会采用追加模式请求数据）

    /**
     * initData, setPresenter and initDateToView are empty; the presenter is created directly in
     * onCreate instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public void setPresenter(RecordPresenter.Presenter presenter) {

    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Must run before initView, which reads the bound view fields.
        ButterKnife.bind(this);
        mPresenter = new RecordPresenterImpl(this);
        initView();
        // Code 0 is used only for this first load; code 1 refreshes from the top and code 2 loads
        // more, as the refresh listener in initView shows.
        mPresenter.loadRecordList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        mPresenter.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an evaluation returns RESULT_OK, the list reloads from the top with code 1 while
        // the refresh spinner is shown.
        if (requestCode == SERVICE_EVALUATE_REQUST_CODE && resultCode == RESULT_OK) {
            mRecordSrv.setRefreshing(true);
            mPresenter.loadRecordList(1);
        }
    }

    @Override
    public void initView() {
        mCommonTitleIvLeft.setVisibility(View.VISIBLE);
        mCommonTitleTvTitle.setText(getText(R.string.call_record_title));
        mCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));
        // BOTH allows both a pull-down refresh and a pull-up at the bottom for more rows; the
        // listener receives the direction.
        mRecordSrv.setDirection(RefreshDirection.BOTH);
        mRecordSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshDirection direction) {
                if (direction == RefreshDirection.TOP) {
                    //下拉刷新，获取最新数据
                    mPresenter.loadRecordList(1);
                } else if (direction == RefreshDirection.BOTTOM) {
                    //加载更多数据
                    isPollingMode = false;
                    // isPollingMode is cleared first, so if a user-started load finds nothing,
                    // loadError(1003) shows the no-more-data toast.
                    mPresenter.loadRecordList(2);
                }
            }
        });
        mRecordSrv.setRefreshing(false);
    }

    @Override
    public void initListView(List<TranslatorInfo> datas) {
        // Null or empty data shows the blank layout through loadError(1001) and returns before the
        // edit button is made visible.
        if (datas == null || datas.size() <= 0) {
            loadError(1001);
            return;
        }

        if (datas != null && datas.size() > 0) {
            mCommonTitleTvRight.setText(getText(R.string.edit));
            mCommonTitleTvRight.setVisibility(View.VISIBLE);
        }

        // Checks are cleared on the incoming rows before they are stored, so a fresh list never
        // starts with selections.
        mTranslatorInfos.clear();
        handleDatas(datas, false);
        mTranslatorInfos.addAll(datas);

        // mAdapter is created here, and loadMore, refreshAll and the edit actions all call it, so
        // they depend on this method having run first.
        mAdapter = new RecordlistAdapter(getApplicationContext(), datas);
        mRecordRlv.setAdapter(mAdapter);
        mRecordRlv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getApplicationContext(), 1.0F)));
        mAdapter.setItemClickListener(mtemClickListener);
    }

    /**
     * item选中标识
     */
    private void handleDatas(List<TranslatorInfo> bean, boolean b) {
        // Null entries are skipped; passing true marks every row checked and false clears every
        // check.
        for (TranslatorInfo data : bean) {
            if (data != null) {
                data.setChecked(b);
            }
        }
    }

    /**
     * item 点击回调
     */
    public RecordlistAdapter.ItemClickListener mtemClickListener = new RecordlistAdapter.ItemClickListener() {

        @Override
        public void itemClick(int position) {
            // Outside edit mode a tap opens the chat records for that row, with the TranslatorInfo
            // passed as a serializable extra under "translator_info".
            if (!isEditMode) {
                //非编辑模式，详情查看

                TranslatorInfo info = mTranslatorInfos.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("translator_info", info);
                goActivity(ImChatRecordsActivity.class, bundle, false);
            } else {
                //编辑模式
                EventTracker.trackEvent(getApplicationContext(), "A_calllog_see",
                        "\u901a\u8bdd\u8bb0\u5f55\u5217\u8868\u70b9\u51fb\u67e5\u770b");
                // Keeps mSelectList equal to the set of checked ids. For example, tapping an
                // unchecked row "a" adds "a" and then flips the row to checked. Tapping it again
                // finds "a" while checked, removes it and resets a deselect-all label, skips the
                // add because the row still reads checked, then flips the row off.
                if (mSelectList.size() > 0) {
                    // The loop walks a copy because its body removes entries from mSelectList.
                    List<String> list = new ArrayList<>();
                    list.addAll(mSelectList);
                    for (String id : list) {
                        if (mTranslatorInfos.get(position).getTranslatorId().equals(id) && mTranslatorInfos.get(position).isChecked()) {
                            if (mOkTv.getText().equals(getText(R.string.whole_unselect_label))) {
                                mOkTv.setText(R.string.whole_select_label);
                            }
                            mSelectList.remove(mTranslatorInfos.get(position).getTranslatorId());
                        }
                    }
                    if (!mSelectList.contains(mTranslatorInfos.get(position).getTranslatorId())
                            && !mTranslatorInfos.get(position).isChecked()) {
                        mSelectList.add(mTranslatorInfos.get(position).getTranslatorId());
                    }
                } else if (mSelectList.size() == 0 && !mTranslatorInfos.get(position).isChecked()) {
                    mSelectList.add(mTranslatorInfos.get(position).getTranslatorId());
                }

                // The checked flag flips only after the list update, so the checks above see the
                // row's state from before the tap.
                mTranslatorInfos.get(position).setChecked(!mTranslatorInfos.get(position).isChecked());
                mAdapter.updateDataAll(mTranslatorInfos);

                // Delete is red and clickable only while at least one id is selected; otherwise it
                // is grey and unclickable.
                if (mSelectList.size() >= 1) {
                    mDeleteTv.setClickable(true);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#e14b50"));
                } else if (mSelectList.size() < 1) {
                    mDeleteTv.setClickable(false);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#999999"));
                }
                // When single taps end up selecting every row, the bottom button switches to its
                // deselect-all label, matching the state after select-all.
                if (mSelectList.size() == mTranslatorInfos.size() && mOkTv.getText().equals(getText(R.string.whole_select_label))) {
                    mOkTv.setText(R.string.whole_unselect_label);
                }
            }
        }

        //评价
        @Override
        public void onClickEvalate(int position) {
            // Builds the evaluation page URL with the row's flow id as serviceOrderId and opens
            // ServiceEvaluateActivity for a result, so onActivityResult can reload afterwards.
            EventTracker.trackEvent(getApplicationContext(), "A_calllog_pj",
                    "\u901a\u8bdd\u8bb0\u5f55_\u8bc4\u4ef7");
            TranslatorInfo translatorInfo = mTranslatorInfos.get(position);
            HashMap<String, String> reqParams = new HashMap<>();
            reqParams.put("serviceOrderId", translatorInfo.getFlowId());// 服务单号
            reqParams.put("redTips", "fromList");
            String sign = AppHelper.buildRequestUrl(getApplicationContext(), "static/iTakeeasyH5/packageMall.html#/serviceEvaluation", reqParams, true);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", sign);
            bundle.putString("flow_id", translatorInfo.getFlowId());
            bundle.putString("evalute_from", "records");
            goActivity(ServiceEvaluateActivity.class, bundle, false, SERVICE_EVALUATE_REQUST_CODE);
        }
    };

    @Override
    public void loadMore(List<TranslatorInfo> datas) {
        // A null or empty page changes nothing in this method.
        if (datas != null && datas.size() > 0) {
            // Brings the list back in case the blank layout was showing.
            mBlankLayout.setVisibility(View.GONE);
            mRecordSrv.setVisibility(View.VISIBLE);
            handleDatas(datas, false);
            mTranslatorInfos.addAll(datas);
            // Only the new page is handed to the adapter, while mTranslatorInfos gets it appended
            // after the existing rows.
            mAdapter.notifyDataSetChanged(datas);
            mRecordSrv.setRefreshing(false);
        }
    }

    @Override
    public void refreshAll(List<TranslatorInfo> datas) {
        // Replaces all rows with the new data, and every new row starts unchecked.
        mTranslatorInfos.clear();
        mTranslatorInfos.addAll(datas);
        handleDatas(datas, false);
        mAdapter.updateDataAll(datas);
        mRecordSrv.setRefreshing(false);
    }

    @Override
    public void loadError(int type) {
        // 1001 swaps the content for the blank layout, 1002 only stops the spinner, and 1003 stops
        // it and shows a toast unless isPollingMode is set.
        if (type == 1001) {
            mBlankLayout.setVisibility(View.VISIBLE);
            mContentPanel.setVisibility(View.GONE);
        }
        if (type == 1002) {
            mRecordSrv.setRefreshing(false);
        }
        if (type == 1003) {
            // A deletion sets isPollingMode before its load, so when that load runs out of rows no
            // toast appears.
            if (!isPollingMode) {
                ToastUtil.showMessage(R.string.common_no_more_data);
            }
            mRecordSrv.setRefreshing(false);
        }
    }

    /**
     * Shared handler for every view the binder gives a listener; ids without a case here fall
     * through to the default and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.common_title_tv_right:
                // With no rows, the edit button does nothing.
                if (mTranslatorInfos.size() <= 0) {
                    return;
                }
                // The title text is the mode state. "edit" enters edit mode with delete disabled
                // until a row is checked. Any other text leaves edit mode and clears all checks
                // and selections.
                if (mCommonTitleTvRight.getText().equals(getText(R.string.edit))) {
                    mCommonTitleTvRight.setText(getText(R.string.canlcle));
                    mOperationLayout.setVisibility(View.VISIBLE);
                    mDeleteTv.setClickable(false);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#999999"));
                    mAdapter.setMode(true);
                    isEditMode = true;
                } else {
                    EventTracker.trackEvent(getApplicationContext(), "A_calllog_edit",
                            "\u901a\u8bdd\u8bb0\u5f55\u5217\u8868\u70b9\u51fb\u7f16\u8f91\u6309\u94ae");
                    mCommonTitleTvRight.setText(getText(R.string.edit));
                    if (mOkTv.getText().equals(getText(R.string.whole_unselect_label))) {
                        mOkTv.setText(R.string.whole_select_label);
                    }
                    mOperationLayout.setVisibility(View.GONE);
                    handleDatas(mTranslatorInfos, false);
                    mSelectList.clear();
                    mAdapter.updateDataAll(mTranslatorInfos);
                    mAdapter.setMode(false);
                    isEditMode = false;
                }
                break;
            case R.id.delete_tv:
                EventTracker.trackEvent(getApplicationContext(), "A_calllog_edit_delete", "");
                // Confirmation dialog: the left button cancels and leaves edit mode, and the right
                // button performs the deletion.
                CommonDialog dialog = new CommonDialog(this);
                dialog.setContentView(13, "#999999");
                dialog.setContent(getResources().getString(R.string.common_dialog_delete_title),
                        getResources().getString(R.string.record_dialog_delete_text),
                        getResources().getString(R.string.common_cancle),
                        getResources().getString(R.string.common_sure));
                dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void clickLeft(Dialog dialog) {
                        EventTracker.trackEvent(getApplicationContext(), "A_calllog_edit_cancel", "");
                        mCommonTitleTvRight.setText(getText(R.string.edit));
                        mOperationLayout.setVisibility(View.GONE);
                        mSelectList.clear();
                        handleDatas(mTranslatorInfos, false);
                        mAdapter.setMode(false);
                        isEditMode = false;
                    }

                    @Override
                    public void clickRight(Dialog dialog) {

                        EventTracker.trackEvent(getApplicationContext(), "A_calllog_edit_delete", "");
                        mCommonTitleTvRight.setText(getText(R.string.edit));
                        mOperationLayout.setVisibility(View.GONE);
                        //换成新的集合，避免遍历时修改原集合
                        List<TranslatorInfo> newDatas = new ArrayList<>();
                        newDatas.addAll(mTranslatorInfos);
                        // For each selected row, the local chat history is cleared under a key
                        // that is the MD5 of the user id followed by the translator id, so user
                        // "u1" and translator "t9" hash the string "u1t9". The row is then dropped
                        // from the copy.
                        for (TranslatorInfo info : mTranslatorInfos) {
                            if (mSelectList.contains(info.getTranslatorId())) {
                                GreenDaoManager.getInstance(getApplicationContext()).clearUserHostry(Utils.getMD5String(AppHelper.getTeApplication(getApplicationContext()).getUserBean().getUserId() + info.getTranslatorId()));
                                newDatas.remove(info);
                            }
                        }
                        mTranslatorInfos.clear();
                        mTranslatorInfos.addAll(newDatas);
                        mAdapter.updateDataAll(newDatas);
                        //判断当前数据是否小于10条（采用追加模式请求服务器）
                        if (mTranslatorInfos.size() < 10 && mTranslatorInfos.size() > 1) {
                            // Rows are loaded with code 2 only when 2 to 9 remain; with 1 or 10 or
                            // more no extra load starts.
                            isPollingMode = true;
                            mPresenter.loadRecordList(2);
                        }
                        // With no rows left, the edit button is hidden and the blank layout
                        // replaces the list.
                        if (mTranslatorInfos.size() < 1) {
                            mCommonTitleTvRight.setVisibility(View.GONE);
                            mBlankLayout.setVisibility(View.VISIBLE);
                            mContentPanel.setVisibility(View.GONE);
                        }
                        mAdapter.setMode(false);
                        isEditMode = false;
                        // The selected ids are joined with commas and no trailing comma:
                        // ["a","b","c"] gives "a,b,c". mSelectList is cleared afterward.
                        String ids = "";
                        for (int i = 0; i < mSelectList.size(); i++) {
                            if (i < mSelectList.size() - 1) {
                                ids += mSelectList.get(i).toString() + ",";
                            } else {
                                ids += mSelectList.get(i).toString();
                            }
                        }
                        mSelectList.clear();
                        // The server request with the joined ids is sent after the local rows and
                        // chat history are already removed.
                        mPresenter.updateRecordList(ids);
                    }
                });
                dialog.show();
                break;
            case R.id.ok_tv:
                // The label again acts as the state. Select-all checks every row and refills
                // mSelectList with every id; otherwise all rows are unchecked and delete is greyed
                // out.
                if (mOkTv.getText().equals(getText(R.string.whole_select_label))) {
                    mOkTv.setText(R.string.whole_unselect_label);
                    EventTracker.trackEvent(getApplicationContext(), "A_calllog_edit_selectall", "");
                    handleDatas(mTranslatorInfos, true);
                    mAdapter.updateDataAll(mTranslatorInfos);
                    // mSelectList is cleared before refilling, so ids picked earlier by taps are
                    // not added twice.
                    mSelectList.clear();
                    for (TranslatorInfo info : mTranslatorInfos) {
                        mSelectList.add(info.getTranslatorId());
                    }
                    mDeleteTv.setClickable(true);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#e14b50"));
                } else {
                    mOkTv.setText(R.string.whole_select_label);
                    handleDatas(mTranslatorInfos, false);
                    mAdapter.updateDataAll(mTranslatorInfos);
                    mSelectList.clear();
                    mDeleteTv.setClickable(false);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#999999"));
                }
                break;
            default:
                break;
        }
    }
}
