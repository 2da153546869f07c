/*
 * Hosts the collection screen, where a radio group of three tabs switches one container between an
 * article, a chat and a translator fragment. onCreate binds the views and then calls initData,
 * which builds the fragment list and registers on EventBus. It then calls initView, which listens
 * to the radio group and checks the chat tab. When that tab was not already checked, this fires
 * onCheckedChanged for the first fragment. onCheckedChanged logs a tracking event, maps the tab id
 * to its index in IDS, recolors the tab texts and swaps the fragment at that index into main_fl. A
 * posted Integer event, a direct onEvent call from a fragment or a click on the close icon
 * finishes the activity.
 */
package com.brarilin.tourism.business.collection.view.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.collection.view.fragment.ArticleFragment;
import com.brarilin.tourism.business.collection.view.fragment.ChatFragment;
import com.brarilin.tourism.business.collection.view.fragment.TranslatorFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.EventTracker;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收藏夹
 */

public class CollectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Tab ids in the same order as the fragments added in initData, so an id's index here is also
     * its fragment's index in mFragments.
     */
    public List<Integer> IDS = Arrays.asList(R.id.rb_article, R.id.rb_chat, R.id.rb_translator);

    public RadioGroup mMainRg;
    public RadioButton mRbArticle;
    public RadioButton mRbChat;
    public RadioButton mRbTranslator;
    public FrameLayout mMainFl;

    public ArrayList<Fragment> mFragments = new ArrayList<>();//需要切换的fragment集合
    public ArticleFragment mArticleFragment;
    public TranslatorFragment mTranslatorFragment;
    public FragmentManager mFragmentManager;
    /**
     * Fragment now shown in main_fl; null until the first tab switch, and that null is what makes
     * switchFragment use replace once and hide/show afterwards.
     */
    public Fragment mCurrentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Must follow setContentView so the views exist to be bound, and precede initView, which
        // dereferences mMainRg.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initDateToView() {
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData, so the activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        mArticleFragment = new ArticleFragment();
        mFragments.add(new ArticleFragment());
        mFragments.add(new ChatFragment());
        mFragments.add(new TranslatorFragment());
        mFragmentManager = getSupportFragmentManager();
        // This registers this activity; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mMainRg.setOnCheckedChangeListener(this);
        // Checking chat first means the chat fragment is the one placed with replace; the article
        // and translator fragments are added only when their tabs are first chosen.
        mMainRg.check(R.id.rb_chat);
    }

    @Subscribe
    public void onEvent(Integer number) {
        // Any Integer event closes the screen whatever its value; ArticleFragment also calls this
        // method directly with 1.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_article:
                //点击tab中文章“收藏夹顶部tab文章点击，默认算一次”
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_scj_tab_article", "收藏夹顶部tab文章点击，默认算一次");
                break;
            case R.id.rb_chat:
                //点击进入信息详情页
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_scj_tab_chatlog", "点击进入信息详情页");
                break;
            case R.id.rb_translator:
                //点击tab中译员“顶部tab译员点击”
                EventTracker.trackEvent(getApplicationContext(), "A_pcenter_scj_tab_tr", "顶部tab译员点击");
                break;
        }
        // Example: rb_translator gives position 2, so the third tab is recolored and the
        // TranslatorFragment at index 2 of mFragments is shown.
        int position = IDS.indexOf(checkedId);
        changeTextClor(group, position);
        switchFragment(position);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * 切换文字颜色
     */
    private void changeTextClor(RadioGroup group, int checkedId) {
        // The position is compared with child indexes, so the group's children must be the three
        // RadioButtons in IDS order; any other child type would fail the cast.
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == checkedId) {
                RadioButton rb = (RadioButton) group.getChildAt(i);
                rb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_check_color));
            } else {
                RadioButton rb = (RadioButton) group.getChildAt(i);
                rb.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
            }
        }
    }


    private void switchFragment(int checkedId) {
        Fragment fragment = mFragments.get(checkedId);
        // On the first call, replace puts the fragment into the empty container and popBackStack
        // clears any back stack entry; later calls hide and show, so fragments already added stay
        // attached.
        if (mCurrentFragment == null) {
            //添加首页
            mCurrentFragment = fragment;
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            mFragmentManager.popBackStack();
            ft.replace(R.id.main_fl, fragment);
            ft.commit();
        } else {
            switchFragment(mCurrentFragment, fragment);
        }

    }

    /**
     * 切换Fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Null arguments end the switch before any transaction is begun.
        if (from == null || to == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Choosing the fragment that is already shown changes nothing, including mCurrentFragment.
        if (from != to) {
            // A fragment is added to main_fl only the first time it is shown; after that it is
            // just shown again.
            if (!to.isAdded()) {
                // 先隐藏当前Fragment，添加下一个Fragment
                ft.hide(from).add(R.id.main_fl, to).commit();
            } else {
                ft.hide(from).show(to).commit();
            }
            mCurrentFragment = to;
        }

    }

    public void onViewClicked(View view) {
        // The view binder wires only the close icon to this method, so this check matches that
        // click.
        if (view.getId() == R.id.collect_iv_close) {
            finish();
        }
    }
}
