/*
 * Drives the translator home screen: the user picks a source and target language, the pair is
 * saved, and voice, picture, text or machine calls are started through the inherited prepareCall.
 * onCreateView binds the views and then runs init (event bus, one-shot location fix, network
 * listener), initData (presenter and saved language ids), initView and initDateToView in that
 * order, because initView reads what initData loads. The application can hand over a translator's
 * call-back offer; onResume picks it up and shows it as a dialog or popup only if the screen
 * returns within 55 seconds of onStop. Pending exception-hangup offers are shown after the network
 * comes back or when an event-bus message arrives.
 */
package com.brarilin.tourism.business.main.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.NetType;
import com.brarilin.framework.dialog.CommonTeDialog;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.statusbar.StatusBarCompat;
import com.brarilin.framework.utlis.NetUtil;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemAppUtil;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.im.bean.FristContentRestultBean;
import com.brarilin.tourism.business.im.view.IMActivity;
import com.brarilin.tourism.business.im.view.ImPopupwindow;
import com.brarilin.tourism.business.main.presenter.TranslatorPresenter;
import com.brarilin.tourism.business.main.view.SelectLanDialog;
import com.brarilin.tourism.business.main.view.TranslatorRecallDialog;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.business.splash.widgt.SplashDialog;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseCallTranslatorFragment;
import com.brarilin.tourism.common.bean.CallTranslatorBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.inter.UserStaticsDataListener;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.brarilin.tourism.common.manager.ImManager;
import com.test.AppContextHolder2;
import com.test.AppHelper;
import com.test.AppPushManager;
import com.test.CallType;
import io.reactivex.disposables.Disposable;
import com.test.EventTracker;
import com.test.MainThreadScheduler;
import io.reactivex.Observable;
import com.test.SchedulerProvider;
import com.test.ValueConsumer;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TranslatorFragment extends BaseCallTranslatorFragment implements TranslatorPresenter
        .TranslatorAView {

    public View vLine;

    /**
     * 展开人工工具界面
     */
    public LinearLayout mTranslatorArtificial;

    /**
     * 人工工具栏
     */
    public LinearLayout mMainTranslatorArtificialTool;

    public ImageView mMainFgBateAIvSrcLanIcon;

    public TextView mMainFgBateATvSrcLan;

    public TextView mMainFgBateATvTarLan;

    public ImageView mMainFgBateAIvTarLanIcon;

    public RelativeLayout mMainFgBateARlSelectLan;

    /**
     * Created in initData. It supplies language icons and showSelectGuide, which blocks most
     * actions while the new-user guide is active.
     */
    public TranslatorPresenter mTranslatorPresenter;

    public TeApplication mTeApplication;

    /**
     * 源语言id
     */
    public String mSrcLanId;

    /**
     * 目标语言id
     */
    public String mTarLanId;

    /**
     * 用户静态数据接口
     */
    public UserStaticsDataListener mUserStaticsDataListener = new UserStaticsDataListener() {
        // Both callbacks are empty, so the result of getUserStaticsData is not used on this
        // screen.
        @Override
        public void onFail(int code, String message) {
        }

        @Override
        public void onSuccess(UserStaticsEntity.UserStaticsInfo mUserStaticsInfo) {
        }
    };

    /**
     * 新手指引
     */
    public RelativeLayout mNewMainFgRlNewUserGuide;

    public ImageView mNewMainFgIvNewUserGuide;

    /**
     * One Handler carries every delayed task in this class; recallDialogRunnable is the only task
     * that is ever removed by name.
     */
    public Handler mHandler = new Handler();

    public EventBus mEventBus;

    /**
     * 新手guide图片当前位置
     */
    public int mNewUserCallGuideImageIndex;

    /**
     * Holds the one-second timer from initDialog so that onDestroy can dispose of it if it is
     * still pending.
     */
    public Disposable subscribe;

    public Unbinder unbinder;

    /**
     * 退到后台返回前台的时候，需要弹出回拨或者文本消息弹窗
     */
    public TranslatorInfoBean mTranslatorInfoBean;

    /**
     * 进入后台的当前时间
     */
    public long mCurrentTimeMillis;

    /**
     * Request code that onRequestPermissionsResult matches before starting location after a grant.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCAL = 0x10;

    public LocationClient mLocationClient;

    /**
     * Receives the single fix configured in initBaiduLocation; it is registered in initBaiDuLBS
     * and unregistered in onDestroy.
     */
    public BDLocationListener mBDLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Region and city are stored only when a country is reported. The client is
            // stopped in every case, since setScanSpan(0) requests a single fix.
            if (location != null && !TextUtils.isEmpty(location.getCountry())) {
                mTeApplication.setRegion(location.getCountry());
                mTeApplication.setCurrentCity(location.getCity());
            }
            mLocationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * The recall dialog currently on screen. Its dismiss listener sets this back to null, so
     * recallDialogRunnable only acts on a live dialog.
     */
    public TranslatorRecallDialog mTranslatorRecallDialog;

    /**
     * Posted 55 seconds after the recall dialog appears so that an unanswered offer closes on its
     * own; both dialog buttons remove it first.
     */
    public Runnable recallDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTranslatorRecallDialog != null && mTranslatorRecallDialog.isShowing()) {
                mTranslatorRecallDialog.dismiss();
            }
        }
    };

    /**
     * Must run before initView, because initLanIcon reads the presenter and both ids set here.
     * Both ids default to an empty string, which initLanIcon treats as no language chosen yet.
     */
    public void initData() {
        mTeApplication = AppHelper.getTeApplication(getActivity().getApplicationContext());
        mTranslatorPresenter = new TranslatorPresenter(getActivity().getApplicationContext(), this);
        mTranslatorPresenter.initData();
        //本地获取最后一次选择的两个语言
        mSrcLanId = PreferenceHelper.readString(getActivity().getApplicationContext(), "sp_app_config_gd", "src_lan", "");
        mTarLanId = PreferenceHelper.readString(getActivity().getApplicationContext(), "sp_app_config_gd", "tar_lan", "");


    }

    /**
     * Only records a tracking event when the activity's bundle carries a CallTranslatorBean under
     * "ad_translator_info"; the bean is not used otherwise.
     */
    public void initDateToView() {
        //判断是否是从开屏广告过来的
        Bundle bundle = getActivity().getIntent().getBundleExtra(BaseFragment.BUNDLE);
        if (bundle != null) {
            CallTranslatorBean adTranslatorInfo = (CallTranslatorBean) bundle.getSerializable("ad_translator_info");
            if (adTranslatorInfo != null) {
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_ad_calling_voice", "开屏广告呼单选择图文订单");
            }

        }
    }

    public void initView() {
        initLanIcon();
    }

    /**
     * Only the source id is tested. When it is empty, both icons are hidden and both placeholder
     * texts are shown; otherwise both languages are drawn. This relies on the two ids being saved
     * together, as showSelectLanDialog does.
     */
    @Override
    public void initLanIcon() {
        if (TextUtils.isEmpty(mSrcLanId)) {
            mMainFgBateAIvSrcLanIcon.setVisibility(View.GONE);
            mMainFgBateATvSrcLan.setText(R.string.main_fg_bate_a_src_lan);
            mMainFgBateAIvTarLanIcon.setVisibility(View.GONE);
            mMainFgBateATvTarLan.setText(R.string.main_fg_bate_a_tar_lan);
        } else {
            mMainFgBateAIvSrcLanIcon.setVisibility(View.VISIBLE);
            mMainFgBateAIvSrcLanIcon.setImageResource(mTranslatorPresenter.getIconAccordingLanId(mSrcLanId));
            mMainFgBateATvSrcLan.setText(AppHelper.getLangName(mTeApplication, mSrcLanId));
            mMainFgBateAIvTarLanIcon.setVisibility(View.VISIBLE);
            mMainFgBateAIvTarLanIcon.setImageResource(mTranslatorPresenter.getIconAccordingLanId(mTarLanId));
            mMainFgBateATvTarLan.setText(AppHelper.getLangName(mTeApplication, mTarLanId));
        }
    }

    /**
     * Single target of every listener wired by the view binder, dispatched on view id. The four
     * call buttons share one pattern: they do nothing while the guide is active, open the language
     * dialog with a hint if no source language is chosen, and otherwise set isMainCall and call
     * prepareCall with that button's order type.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // This case uses return where the others use break; the effect is the same because
            // nothing follows the switch.
            case R.id.layout_translator_immediate:
                // 如果正在显示新手指引则不可以呼叫
                if (mTranslatorPresenter.showSelectGuide()) {
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    return;
                }
                isMainCall = true;
                prepareCall(mSrcLanId, mTarLanId, OrderType.Machine, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                break;
            // vLine's visibility serves as the open or closed state of the tool bar, so the bar
            // and the line are always switched together.
            case R.id.layout_translator_artificial:
                if (vLine.getVisibility() == View.VISIBLE) {
                    mMainTranslatorArtificialTool.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                } else {
                    mMainTranslatorArtificialTool.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_main_translator_voice:
                if (mTranslatorPresenter.showSelectGuide()) {
                    break;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    break;
                }
                isMainCall = true;
                prepareCall(mSrcLanId, mTarLanId, OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                break;
            case R.id.tv_main_translator_picture:
                if (mTranslatorPresenter.showSelectGuide()) {
                    break;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    break;
                }
                isMainCall = true;
                prepareCall(mSrcLanId, mTarLanId, OrderType.Picture, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                break;
            case R.id.tv_main_translator_words:
                if (mTranslatorPresenter.showSelectGuide()) {
                    break;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    break;
                }
                isMainCall = true;
                prepareCall(mSrcLanId, mTarLanId, OrderType.Text, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                break;
            case R.id.main_fg_bate_a_rl_select_lan:
                if (mTranslatorPresenter.showSelectGuide()) {
                    break;
                }
                showSelectLanDialog();
                break;
            // A tap on the guide overlay only closes the guide once the index is 3, which the
            // delayed task in showSelectLanGuide sets when the animation ends. Earlier taps only
            // reset the status bar mode. The closing tap stores the guide flag as false and then
            // opens the language dialog.
            case R.id.main_translator_fg_v_new_user_guide_click:
                // 更改状态栏内容颜色
                StatusBarCompat.setStatusBarLightMode(mFragmentActivity);
                switch (mNewUserCallGuideImageIndex) {
                    case 3:
                        mNewMainFgRlNewUserGuide.setVisibility(View.GONE);
                        PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "sp_app_config_gd", "show_select_lan_guide", false);
                        showSelectLanDialog();
                        break;
                    default:
                }

                break;
            default:
        }
    }


    /**
     * Registers on the default EventBus, starts the location lookup and installs the network
     * listener; onDestroy undoes each of these steps.
     */
    private void init() {
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);

        initBaiDuLBS();

        NetUtil.getInstance().setNetChangeListner(mNetChangeListner);
    }

    /**
     * Runs on the main thread. "goto_translate_and_call" opens the language dialog after 500 ms,
     * and "exception_hangup" shows a pending exception-hangup offer; any other string is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String eventBusStr) {
        Log.e("eventBus", eventBusStr);
        if ("goto_translate_and_call".equals(eventBusStr)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSelectLanDialog();
                }
            }, 500);
        }

        if ("exception_hangup".equals(eventBusStr)) {
            showExceptionHangupAppPush();
        }
    }

    /**
     * Every switch to a connected network type re-checks for a pending exception-hangup offer; a
     * change to no network does nothing.
     */
    public NetUtil.NetChangeListner mNetChangeListner = new NetUtil.NetChangeListner() {
        @Override
        public void onChange(NetType type) {
            if (NetType.NETWORK_NONE != type) {
                showExceptionHangupAppPush();
            }
        }
    };

    /**
     * 获取用户静态数据
     */
    public void getUserStaticsData() {
        AppHelper.fetchUserStatics(getActivity().getApplicationContext(), mUserStaticsDataListener);
    }


    /**
     * The chosen pair is written under the same preference keys that initData reads, so it
     * survives restarts. initLanIcon then redraws the header.
     */
    @Override
    public void showSelectLanDialog() {
        // 如果正在显示新手指引则不可以呼叫
        if (mTranslatorPresenter.showSelectGuide()) {
            return;
        }
        SelectLanDialog selectLanDialog = new SelectLanDialog(getActivity());
        selectLanDialog.setLanguageList(mTeApplication.getLanguages());
        selectLanDialog.setLanguageIdSupportLanses(mTeApplication.getSupportedLanguages());
        selectLanDialog.setCompleteSelectListener(new SelectLanDialog.CompleteSelectListener() {
            @Override
            public void onComplete(String srcLanguageId, String tarLanguageId) {
                mSrcLanId = srcLanguageId;
                mTarLanId = tarLanguageId;
                PreferenceHelper.write(getActivity().getApplicationContext(), "sp_app_config_gd", "src_lan", mSrcLanId);
                PreferenceHelper.write(getActivity().getApplicationContext(), "sp_app_config_gd", "tar_lan", mTarLanId);
                initLanIcon();
            }
        });
        selectLanDialog.show();
    }

    /**
     * The index stays 0 while the animation plays. The task posted after the total duration
     * reported by Utils.getTotalDuration sets index 3 and a still frame, which lets onClick close
     * the guide. For example, if 2000 ms is reported, taps in the first two seconds do not close
     * it.
     */
    @Override
    public void showSelectLanGuide() {
        mNewUserCallGuideImageIndex = 0;
        mNewMainFgRlNewUserGuide.setVisibility(View.VISIBLE);
        mNewMainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_select_lan);
        AnimationDrawable animationDrawable = (AnimationDrawable) mNewMainFgIvNewUserGuide.getDrawable();
        animationDrawable.start();
        // 更改状态栏内容颜色
        StatusBarCompat.setStatusBarDarkMode(mFragmentActivity);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNewUserCallGuideImageIndex = 3;
                mNewMainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_select_lan_guide_7);
            }
        }, Utils.getTotalDuration(animationDrawable));
    }

    @Override
    public void gotoCall() {

    }

    /**
     * Views must be bound before init and the other setup steps, which touch the bound fields.
     * Inflating with a null parent means the layout root's own layout parameters are not applied.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewContent = inflater.inflate(R.layout.fragment_main_translator, null);
        unbinder = ButterKnife.bind(this, viewContent);
        ToastUtil.intToastUtil(getActivity());
        init();
        initData();
        initView();
        initDateToView();
        return viewContent;
    }


    /**
     * 首次进入时延迟弹出套餐推荐弹窗
     */
    private void initDialog() {
        // Shown once only: either button stores "splashdialog" as true. The dialog is built one
        // second later on the main thread.
        if (!PreferenceHelper.readBoolean(getActivity(), "sp_app_config_gd", "splashdialog", false)) {
            subscribe = Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(SchedulerProvider.io())
                    .observeOn(MainThreadScheduler.mainThread()).subscribe(new ValueConsumer<Long>() {
                        public String url2;

                        @Override
                        public void accept(Long delay) {
                            final SplashDialog splashDialog = new SplashDialog(getActivity());
                            splashDialog.setClickListen(new SplashDialog.ClickCallBack() {
                                @Override
                                public void isCancel() {
                                    splashDialog.dismiss();
                                    PreferenceHelper.write(getActivity(), "sp_app_config_gd", "splashdialog", true);
                                }

                                @Override
                                public void isOk() {
                                    PreferenceHelper.write(getActivity().getApplicationContext(), "sp_app_config_gd", "splashdialog", true);
                                    // App languages containing "zh" get the goodDetail page; all
                                    // others get goodDetailEn.
                                    if (AppHelper.getTeApplication(getActivity().getApplicationContext()).getAppLanguage().contains("zh")) {
                                        url2 = AppHelper.buildRequestUrl(getActivity().getApplicationContext(), "static/iTakeeasyH5/packageMall.html#/goodDetail", null, true);
                                    } else {
                                        url2 = AppHelper.buildRequestUrl(getActivity().getApplicationContext(), "static/iTakeeasyH5/packageMall.html#/goodDetailEn", null, true);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("web_url", url2);
                                    goActivity(PackageWebViewActivity.class, bundle, false);
                                    splashDialog.dismiss();
                                }
                            });
                            splashDialog.show();
                        }
                    });
        }
    }


    /**
     * 展示在app评价弹窗
     */
    private void showAppEvaluate() {
        // Called from onResume while the application reports the user as verified; resetting that
        // flag at the end shows the dialog once per setting. Both buttons write -1 under
        // "total_call_time", and closing the dialog writes nothing.
        EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pj_app_show", "APP评价弹窗显示次数");
        final CommonTeDialog commonTeDialog = new CommonTeDialog(getActivity().getApplicationContext());
        commonTeDialog.setContent(getString(R.string.app_evaluate_title), getString(R.string.app_evaluate_content),
                getString(R.string.app_evaluate_left), getString(R.string.app_evaluate_right));
        commonTeDialog.setDialogClickListener(new CommonTeDialog.DialogClickListener() {

            @Override
            public void clickLeft(Dialog dialog) {
                //跳转去反馈界面
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pj_app_bad", "APP评价_不满意");
                goActivity(FeedbackActivity.class, false);
                PreferenceHelper.write(getActivity().getApplicationContext(), "sp_app_config_gd", "total_call_time", -1);
            }

            @Override
            public void clickRight(Dialog dialog) {
                EventTracker.trackEvent(getActivity().getApplicationContext(), "A_pj_app_good", "APP评价_很满意");
                SystemAppUtil.openAppInMarket(getActivity().getApplicationContext());
                PreferenceHelper.write(getActivity().getApplicationContext(), "sp_app_config_gd", "total_call_time", -1);
            }

            @Override
            public void clickClose(Dialog dialog) {

            }

        });
        commonTeDialog.show();
        mTeApplication.setUserVerified(false);
    }


    /**
     * Download id that the receiver from apkDownlistener compares against each completed download.
     */
    public long mDownAPKId;

    public BroadcastReceiver mDownBroadcastReceiver;


    /**
     * APK下载成功后安装
     */
    private void apkDownlistener() {
        // The receiver reacts only to the download whose id equals mDownAPKId, and only while the
        // call state does not report idle. The local file path is read from the DownloadManager
        // row for that id before installing.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mDownBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of -1 applies when the intent has no download id extra.
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (completeDownloadId == mDownAPKId) {
                    if (!AppContextHolder2.getCallState().isCallIdle() && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(completeDownloadId);
                        Cursor cur = downloader.query(query);
                        if (cur != null && cur.moveToFirst()) {
                            String fileName = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            if (fileName != null) {
                                SystemAppUtil.installAPK(getActivity().getApplicationContext(), new File(fileName));
                            }
                        }
                    }
                }

            }
        };
        getActivity().registerReceiver(mDownBroadcastReceiver, intentFilter);

    }

    /**
     * Undoes init: it unregisters from the event bus, removes the location listener and the
     * network listener, cancels the push manager's delayed task and disposes of the splash timer
     * if it has not fired.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
        if (mLocationClient != null && mBDLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
        }
        AppPushManager.getInstance().cancelDelayTask();
        NetUtil.getInstance().removeNetChangeListner();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }

    }

    /**
     * On API 23 and above, location only starts when permission is already held; otherwise the
     * permission request's result reaches onRequestPermissionsResult, which starts the client on a
     * grant. Below 23, the client starts at once.
     */
    private void initBaiDuLBS() {
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        initBaiduLocation();
        mLocationClient.registerLocationListener(mBDLocationListener);

        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.isHasLocalPermission(getActivity().getApplicationContext())) {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCAL);
            } else {
                mLocationClient.start();
            }
        } else {
            mLocationClient.start();
        }
    }

    /**
     * Configures a single, high-accuracy request with address data, which is what lets
     * onReceiveLocation read the country and city.
     */
    private void initBaiduLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式

        option.setCoorType("WGS84");//可选，设置返回经纬度坐标类型

        option.setScanSpan(0);//可选，设置发起定位请求的间隔，单位ms，0代表单次定位

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息

        option.setOpenGps(true);//可选，设置是否使用gps

        option.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(false);//可选，设置是否需要位置语义化结果

        option.setIsNeedLocationPoiList(false);//可选，设置是否需要POI结果

        option.setIgnoreKillProcess(false);//可选，设置是否忽略进程被杀

        option.SetIgnoreCacheException(false);//可选，设置是否忽略缓存异常

        option.setEnableSimulateGps(false);//可选，设置是否允许GPS仿真结果

        mLocationClient.setLocOption(option);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A translator's call-back offer (it names its order) handed over through the application
        // is moved into this fragment. Clearing it on the application means
        // showExceptionHangupAppPush will not also act on it.
        TranslatorInfoBean translatorInfoBean = mTeApplication.getTranslatorInfo();
        if (translatorInfoBean != null && !TextUtils.isEmpty(translatorInfoBean.getFlowId())) {
            mTranslatorInfoBean = translatorInfoBean;
            mTeApplication.setTranslatorInfo(null);
        }
        // Logged-in users get their statistics refreshed and may see the rating dialog; everyone
        // else only gets the red-point logic, called with a null argument.
        if (AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
            getUserStaticsData();
            if (mTeApplication.isUserVerified()) {
                showAppEvaluate();
            }
        } else {
            RedPointLogic.getInstance().dealRedPointLogic(getActivity().getApplicationContext(), null);
        }
        // After one second, a held offer is shown only if less than 55 s have passed since onStop.
        // Example: stopped at t and resumed at t+40 s, the task runs at t+41 s and 41000 < 55000,
        // so the offer is shown; resumed at t+60 s, the offer stays held. mCurrentTimeMillis
        // starts at 0 and is reset to 0 after use, so without a stop the difference is huge and
        // nothing is shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //只在55秒内弹出回拨提示
                if (mTranslatorInfoBean != null && System.currentTimeMillis() - mCurrentTimeMillis < 55 * 1000) {
                    mCurrentTimeMillis = 0;
                    Activity currentActiviy = AppManager.getInstance().getTopActivity();

                    // The offer is dropped without any UI while the chat screen is on top.
                    if (currentActiviy != null && currentActiviy.getLocalClassName().contains("IMActivity")) {
                        //如果当前页面是聊天界面不弹窗
                        mTranslatorInfoBean = null;
                        return;
                    }
                    // On the main screen the offer becomes a dialog with its own 55 s
                    // auto-dismiss. Any pending dismiss is removed first so that it cannot close
                    // the new dialog early.
                    if (currentActiviy != null && (currentActiviy.getLocalClassName().contains("MainActivity"))) {
                        mHandler.removeCallbacks(recallDialogRunnable);
                        mTranslatorRecallDialog = new TranslatorRecallDialog(getActivity().getApplicationContext());
                        mTranslatorRecallDialog.setTranslatorInfo(mTranslatorInfoBean);
                        mTranslatorRecallDialog.setTranslatorRecallListener(new TranslatorRecallDialog.TranslatorRecallListener() {
                            @Override
                            public void onClickCall(TranslatorInfoBean bean) {
                                mHandler.removeCallbacks(recallDialogRunnable);
                                getFirstContent(bean);
                            }

                            @Override
                            public void onClickClose(TranslatorInfoBean bean) {
                                mHandler.removeCallbacks(recallDialogRunnable);
                                cancleRecall(bean);
                            }
                        });
                        mTranslatorRecallDialog.show();
                        mTranslatorRecallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mTranslatorRecallDialog = null;
                            }
                        });
                        mHandler.postDelayed(recallDialogRunnable, 55 * 1000);
                        mTranslatorInfoBean = null;
                        return;
                    }

                    // Any other BaseActivity gets a popup instead. The held offer is cleared
                    // whether the popup shows or throws, and also when the top activity is not a
                    // BaseActivity.
                    if (currentActiviy != null && (currentActiviy instanceof BaseActivity)) {
                        try {
                            ImPopupwindow.showTranslatorReplyPop(((BaseActivity) currentActiviy), mTranslatorInfoBean, new ImPopupwindow.TranslatorReplyPopListener() {
                                @Override
                                public void onCall(TranslatorInfoBean transInfo) {
                                    getFirstContent(transInfo);
                                }

                                @Override
                                public void onClickCancle(TranslatorInfoBean transInfo) {
                                    cancleRecall(transInfo);
                                }
                            });
                            mTranslatorInfoBean = null;
                        } catch (Exception e) {
                            mTranslatorInfoBean = null;
                        }

                    } else {
                        mTranslatorInfoBean = null;
                    }
                }
            }
        }, 1000);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Start of the 55-second window that onResume checks before showing a call-back offer.
        mCurrentTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request is handled here, and only the first result decides whether
        // location starts.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCAL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.start();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 回拨译员，进入聊天界面
     *
     * @param translatorInfoBean 要回拨的译员信息
     */
    private void getFirstContent(final TranslatorInfoBean translatorInfoBean) {
        // A user who is not logged in is sent to the login screen. If the call state is not both
        // ready and active, an IM login is started and a busy message is shown instead of the
        // call.
        if (!AppHelper.isLoggedIn(getActivity().getApplicationContext())) {
            goActivity(LoginActivity.class, false);
            return;
        }
        if (!AppContextHolder2.getCallState().isCallReady() || !AppContextHolder2.getCallState().isCallActive()) {
            ImManager.getIntance().imLogin(getActivity().getApplicationContext(), mTeApplication.getUserBean().getUserId());
            ToastUtil.showMessage(R.string.common_net_busy);
            return;
        }
        creatTeLoading(false, null);
        // IM offers first fetch the opening message by flowId and open the chat as a Text order;
        // other modes open the chat directly as a Voice order. The language direction is split on
        // "-", so a direction "a-b" gives source "a" and target "b".
        if ("IM".equals(translatorInfoBean.getConversationMode())) {
            Map<String, String> defaultParam = RetrofitUtlis.getDefaultParam(getActivity().getApplicationContext());
            defaultParam.put("flowId", translatorInfoBean.getFlowId());
            RetrofitUtlis.getInstance().getTeServceRetrofit().questFirstContent(defaultParam)
                    .subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(SchedulerProvider.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new FlexObserver<FristContentRestultBean>() {
                @Override
                public void onNext(FristContentRestultBean fristContentRestultBean) {
                    // The loading view from creatTeLoading is dismissed on both success and error,
                    // so it does not stay on screen.
                    dimissTeLoading();
                    String[] languageStr = translatorInfoBean.getLangDirection().split("-");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("translator_info", translatorInfoBean);
                    bundle.putString("translator_id", translatorInfoBean.getUserid());
                    bundle.putSerializable("call_type", CallType.TranslatorCall);
                    bundle.putSerializable("order_type", OrderType.Text);
                    bundle.putString("src_lan_id", languageStr[0]);
                    bundle.putString("tar_lan_id", languageStr[1]);
                    bundle.putString("first_content", fristContentRestultBean.getData().getContent());
                    bundle.putString("call_source", "BACK");
                    goActivity(IMActivity.class, bundle, false);
                }

                @Override
                public void onError(Throwable throwable) {
                    dimissTeLoading();
                }

                @Override
                public boolean doInBackground(FristContentRestultBean fristContentRestultBean) {
                    return false;
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            dimissTeLoading();
            EventTracker.trackEvent(getActivity().getApplicationContext(), "A_order_recall", "语音订单呼单30秒后出现选择译员回呼按钮的点击数");
            String[] languageStr = translatorInfoBean.getLangDirection().split("-");
            Bundle bundle = new Bundle();
            bundle.putSerializable("translator_info", translatorInfoBean);
            bundle.putString("translator_id", translatorInfoBean.getUserid());
            bundle.putSerializable("call_type", CallType.TranslatorCall);
            bundle.putSerializable("order_type", OrderType.Voice);

            bundle.putString("src_lan_id", languageStr[0]);
            bundle.putString("tar_lan_id", languageStr[1]);
            bundle.putString("call_source", "BACK");
            goActivity(IMActivity.class, bundle, false);
        }
    }

    private void cancleRecall(TranslatorInfoBean transInfo) {
        // Clears the shared recall state; the close paths of both the recall dialog and the reply
        // popup end here.
        AppContextHolder2.getCallState().clearRecall();
    }


    /**
     * 有未处理的异常挂断订单的时候
     */
    private void showExceptionHangupAppPush() {
        // 断网情况下不能调起恢复中
        if (NetUtil.getInstance().getCurrentNetType() == NetType.NETWORK_NONE) {
            return;
        }
        // The application's offer is checked now and again after 500 ms, since onResume may take
        // and clear it in between.
        final TeApplication application = AppHelper.getTeApplication(getActivity().getApplicationContext());
        final TranslatorInfoBean translatorInfo = application.getTranslatorInfo();
        if (translatorInfo == null) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslatorInfoBean info = AppHelper.getTeApplication(getActivity().getApplicationContext()).getTranslatorInfo();
                if (info == null) {
                    return;
                }
                Activity topActivity = AppManager.getInstance().getTopActivity();
                // Nothing is shown over the chat screen or over an activity that is not a
                // BaseActivity, and in those cases the offer is left in place.
                if (!(topActivity instanceof BaseActivity) || topActivity.getLocalClassName().contains("IMActivity")) {
                    return;
                }
                ImPopupwindow.showTranslatorExceptionHangupPop(((BaseActivity) topActivity), info, new ImPopupwindow.TranslatorReplyPopListener() {
                    @Override
                    public void onCall(TranslatorInfoBean transInfo) {
                        EventTracker.trackEvent(getActivity().getApplicationContext(), "A_break_tip_calling", "异常断开_再次联系");
                        String[] langIds = transInfo.getLangDirection().split("-");
                        // The recall targets that same translator, as a voice order of type
                        // SPECIFIES with the translator's user id.
                        prepareCall(langIds[0], langIds[1], OrderType.Voice, CallType.SPECIFIES, transInfo.getUserid(), "", "EXCEPTION_HANGUP_RECALL");
                    }

                    @Override
                    public void onClickCancle(TranslatorInfoBean transInfo) {
                        EventTracker.trackEvent(getActivity().getApplicationContext(), "A_break_tip_close", "异常断开_关闭");
                    }
                });
                // Cleared after the popup is shown, so later network changes or events do not show
                // it again.
                AppHelper.getTeApplication(getActivity().getApplicationContext()).setTranslatorInfo(null);
            }
        }, 500);
    }


}
