/*
 * Shows three language choices (follow system, Simplified Chinese, English) and checks the one
 * that matches the saved preference. Tapping a row checks it right away and opens a confirm
 * dialog. Cancelling restores the check to the saved choice. Confirming writes the chosen type to
 * preferences and restarts the app. onCreate binds the views first, then initData fills
 * mMultLanguageBeanList, then initView builds the adapter over that same list, so the adapter, the
 * click listener and the dialog callbacks all read and change one shared list along with
 * mCurrentMultLanguageBean.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.data.MultLanguageBean;
import com.brarilin.tourism.business.usercenter.presentation.adapter.MultLanguageAdapter;
import com.test.EventTracker;

import java.util.ArrayList;

/**
 * 多语言切换
 */
public class MultLanguageActivity extends BaseActivity {
    public RippleView mCommonTitleRvLeft;

    public TextView mCommonTitleTvTitle;

    public CommonRecyclerListView mMultLanRcv;

    public ArrayList<MultLanguageBean> mMultLanguageBeanList = new ArrayList<>();

    public MultLanguageAdapter mMultLanguageAdapter;
    /**
     * Set only in initData, to the entry whose type equals the saved preference; the dialog's
     * cancel path compares against its type to undo a tentative selection.
     */
    public MultLanguageBean mCurrentMultLanguageBean;

    @Override
    public void initData() {
        mMultLanguageBeanList.add(new MultLanguageBean("follow_system", getResources().getString(R.string.mult_lan_follow_system), false));
        mMultLanguageBeanList.add(new MultLanguageBean("zh_CN", getResources().getString(R.string.mult_lan_simple_china), false));
        mMultLanguageBeanList.add(new MultLanguageBean("en_US", getResources().getString(R.string.mult_lan_english), false));

        // TextUtils.isEmpty is true for both null and an empty string, so a missing setting takes
        // the follow_system branch below.
        String local = PreferenceHelper.readString(getApplicationContext(), "sp_app_config_gd", "app_language");
        if (TextUtils.isEmpty(local)) {
            for (MultLanguageBean multLanguageBean :
                    mMultLanguageBeanList
                    ) {
                if ("follow_system".equals(multLanguageBean.getLanguageType())) {
                    multLanguageBean.setCheck(true);
                    mCurrentMultLanguageBean = multLanguageBean;
                } else {
                    multLanguageBean.setCheck(false);
                }
            }
        } else {
            // The saved string is matched against each entry's type; for example, a stored "en_US"
            // checks the third entry, makes it current, and unchecks the other two.
            for (MultLanguageBean multLanguageBean :
                    mMultLanguageBeanList
                    ) {
                if (local.equals(multLanguageBean.getLanguageType())) {
                    multLanguageBean.setCheck(true);
                    mCurrentMultLanguageBean = multLanguageBean;
                } else {
                    multLanguageBean.setCheck(false);
                }
            }
        }
    }

    @Override
    public void initView() {
        mCommonTitleRvLeft.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finish();
            }
        });
        mCommonTitleTvTitle.setText(R.string.mult_lan_title);

        initRecycleView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mult_language);
        // Binding must come before initData and initView, because initView uses the bound title
        // and list views right away.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initDateToView() {

    }

    private void initRecycleView() {
        // The adapter gets the same list instance, so changing a bean's check flag and calling
        // notifyDataSetChanged is enough to redraw the rows.
        mMultLanguageAdapter = new MultLanguageAdapter(getApplicationContext(), mMultLanguageBeanList);
        mMultLanRcv.setAdapter(mMultLanguageAdapter);
        // The divider height is SystemUtil.dip2qx applied to 1.0 with the application context.
        mMultLanRcv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getApplicationContext(), 1.0F)));

        mMultLanguageAdapter.setItemClickListener(new MultLanguageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // All check flags are cleared before the tapped row is checked, so exactly one row
                // shows as checked while the dialog is open.
                for (MultLanguageBean multLanguageBean :
                        mMultLanguageBeanList
                        ) {
                    multLanguageBean.setCheck(false);
                }
                mMultLanguageBeanList.get(pos).setCheck(true);
                mMultLanguageAdapter.notifyDataSetChanged();
                showSureDialog(pos);

                // Positions follow the order set in initData. Position 0 (follow system) records
                // no event; 1 and 2 record the Chinese and English events.
                switch (pos) {
                    case 1:
                        EventTracker.trackEvent(getApplication(), "A_pcenter_set_language_chinese", "");
                        break;
                    case 2:
                        EventTracker.trackEvent(getApplication(), "A_pcenter_set_language_english", "");
                        break;
                }
            }
        });
    }

    /**
     * 弹出确认Dialog
     */
    private void showSureDialog(final int pos) {
        CommonDialog commonDialog = new CommonDialog(MultLanguageActivity.this);
        commonDialog.setContent("", getResources().getString(R.string.mult_language_restart_app), getResources().getString(R.string.common_cancle), getResources().getString(R.string.common_sure));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                for (MultLanguageBean multLanguageBean :
                        mMultLanguageBeanList
                        ) {
                    // Cancel moves the check back to the entry whose type matches the current
                    // saved choice, undoing the check made in onItemClick.
                    if (multLanguageBean.getLanguageType().equals(mCurrentMultLanguageBean.getLanguageType())) {
                        multLanguageBean.setCheck(true);
                    } else {
                        multLanguageBean.setCheck(false);
                    }
                }
                mMultLanguageAdapter.notifyDataSetChanged();
            }

            @Override
            public void clickRight(Dialog dialog) {
                // Both branches store the tapped entry's type string, because the follow_system
                // entry's type is itself "follow_system". The stored value is therefore always one
                // of the three types that initData matches against.
                if ("follow_system".equals(mMultLanguageBeanList.get(pos).getLanguageType())) {
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "app_language", "follow_system");
                } else {
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config_gd", "app_language", mMultLanguageBeanList.get(pos).getLanguageType());
                }
                // The preference is written before the restart is requested.
                AppManager.getInstance().restartAPP(getApplicationContext());
            }
        });
        commonDialog.show();
    }
}
