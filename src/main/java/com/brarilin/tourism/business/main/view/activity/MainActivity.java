/*
 * Runs the main screen: a radio group of three tabs switches among three fragments in one
 * container. Pushes, whether left in TeApplication.pushInfo or announced by an event bus string,
 * are routed to a tab, a call or a page. onCreate must bind views and fill mFragments before
 * initView checks the Found tab, because that check fires onCheckedChanged, which reads the list;
 * any pending push is handled last. IDS maps tab ids to fragment positions in the same order as
 * mFragments. The event bus registration comes from FoundFragment registering its host activity,
 * and onDestroy undoes it.
 */
package com.brarilin.tourism.business.main.view.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.brarilin.framework.utlis.SystemAppUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.main.view.fragment.FoundFragment;
import com.brarilin.tourism.business.main.view.fragment.TranslatorFragment;
import com.brarilin.tourism.business.mypackage.view.activity.PackageActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.business.shake.view.ShakeActivity;
import com.brarilin.tourism.business.usercenter.view.fragment.UserCenterFragment;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.tourism.common.bean.PushInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppContextHolder2;
import com.test.AppHelper;
import com.test.CallType;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseCallTransltorActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Tab fragments by position: 0 Found, 1 translator, 2 user center, in the same order as IDS.
     */
    public ArrayList<Fragment> mFragments = new ArrayList<>();
    public RadioGroup mRgMain;
    public RadioButton mRgFound;
    public RadioButton mRbassistant;
    public RadioButton mRbmine;

    public FragmentManager mFragmentManager;
    public BroadcastReceiver mDownBroadcastReceiver;
    /**
     * Only a completion with this download id triggers an install.
     */
    public long mDownAPKId;
    public FrameLayout mMainFl;
    /**
     * The fragment now shown. While it is null, the next switch replaces the container content
     * instead of hiding and showing.
     */
    public Fragment mCurrentFragment;
    /**
     * Same instance as mFragments index 2, kept so onActivityResult can reach it directly.
     */
    public UserCenterFragment mUserCenterFragment;
    public List<Integer> IDS = Arrays.asList(R.id.rb_found, R.id.rb_assistant, R.id.rb_mine);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        init();
        initView();
        // A push opened while the app was closed was left here by JpushReceiver.openSplash.
        handlePushInfo();
    }

    public void init() {
        mUserCenterFragment = new UserCenterFragment();
        mFragments.add(new FoundFragment());
        mFragments.add(new TranslatorFragment());
        mFragments.add(mUserCenterFragment);

        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initView() {
        mRgMain.setOnCheckedChangeListener(this);
        mRgMain.check(R.id.rb_found);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the user center fragment, whatever the request code; init has
        // created it by then.
        mUserCenterFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initDateToView() {

    }

    public void getUserStaticsData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDownBroadcastReceiver != null) {
            unregisterReceiver(mDownBroadcastReceiver);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Example: checking rb_mine gives index 2, the user center fragment. An id outside IDS
        // gives -1, which mFragments.get rejects with an exception.
        switchFragment(IDS.indexOf(checkedId));
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Registers a download-complete receiver that installs the finished APK when the download id
     * equals mDownAPKId and AppContextHolder2 does not report installs blocked. A null cursor, an
     * empty result or a null local path installs nothing.
     */
    private void apkDownlistener() {

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mDownBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing id extra reads as -1.
                long intentId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (intentId == mDownAPKId && !AppContextHolder2.getInstance().isInstallBlocked()) {
                    String action = intent.getAction();
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(intentId);

                        Cursor c = dManager.query(query);
                        if (c != null && c.moveToFirst()) {
                            String fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            if (fileUri != null) {
                                SystemAppUtil.installAPK(getApplicationContext(), new File(fileUri));
                            }
                        }
                    }
                }


            }
        };
        registerReceiver(mDownBroadcastReceiver, filter);
    }
    /**
     * The first switch, with nothing shown yet, pops the back stack and replaces the container
     * with the fragment. Later switches hide the current fragment and add or show the new one, so
     * each fragment keeps its state.
     */
    private void switchFragment(int position) {
        Fragment fragment = mFragments.get(position);

        if (mCurrentFragment == null) {
            mCurrentFragment = fragment;
            FragmentTransaction transactionm = mFragmentManager.beginTransaction();
            mFragmentManager.popBackStack();
            transactionm.replace(R.id.fl_main, fragment);
            transactionm.commit();
        } else {
            switchFragment(mCurrentFragment, fragment);
        }
    }

    /**
     * Does nothing if either fragment is null or both are the same, so tapping the checked tab
     * again changes nothing. The target is added the first time and only shown after that, and it
     * becomes mCurrentFragment only on a real switch.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (from == null || to == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != to) {
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fl_main, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
            mCurrentFragment = to;
        }
    }

    /**
     * Any Integer posted on the bus closes this screen, whatever its value.
     */
    @Subscribe
    public void onEvent(Integer str) {
        finish();
    }

    /**
     * "handle_jpush": JpushReceiver left a push in TeApplication.pushInfo; "goto_discovery": the
     * Found tab is the discovery page.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("handle_jpush".equals(event)) {
            handlePushInfo();
        } else if ("goto_discovery".equals(event)) {
            mRgMain.check(R.id.rb_found);
        }
    }

    /**
     * Goes where the push points, once: gotoDiscover to the Found tab, gotoCall to a voice call with
     * the push's translator and languages (the call checks login and the package); the pushes that
     * JpushReceiver left for the splash go where its branches for a running main screen go.
     */
    public void handlePushInfo() {
        PushInfo pushInfo = TeApplication.pushInfo;
        if (pushInfo == null) {
            return;
        }
        // Cleared before acting, so a later handle_jpush event cannot run the same push twice.
        TeApplication.setPushInfo(null);
        if ("gotoDiscover".equals(pushInfo.getType())) {
            mRgMain.check(R.id.rb_found);
        } else if ("gotoCall".equals(pushInfo.getType())) {
            prepareCall(pushInfo.getSrcLangId(), pushInfo.getTarLangId(), OrderType.Voice, CallType.SPECIFIES,
                    pushInfo.getTranslatorId(), "", "PUSH");
        } else if ("gotoShake".equals(pushInfo.getType()) || "gotoCallPackage".equals(pushInfo.getType())) {
            Class<?> page;
            // Without login, both push types open the login screen instead of their own page.
            if (!AppHelper.isLoggedIn(this)) {
                page = LoginActivity.class;
            } else if ("gotoShake".equals(pushInfo.getType())) {
                page = ShakeActivity.class;
            } else {
                page = PackageActivity.class;
            }
            startActivity(new Intent(this, page));
        } else if (pushInfo.getUrl() != null) { // gotoPackageMall, gotoArticle, openWebView
            // Reached only when no type above matched; a push of another type without a url is
            // dropped.
            Bundle bundle = new Bundle();
            bundle.putString("web_url", pushInfo.getUrl());
            Class<?> page;
            if ("gotoPackageMall".equals(pushInfo.getType())) {
                page = PackageWebViewActivity.class;
            } else if ("gotoArticle".equals(pushInfo.getType())) {
                page = ArticleWebViewActivity.class;
            } else {
                // Every other type carrying a url, such as openWebView, opens in the common web
                // view screen.
                page = CommonWebViewActivity.class;
            }
            startActivity(new Intent(this, page).putExtra("bundle", bundle));
        }
    }

}
