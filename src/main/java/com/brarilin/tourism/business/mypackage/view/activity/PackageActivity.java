/*
 * Shows a packages screen with three tabs, each backed by one fragment placed in the main_fl
 * container. onCreate inflates the layout and binds the views, then runs initData, initView and
 * initDateToView in that order. A tab tap reaches onComplete, which turns the ripple id into an
 * index through IDS; that index drives both changeTextClor and switchFragment, so IDS and
 * mFragments must keep the same order. The first selection replaces the container content, and
 * later ones hide the current fragment and add or show the target, with mCurrentFragment tracking
 * the visible one.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.mypackage.view.fragment.DrivingFragment;
import com.brarilin.tourism.business.mypackage.view.fragment.InsuranceFragment;
import com.brarilin.tourism.business.mypackage.view.fragment.TravelFragment;
import com.brarilin.tourism.common.widget.RedPointTextView;
import com.test.AppHelper;
import com.test.EventTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 套餐入口Activity
 */
public class PackageActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    public FrameLayout mMainFl;

    /**
     * 标题+Tab栏布局
     */
    public LinearLayout mPackageLlTitleTab;

    /**
     * 左侧按钮
     */
    public ImageView mCommonTitleIvLeft;
    /**
     * 左侧按钮点击区
     */
    public RippleView mCommonTitleRvLeft;
    /**
     * 返回字样
     */
    public TextView mCommonTitleTvLeft;
    /**
     * 标题
     */
    public TextView mCommonTitleTvTitle;
    /**
     * 右边按钮
     */
    public ImageView mCommonTitleIvRight;
    /**
     * 右边按钮点击区
     */
    public RippleView mCommonTitleRvRight;
    /**
     * 右边文字
     */
    public TextView mCommonTitleTvRight;

    /**
     * 包含RedPoint的旅游 文本控件
     */
    public RedPointTextView mPackageRptvTravel;

    /**
     * 旅游Tab点击区，onComplete中按其ID区分
     */
    public RippleView mPackageRvTravel;

    /**
     * 包含RedPoint的驾照 文本控件
     */
    public RedPointTextView mPackageRptvDriving;

    /**
     * 驾照Tab点击区，onComplete中按其ID区分
     */
    public RippleView mPackageRvDriving;


    /**
     * 包含RedPoint的保险 文本控件
     */
    public RedPointTextView mPackageRptvInsurance;

    /**
     * 保险Tab点击区，onComplete中按其ID区分
     */
    public RippleView mPackageRvInsurance;

    /**
     * Filled in initData in the order travel, driving, insurance, matching the order of IDS.
     */
    public ArrayList<Fragment> mFragments = new ArrayList<>();
    public FragmentManager mFragmentManager;
    /**
     * Null until the first tab selection; switchFragment uses this to choose replace instead of
     * hide/show.
     */
    public Fragment mCurrentFragment;

    /**
     * 确保按id的加入顺序，每一项的indexof与其对应的fragment的下标一一对应
     * 否则会发生状态颜色的切换错乱，页面的显示混乱
     */
    public List<Integer> IDS = Arrays.asList(R.id.package_rv_travel,
            R.id.package_rv_driving,
            R.id.package_rv_insurance);


    @Override
    public void initDateToView() {

    }

    @Override
    public void initData() {
        // Positions 0, 1 and 2 here must line up with IDS. For example, tapping the driving ripple
        // gives indexOf 1, which picks DrivingFragment.
        mFragments.add(new TravelFragment());
        mFragments.add(new DrivingFragment());
        mFragments.add(new InsuranceFragment());
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initView() {
        //是否显示顶部标题
        if (!AppHelper.getTeApplication(getApplicationContext()).getAppLanguage().contains("zh")) {
            // The title and tab bar are hidden whenever the app language string does not contain
            // "zh".
            mPackageLlTitleTab.setVisibility(View.GONE);
        }
        //点击事件
        mCommonTitleRvLeft.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finish();
            }
        });
        mCommonTitleTvTitle.setText(getText(R.string.user_center_package));

        // The three tab ripples share this activity as their listener, and onComplete tells them
        // apart by view id.
        mPackageRvTravel.setOnRippleCompleteListener(this);
        mPackageRvDriving.setOnRippleCompleteListener(this);
        mPackageRvInsurance.setOnRippleCompleteListener(this);

        // Clicks the travel tab at startup to select the first page. Whatever this triggers
        // through onComplete needs mFragments and mFragmentManager, which initData has already
        // set.
        mPackageRvTravel.click();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            // Only the driving and insurance tabs record a tracking event; the travel tab records
            // none.
            case R.id.package_rv_driving:
                //"顶栏tab点击驾照翻译"
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_tab_drive", "\u9876\u680ftab\u70b9\u51fb\u9a7e\u7167\u7ffb\u8bd1");
                break;
            case R.id.package_rv_insurance:
                //"查看投保详情页面"
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_tc_bx_see", "\u67e5\u770b\u6295\u4fdd\u8be6\u60c5\u9875\u9762");
                break;
        }
        // In this class only the three tab ripples register this listener, so indexOf gives 0, 1
        // or 2.
        int index = IDS.indexOf(rippleView.getId());
        changeTextClor(index);
        switchFragment(index);
    }

    /**
     * 切换对应文字颜色
     *
     * @param i 选中Tab的下标
     */
    private void changeTextClor(int i) {
        // Each case colours the chosen tab with main_check_color and the other two with
        // main_uncheck_color; any other index leaves the colours unchanged.
        switch (i) {
            case 0:
                mPackageRptvTravel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_check_color));
                mPackageRptvDriving.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                mPackageRptvInsurance.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                break;
            case 1:
                mPackageRptvTravel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                mPackageRptvDriving.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_check_color));
                mPackageRptvInsurance.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                break;
            case 2:
                mPackageRptvTravel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                mPackageRptvDriving.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                mPackageRptvInsurance.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_check_color));
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        // Binding must follow setContentView so the ids can be found, and must come before
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        // initData runs before initView because initView's first tab click leads into
        // switchFragment, which reads mFragments and mFragmentManager.
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //首次显示时用replace，之后用hide/show切换
    private void switchFragment(int index) {
        // index is expected in 0..2; for example, 2 gives InsuranceFragment.
        Fragment targetFragment = mFragments.get(index);
        if (null == mCurrentFragment) {
            mCurrentFragment = targetFragment;
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // Pops the top back-stack entry, if any, before the first replace; this transaction
            // adds nothing to the back stack itself.
            mFragmentManager.popBackStack();
            fragmentTransaction.replace(R.id.main_fl, targetFragment);
            fragmentTransaction.commit();
        } else {
            switchFragment(mCurrentFragment, targetFragment);
        }
    }

    /**
     * from是当前显示,to是需要显示
     */
    public void switchFragment(Fragment fromFragment, Fragment toFragment) {
        if (fromFragment == null || toFragment == null) return;

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

        // Selecting the tab that is already shown commits nothing and leaves mCurrentFragment
        // unchanged.
        if (fromFragment != toFragment) {
            //如果toFragment没有被加载，就加载
            if (!toFragment.isAdded()) {
                // The first visit to a tab adds its fragment to main_fl and hides the current one.
                // Later visits only toggle visibility, so each fragment keeps its view.
                fm.hide(fromFragment).add(R.id.main_fl, toFragment).commit();
            } else {
                //如果以前加载过，就直接隐藏其他的加载这个
                fm.hide(fromFragment).show(toFragment).commit();
            }
            mCurrentFragment = toFragment;
        }
    }

    /**
     * 显示/隐藏 旅游套餐红点
     */
    public void showTravelRedPoint(boolean which) {
        // Passes 1 to show the dot and 0 to hide it; the driving and insurance methods below
        // follow the same rule.
        if (which)
            mPackageRptvTravel.setRedVisibility(1);
        else
            mPackageRptvTravel.setRedVisibility(0);
    }

    /**
     * 显示/隐藏 驾照套餐红点
     */
    public void showDrivingRedPoint(boolean which) {
        if (which)
            mPackageRptvDriving.setRedVisibility(1);
        else
            mPackageRptvDriving.setRedVisibility(0);
    }

    /**
     * 显示/隐藏 保险套餐红点
     */
    public void showInsuranceRedPoint(boolean which) {
        if (which)
            mPackageRptvInsurance.setRedVisibility(1);
        else
            mPackageRptvInsurance.setRedVisibility(0);
    }

}
