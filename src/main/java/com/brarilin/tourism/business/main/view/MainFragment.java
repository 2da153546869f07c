/*
 * Drives the home screen: a scrolling list of articles whose header card lets the user pick a
 * language pair and place a translation call, in one of two card layouts chosen by a remote flag.
 * Lifecycle methods create a MainFragmentPresenter and ask it for data. The presenter answers
 * through the MainFragementView callbacks (loadArticleListData, showAD, showOnlineTranslator and
 * the guide methods), which edit the shared article list and header views. The chosen pair lives
 * in mSrcLanId and mTarLanId and is mirrored in the "sp_app_config_gd" preferences. The
 * isShowGuide flag lets one guide screen open per round; a round starts with a new fragment or
 * with the login reset in onResume. Views must be bound in onCreateView before onViewCreated runs
 * initData, then initView, then the presenter.
 */
package com.brarilin.tourism.business.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.utlis.DoubleClickUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.presentation.adapter.DiscoveryAdapter;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.guide.view.activity.BindGuideActivity;
import com.brarilin.tourism.business.guide.view.activity.BuyGuideActivity;
import com.brarilin.tourism.business.guide.view.activity.CallGuideActivity;
import com.brarilin.tourism.business.guide.view.activity.NewUserPresenterAActivity;
import com.brarilin.tourism.business.guide.view.activity.NewUserPresenterBActivity;
import com.brarilin.tourism.business.main.presenter.MainFragementView;
import com.brarilin.tourism.business.main.presenter.MainFragmentPresenter;
import com.brarilin.tourism.business.main.widget.MainCommendedTranstorView;
import com.brarilin.tourism.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.tourism.business.shake.view.TurntabletaActivity;
import com.brarilin.tourism.business.usercenter.view.activity.BindPhoneActivity;
import com.brarilin.tourism.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.tourism.common.ServiceConfigBean.FristBuyADBean;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.basecall.view.BaseCallTranslatorFragment;
import com.brarilin.tourism.common.bean.CommenedTranslatorInfo;
import com.brarilin.tourism.common.bean.LanguageBean;
import com.brarilin.tourism.common.logic.RedPointLogic;
import com.brarilin.tourism.common.widget.RedPointTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppHelper;
import com.test.AppInitializer;
import com.test.AppPushManager;
import com.test.CallType;
import com.test.EventTracker;
import com.test.JsonParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFragment extends BaseCallTranslatorFragment implements RippleView.OnRippleCompleteListener, View.OnClickListener, MainFragementView {

    public ImageView mMainFgIvTopShake;
    public TextView mMainFgTvTopLocal;
    public LinearLayout mMainFgLlTopLogo;
    public ImageView mMainFgIvHistory;
    public XRecyclerView mMainFgCrcylv;
    public RelativeLayout mMainFgRl;
    public ImageView mMainFgIvTopLogo;
    public ImageView mMainFgIvGoSuggestion;
    public View mMainFgVShakeRedPoint;
    public View mMainFgVRecordsRedPoint;
    public TeApplication mTeApplication;
    public DiscoveryAdapter mDiscoveryAdapter;
    /**
     * The adapter is built on this same list object, so every change here must be followed by
     * notifyDataSetChanged. Click positions index this list directly.
     */
    public ArrayList<ArticleBean> mArticleBeanArrayList = new ArrayList<>();
    public LinearLayout mMainFgLlBateASelectLan;
    public ImageView mMainFgIvBateASrcLanIcon;
    public TextView mMainFgTvBateASrcLan;
    public TextView mMainFgTvBateATarLan;
    public ImageView mMainFgIvBateATarLanIcon;
    public ImageView mMainFgIvBateAText;
    public RippleView mMainFgRvBateATextCall;
    public ImageView mMainFgIvBateAPicture;
    public RippleView mMainFgRvBateAPictureCall;
    public ImageView mMainFgIvBateAVoice;
    public RippleView mMainFgRvBateAVoiceCall;
    public TextView mMainFgTvBateBTextCall;
    public TextView mMainFgTvBateBPictureCall;
    public LinearLayout mMainFgLlBateBSelectLan;
    public ImageView mMainFgIvBateBSrcLanIcon;
    public TextView mMainFgTvBateBSrcLan;
    public TextView mMainFgTvBateBTarLan;
    public ImageView mMainFgIvBateBTarLanIcon;
    public LinearLayout mMainFgLlCallBateA;
    public LinearLayout mMainFgLlCallBateB;
    public View mIncludeMainFgCallTop;
    public ArrayList<LanguageBean> mLanguageBeanArrayList;
    /**
     * 1 selects card layout A, with ripple buttons per call type. Any other value is treated as
     * layout B by the red point and click code, but only 2 makes initHeadView show the B card.
     */
    public int mMainCallTypeFlag;
    /**
     * 1, 2 or 3 choose which screen showNewUserGuide opens; any other value opens none.
     */
    public Integer mMainNewUserGuide;
    public String mSrcLanId;
    public String mTarLanId;
    public Button mMainFgBtStartCall;
    /**
     * Maps language id strings, as stored in preferences, to the flag drawables used by
     * initLanIcon.
     */
    public HashMap<String, Integer> mLanToIcon = new HashMap<>();
    public MainFragmentPresenter mMainFragmentPresenter;
    /**
     * Once true, the four guide callbacks stop opening screens. onResume clears it after a login
     * that set loginGetPackageInfo.
     */
    public boolean isShowGuide;
    public View mMainView;
    /**
     * Request codes passed to goActivity. onActivityResult acts on 51, 52 and 53.
     */
    public static final int BIND_PHONE_PRESENTER = 32;
    public static final int CALL_TRANSLATOR_GUIDE = 50;
    public static final int CALL_FIRST_BUY_GUIDE = 51;
    public static final int CALL_BIND_PHONE_GUIDE = 52;
    public static final int GOTO_SHAKE = 53;
    public Unbinder unbinder;
    public RelativeLayout mMainFgRlCommendedTranslator;
    public ViewFlipper mMainFgVfCommendedTranslator;
    public RotateAnimation mRotateAnimation;
    /**
     * 30 * 1000 ms: the shake push is queued 30 seconds after onResume schedules it.
     */
    public static final long SHAKE_PUSH_DELAY_TIME = 30 * 1000;
    public static final long TURNTABLE_TIME = 3000;
    public Integer mMainBateBCallButton;
    public TextView mMainFgLanSelectBateTipsA;
    public TextView mMainFgLanSelectBateTipsB;
    public RedPointTextView mMainFgRptvBateAVoiceCall;
    public RedPointTextView mMainFgRptvBateBVoiceCall;
    public RelativeLayout mMainFgRlBateBVoiceCall;
    /**
     * The call type picked on card B. It starts as Text, is changed by the B tabs, and is used by
     * the B start button and by recommended-translator calls.
     */
    public OrderType mOrderType = OrderType.Text;
    /**
     * A one-shot request for onResume to rerun the bind-phone, new-user and package checks. It is
     * set by firstBuyGotoShoping or the setter and cleared once consumed.
     */
    public boolean loginGetPackageInfo;
    public boolean isShowCallGuide;
    /**
     * Set when the user follows the new-user ad to login. showNewUserGuide uses it to choose which
     * success event to log.
     */
    public boolean isADUserFristPresenter;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Both
     * delayed push tasks run there.
     */
    public Handler mHandler = new Handler();
    /**
     * Kept as a named field so that removeCallbacks in onStop and onHiddenChanged can cancel the
     * pending post.
     */
    public Runnable mAppPushShake = new Runnable() {
        @Override
        public void run() {
            AppPushManager.getInstance().queueShakePush(mFragmentActivity);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        unbinder = ButterKnife.bind(this, mMainView);
        mTeApplication = (TeApplication) mFragmentActivity.getApplication();
        return mMainView;
    }

    @Override
    public void updateRedPoint() {
        super.updateRedPoint();
        showShakeRedPoint(RedPointLogic.getInstance().getValueByKey("main_fg_shake_red_point"));
        showRecordsRedPoint(RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point"));
        showVoiceCallRedPoint(RedPointLogic.getInstance().getValueByKey("main_fg_voice_call_red_point"));
    }

    @Override
    public void showShakeRedPoint(boolean isShowRedPoint) {
        if (isShowRedPoint) {
            mMainFgVShakeRedPoint.setVisibility(View.VISIBLE);
        } else {
            mMainFgVShakeRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTranslateRedPoint(boolean isShowRedPoint) {
    }

    @Override
    public void showVoiceCallRedPoint(boolean isShowRedPoint) {
        if (mMainCallTypeFlag == 1) {
            if (isShowRedPoint) {
                mMainFgRptvBateAVoiceCall.setRedVisibility(1);
            } else {
                mMainFgRptvBateAVoiceCall.setRedVisibility(0);
            }
        } else {
            if (isShowRedPoint) {
                mMainFgRptvBateBVoiceCall.setRedVisibility(1);
            } else {
                mMainFgRptvBateBVoiceCall.setRedVisibility(0);
            }
        }
    }

    @Override
    public void showRecordsRedPoint(boolean isShowRedPoint) {
        if (isShowRedPoint) {
            mMainFgVRecordsRedPoint.setVisibility(View.VISIBLE);
        } else {
            mMainFgVRecordsRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoCall() {

    }

    /**
     * Can be called from any thread because the text is set inside runOnUiThread. The null check
     * covers a call arriving after unbind has cleared the field.
     */
    public void setCurrentLocal(final String localPlace) {
        if (mFragmentActivity != null) {
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMainFgTvTopLocal != null) {
                        mMainFgTvTopLocal.setText(localPlace);
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isMainCall = true;
        initData();
        initView();
        mMainFragmentPresenter.initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, the pending shake push and the translator flipper are stopped. When shown
        // again, the recommended block is hidden until getTranstlator's answer refills it through
        // showOnlineTranslator.
        super.onHiddenChanged(hidden);
        if (hidden) {
            mHandler.removeCallbacks(mAppPushShake);
            mMainFgVfCommendedTranslator.stopFlipping();
        } else {
            mMainFgRlCommendedTranslator.setVisibility(View.GONE);
            mMainFragmentPresenter.getTranstlator();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the pair from the same preference file that showSelectLanDialog writes. The
        // icons are not redrawn here.
        mSrcLanId = PreferenceHelper.readString(getContext(), "sp_app_config_gd", "src_lan", "");
        mTarLanId = PreferenceHelper.readString(getContext(), "sp_app_config_gd", "tar_lan", "");

        mMainFgRlCommendedTranslator.setVisibility(View.GONE);
        mMainFragmentPresenter.getTranstlator();
        // Runs only after a login that set loginGetPackageInfo. isShowGuide is cleared first so
        // that one of the presenter's guide checks can open a screen. The flag is then reset, so
        // the block runs once per request.
        if (AppHelper.isLoggedIn(mFragmentActivity.getApplicationContext()) && loginGetPackageInfo) {
            isShowGuide = false;
            mMainFragmentPresenter.showBindPhoneGuide();
            mMainFragmentPresenter.showNewUserPresenter();
            mMainFragmentPresenter.judgeUserBuyPackage();
            loginGetPackageInfo = false;
        }
        if (!AppHelper.isLoggedIn(mFragmentActivity.getApplicationContext())) {
            mMainFragmentPresenter.newUserAd();
        }
        if (mMainFragmentPresenter.isUserCache()) {
            TLog.e("main刷新文章数据");
            mMainFragmentPresenter.getArticleList();
        }
        //app推送摇一摇
        if (AppPushManager.getInstance().shouldPushShake(mTeApplication)) {
            // Each qualifying resume posts mAppPushShake 30 seconds ahead. onStop and hiding
            // remove it before it fires.
            mHandler.postDelayed(mAppPushShake, SHAKE_PUSH_DELAY_TIME);
        }
        if (!AppHelper.isLoggedIn(mTeApplication)) {
            startAppPush();
        }

    }

    @Override
    public void startAppPush() {
        // Runs checkPushes one second after the call. Unlike mAppPushShake, this runnable is not
        // kept in a field, so onStop does not remove it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppPushManager.getInstance().checkPushes(mFragmentActivity);
            }
        }, 1000);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mAppPushShake);
    }

    private void initData() {
        // Builds the presenter and reads the three remote flags, each defaulting to 1 when unset.
        // It then loads the stored pair, fills the icon map and starts the shake icon spinning.
        mMainFragmentPresenter = new MainFragmentPresenter(getContext(), this);
        mMainCallTypeFlag = AdhocTracker.getFlag("main_call_type", 1);
        mMainNewUserGuide = AdhocTracker.getFlag("new_user_guide", 1);
        mMainBateBCallButton = AdhocTracker.getFlag("bate_b_call_button", 1);
        mSrcLanId = PreferenceHelper.readString(getContext(), "sp_app_config_gd", "src_lan", "");
        mTarLanId = PreferenceHelper.readString(getContext(), "sp_app_config_gd", "tar_lan", "");
        mLanToIcon.put("1", R.drawable.main_fg_zh);
        mLanToIcon.put("2", R.drawable.main_fg_en);
        mLanToIcon.put("3", R.drawable.main_fg_ja);
        mLanToIcon.put("4", R.drawable.main_fg_fr);
        mLanToIcon.put("5", R.drawable.main_fg_de);
        mLanToIcon.put("6", R.drawable.main_fg_ru);
        mLanToIcon.put("7", R.drawable.main_fg_kr);
        mLanToIcon.put("10", R.drawable.main_fg_it);
        mLanToIcon.put("11", R.drawable.main_fg_es);
        mLanToIcon.put("12", R.drawable.main_fg_pt);
        mLanToIcon.put("13", R.drawable.main_fg_ae);
        mLanToIcon.put("20", R.drawable.main_fg_th);

        mLanguageBeanArrayList = ((TeApplication) mFragmentActivity.getApplication()).getLanguages();

        // The pivot is at half the view's width and height, so the icon turns about its centre: 0
        // to 360 degrees every 3000 ms, repeating without end.
        mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(3000);
        mMainFgIvTopShake.setAnimation(mRotateAnimation);
        mRotateAnimation.startNow();
    }

    private void initView() {
        // The city label is changed only when the application has a non-empty city. The feedback
        // icon is made visible only when the config switch equals 1; otherwise it keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(mTeApplication.getCurrentCity())) {
            mMainFgTvTopLocal.setText(mTeApplication.getCurrentCity());
        }
        if (mTeApplication.getConfigData().getFeedbackOnOff() == 1) {
            mMainFgIvGoSuggestion.setVisibility(View.VISIBLE);
        }

        initRecycleView();

        mMainFgIvGoSuggestion.setOnClickListener(this);
        mMainFgIvTopShake.setOnClickListener(this);
        mMainFgLlTopLogo.setOnClickListener(this);
        mMainFgIvHistory.setOnClickListener(this);

        // With no stored source language, the pair row is made INVISIBLE, which keeps its space,
        // and the prompt tip takes its place. Otherwise the stored pair is drawn.
        if (TextUtils.isEmpty(mSrcLanId)) {
            if (mMainCallTypeFlag == 1) {
                mMainFgLlBateASelectLan.setVisibility(View.INVISIBLE);
                mMainFgLanSelectBateTipsA.setVisibility(View.VISIBLE);
            } else {
                mMainFgLanSelectBateTipsB.setVisibility(View.VISIBLE);
                mMainFgLlBateBSelectLan.setVisibility(View.INVISIBLE);
            }
        } else {
            initLanIcon();
        }

        // The preference defaults to true, so on a first launch the active call card stays hidden.
        // showSelectLanDialog writes false and calls showLanSelectUI to reveal it.
        if (PreferenceHelper.readBoolean(mFragmentActivity.getApplicationContext(),
                "sp_app_config_gd", "show_new_user_call_guide", true)) {
            //第一次来时候强制隐藏当前按钮
            if (mMainCallTypeFlag == 1) {
                mMainFgLlCallBateA.setVisibility(View.INVISIBLE);
            } else {
                mMainFgLlCallBateB.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initRecycleView() {
        // The header must be inflated before initHeadView looks up its children. It is inflated
        // with the application context and no parent, then handed to the adapter as its head view.
        mIncludeMainFgCallTop = LayoutInflater.from(mFragmentActivity.getApplicationContext()).inflate(R.layout.include_main_fg_call_top, null);
        initHeadView();
        mDiscoveryAdapter = new DiscoveryAdapter(mArticleBeanArrayList, mFragmentActivity);
        mDiscoveryAdapter.addHeadView(mIncludeMainFgCallTop);
        mDiscoveryAdapter.setItemClickListener(new DiscoveryAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Branches on topType: "8" marks the ad entries kept by loadArticleListData, "9"
                // marks the trailer entry it appends, and anything else is an article.
                ArticleBean articleBean = mArticleBeanArrayList.get(position);
                String topType = articleBean.getTopType();
                // Ad entries always end with return. "newUser" leads to login. "newBuy" with a URL
                // leads to login when logged out; when logged in, it parses the first-buy config
                // for the goods id and asks the presenter for an order id.
                if ("8".equals(topType)) {
                    if ("newUser".equals(articleBean.getDescription())) {
                        if (!DoubleClickUtil.isCommonClick()) {
                            return;
                        }
                        isADUserFristPresenter = true;
                        EventTracker.trackEvent(getContext(), "A_sy_nuser_gift_zc", "新人注册礼包点击");
                        goActivity(LoginActivity.class, false);
                    }
                    if (!TextUtils.isEmpty(articleBean.getArticleURL()) && "newBuy".equals(articleBean.getDescription())) {
                        if (!DoubleClickUtil.isCommonClick()) {
                            return;
                        }
                        if (!AppHelper.isLoggedIn(mFragmentActivity.getApplicationContext())) {
                            goActivity(LoginActivity.class, false);
                        } else if (!TextUtils.isEmpty(articleBean.getArticleURL())) {
                            EventTracker.trackEvent(getContext(), "A_sy_nuser_firstbuy", "首购礼包点击");
                            String data;
                            JsonParser jsonParser = new JsonParser();
                            // An app language containing "zh" selects the Chinese first-buy
                            // config; any other language selects the English one.
                            if (mTeApplication.getAppLanguage().contains("zh")) {

                                data = mTeApplication.getConfigData().getFirstBuyAD();
                            } else {
                                data = mTeApplication.getConfigData().getEnFirstBuyAD();
                            }
                            FristBuyADBean fristBuyADBean = jsonParser.fromJson(data, FristBuyADBean.class);
                            String folderId = fristBuyADBean.getData().getGoodsId();
                            mMainFragmentPresenter.getGoodsOrderId(folderId);
                        }
                    }
                    return;
                } else if ("9".equals(topType)) {
                    //到达底部，到发现页面去执行展示操作。
                    EventTracker.trackEvent(getContext(), "A_find_article_more", "文章详情页累计更多模块文章点击");
                    // The trailer entry opens nothing itself. It posts "goto_discovery" on
                    // EventBus for the discovery screen.
                    EventBus.getDefault().post("goto_discovery");
                } else {
                    EventTracker.trackEvent(getContext(), "A_sy_article_" + position, "首页推荐文章位置点击次数");
                    //埋点
                    EventTracker.trackEventTimed(getContext(), "A_find_article", articleBean.getTitle(), true);
                    // Two URLs are built from the same article address, differing only in the last
                    // buildRequestUrl argument: true for the page to load, false for the shared
                    // link.
                    String webUrl = AppHelper.buildRequestUrl(getContext(), articleBean.getArticleURL(), null, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", webUrl);
                    bundle.putString("article_title", articleBean.getTitle());
                    bundle.putString("article_url", AppHelper.buildRequestUrl(getContext(), articleBean.getArticleURL(), null, false));
                    bundle.putString("article_text", articleBean.getTitle());
                    //图片为第一张
                    bundle.putString("article_image", AppHelper.buildRequestUrl(getContext(), articleBean.getImageList().get(0), null, false));
                    goActivity(ArticleWebViewActivity.class, bundle, false);
                }
            }
        });
        mMainFgCrcylv.setAdapter(mDiscoveryAdapter);
        mMainFgCrcylv.setLayoutManager(new LinearLayoutManager(mFragmentActivity.getApplicationContext()));
        // Pull-to-refresh and automatic loading are off. Load-more becomes a manual link:
        // onLoadMore posts "goto_discovery" and completes at once, so the footer never waits for
        // data.
        mMainFgCrcylv.setPullRefreshEnabled(false);
        mMainFgCrcylv.setAutoLoadingMore(false);
        mMainFgCrcylv.setScollYSpeed(0.5f);
        mMainFgCrcylv.setFootViewText(getString(R.string.main_fg_loading_foot), getString(R.string.main_fg_loading_foot), "", "");
        mMainFgCrcylv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                EventTracker.trackEvent(getContext(), "A_find_article_more", "文章详情页累计更多模块文章点击");
                EventBus.getDefault().post("goto_discovery");
                mMainFgCrcylv.loadMoreComplete();
            }
        });
        // Swaps the logo between its visible and hidden images as the list reaches or leaves the
        // top.
        mMainFgCrcylv.setOnRecycleViewTopAndBottomListener(new XRecyclerView.OnRecycleViewTopAndBottomListener() {
            @Override
            public void onScrollTop(boolean isScrollToTop) {
                if (isScrollToTop) {
                    mMainFgIvTopLogo.setImageResource(R.drawable.main_fg_logo_visible);
                } else {
                    mMainFgIvTopLogo.setImageResource(R.drawable.main_fg_logo_gone);
                }
            }


        });
    }

    private void initHeadView() {
        // Finds every header child. Card A's ripple buttons report through onComplete; card B's
        // tabs, the pair rows and the tips report through onClick.
        mMainFgIvBateASrcLanIcon = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_src_lan_icon);
        mMainFgTvBateASrcLan = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_a_src_lan);
        mMainFgTvBateATarLan = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_a_tar_lan);
        mMainFgIvBateATarLanIcon = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_tar_lan_icon);
        mMainFgRptvBateAVoiceCall = (RedPointTextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rptv_bate_a_voice_call);
        mMainFgLlBateASelectLan = (LinearLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_ll_bate_a_select_lan);
        mMainFgLlBateASelectLan.setOnClickListener(this);
        mMainFgIvBateAText = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_text);
        mMainFgRvBateATextCall = (RippleView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rv_bate_a_text_call);
        mMainFgIvBateAPicture = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_picture);
        mMainFgRvBateAPictureCall = (RippleView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rv_bate_a_picture_call);
        mMainFgIvBateAVoice = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_voice);
        mMainFgRvBateAVoiceCall = (RippleView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rv_bate_a_voice_call);


        mMainFgTvBateBTextCall = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_b_text_call);
        mMainFgTvBateBTextCall.setOnClickListener(this);
        mMainFgTvBateBPictureCall = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_b_picture_call);
        mMainFgTvBateBPictureCall.setOnClickListener(this);
        mMainFgRptvBateBVoiceCall = (RedPointTextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rptv_bate_b_voice_call);
        mMainFgRlBateBVoiceCall = (RelativeLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rl_bate_b_voice_call);
        mMainFgRlBateBVoiceCall.setOnClickListener(this);
        mMainFgIvBateBSrcLanIcon = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_b_src_lan_icon);
        mMainFgTvBateBSrcLan = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_b_src_lan);
        mMainFgTvBateBTarLan = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_b_tar_lan);
        mMainFgIvBateBTarLanIcon = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_b_tar_lan_icon);
        mMainFgLlBateBSelectLan = (LinearLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_ll_bate_b_select_lan);
        mMainFgLlBateBSelectLan.setOnClickListener(this);
        mMainFgBtStartCall = (Button) mIncludeMainFgCallTop.findViewById(R.id.main_fg_bt_start_call);
        // Button text variants 1 to 3 come from the remote flag. Any other value keeps the
        // layout's own text.
        switch (mMainBateBCallButton) {
            case 1:
                mMainFgBtStartCall.setText(R.string.main_fg_start_call_a);
                break;
            case 2:
                mMainFgBtStartCall.setText(R.string.main_fg_start_call_b);
                break;
            case 3:
                mMainFgBtStartCall.setText(R.string.main_fg_start_call_c);
                break;
        }
        mMainFgBtStartCall.setOnClickListener(this);

        mMainFgLlCallBateA = (LinearLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_ll_call_bate_a);
        mMainFgLlCallBateB = (LinearLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_ll_call_bate_b);
        mMainFgVfCommendedTranslator = (ViewFlipper) mIncludeMainFgCallTop.findViewById(R.id.main_fg_vf_commended_translator);
        // The recommended-translator flipper shows each child for 3000 ms once flipping starts.
        mMainFgVfCommendedTranslator.setFlipInterval(3000);
        mMainFgRlCommendedTranslator = (RelativeLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rl_commended_translator);
        mMainFgRlCommendedTranslator.setOnClickListener(this);
        mMainFgRvBateATextCall.setOnRippleCompleteListener(this);
        mMainFgRvBateAPictureCall.setOnRippleCompleteListener(this);
        mMainFgRvBateAVoiceCall.setOnRippleCompleteListener(this);

        mMainFgLanSelectBateTipsA = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_lan_select_bate_tips_a);
        mMainFgLanSelectBateTipsA.setOnClickListener(this);
        mMainFgLanSelectBateTipsB = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_lan_select_bate_tips_b);
        mMainFgLanSelectBateTipsB.setOnClickListener(this);

        // Flag 1 shows card A and hides card B. Flag 2 does the reverse, and any other value
        // leaves both as the layout sets them.
        switch (mMainCallTypeFlag) {
            case 1:
                mMainFgLlCallBateA.setVisibility(View.VISIBLE);
                mMainFgLlCallBateB.setVisibility(View.GONE);
                break;
            case 2:
                mMainFgLlCallBateA.setVisibility(View.GONE);
                mMainFgLlCallBateB.setVisibility(View.VISIBLE);
                //恢复上次选择的呼叫类型
                String typePosition = PreferenceHelper.readString(mFragmentActivity.getApplicationContext(), "sp_app_config_gd", "main_call_type", "");
                // Restores the last B tab by performing a click. onClick then resets mOrderType
                // and the card background, rewrites the same preference and logs the tab events
                // again.
                if (!TextUtils.isEmpty(typePosition)) {
                    if ("text".equals(typePosition)) {
                        mMainFgTvBateBTextCall.performClick();
                    } else if ("picture".equals(typePosition)) {
                        mMainFgTvBateBPictureCall.performClick();
                    } else if ("voice".equals(typePosition)) {
                        mMainFgRlBateBVoiceCall.performClick();
                    }
                }

                break;
        }
    }

    /**
     * Reveals the call card that initView hid for new users, choosing the card by the same flag
     * test as elsewhere. The null checks cover a call before initHeadView has found the cards.
     */
    public void showLanSelectUI() {
        if (mMainCallTypeFlag == 1) {
            if (mMainFgLlCallBateA != null) {
                mMainFgLlCallBateA.setVisibility(View.VISIBLE);
            }
        } else {
            if (mMainFgLlCallBateB != null) {
                mMainFgLlCallBateB.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initLanIcon() {
        // Draws icons and language names for the current pair into the card of the active layout.
        // A flag other than 1 or 2 updates nothing.
        switch (mMainCallTypeFlag) {
            case 1:
                mMainFgIvBateASrcLanIcon.setImageResource(mLanToIcon.get(mSrcLanId));
                mMainFgTvBateASrcLan.setText(AppHelper.getLangName(mTeApplication, mSrcLanId));
                mMainFgIvBateATarLanIcon.setImageResource(mLanToIcon.get(mTarLanId));
                mMainFgTvBateATarLan.setText(AppHelper.getLangName(mTeApplication, mTarLanId));
                break;
            case 2:
                mMainFgIvBateBSrcLanIcon.setImageResource(mLanToIcon.get(mSrcLanId));
                mMainFgTvBateBSrcLan.setText(AppHelper.getLangName(mTeApplication, mSrcLanId));
                mMainFgIvBateBTarLanIcon.setImageResource(mLanToIcon.get(mTarLanId));
                mMainFgTvBateBTarLan.setText(AppHelper.getLangName(mTeApplication, mTarLanId));
                break;
        }
    }

    public boolean isLoginGetPackageInfo() {
        return loginGetPackageInfo;
    }

    @Override
    public void loadArticleListData(ArrayList<ArticleBean> articleListData) {
        //处理数据
        ArrayList<ArticleBean> adArticleBeen = new ArrayList<>();
        // Collects every entry that is not an ad ("8") and removes them all. Only the ads survive,
        // so an ad inserted by showAD stays ahead of the new articles.
        for (ArticleBean articleBean : mArticleBeanArrayList) {
            if (!articleBean.getTopType().equals("8")) {
                adArticleBeen.add(articleBean);
            }
        }
        mArticleBeanArrayList.removeAll(adArticleBeen);
        // The first new article gets the section title, shown above it in colour #333333. An empty
        // result skips this step.
        if (!articleListData.isEmpty() && articleListData.get(0) != null) {
            articleListData.get(0).setIsShowTop(true);
            articleListData.get(0).setTopContent(getString(R.string.main_fg_tv_article_title));
            articleListData.get(0).setTopColor(Color.parseColor("#333333"));
        }
        // Appends the "9" trailer entry to the caller's list before merging. Example: current [ad,
        // a, b, trailer] with new [c, d] becomes [ad, c (titled), d, trailer].
        articleListData.add(new ArticleBean("9", "", getString(R.string.main_fg_bottom), new ArrayList<String>(), "", "", "", "", "", ""));
        mArticleBeanArrayList.addAll(articleListData);
        mDiscoveryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAD(ArticleBean newUser) {
        //移除之前存在的新人有礼广告
        if (mArticleBeanArrayList != null && mArticleBeanArrayList.size() > 0) {
            // Removes the first ad entry only. The break right after remove ends the loop before
            // the for-each iterator touches the changed list again.
            for (ArticleBean articleBean : mArticleBeanArrayList) {
                if (articleBean.getTopType().equals("8")) {
                    mArticleBeanArrayList.remove(articleBean);
                    break;
                }
            }
        }
        // A null argument only removes the old ad. A new ad is always inserted at position 0.
        if (newUser != null) {
            mArticleBeanArrayList.add(0, newUser);
        }

        mDiscoveryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTranslatorGuide() {
        // Opens the call guide only if neither it nor another guide has been shown.
        // isShowCallGuide is never cleared, so this screen opens at most once per fragment
        // instance. isShowGuide is set either way, so later guides in the same round are
        // suppressed.
        if (!isShowCallGuide && !isShowGuide) {
            EventTracker.trackEvent(getContext(), "A_firstcall_tip", "");
            goActivity(CallGuideActivity.class, false, CALL_TRANSLATOR_GUIDE);
            isShowCallGuide = true;
        }
        isShowGuide = true;
    }
    @Override
    public void showBindPhoneGuide() {
        // Like the other guide callbacks, it opens its screen only when no guide has opened in
        // this round, then marks the round as used.
        if (!isShowGuide) {
            goActivity(BindGuideActivity.class, false, CALL_BIND_PHONE_GUIDE);
        }
        isShowGuide = true;
    }

    @Override
    public void showFristBuyGuide() {
        if (!isShowGuide) {
            EventTracker.trackEvent(getContext(), "A_sy_nuser_firstbuy_tip", "");
            goActivity(BuyGuideActivity.class, false, CALL_FIRST_BUY_GUIDE);
        }
        isShowGuide = true;
    }

    @Override
    public void showNewUserGuide() {
        // The event logged depends on whether the registration came from the home new-user ad.
        if (isADUserFristPresenter) {
            EventTracker.trackEvent(getContext(), "A_sy_nuser_zc_success", "新人注册礼包点领取成功");
            //首页新人点击后去注册
        } else {
            //在其他页面种子用户注册成功
            EventTracker.trackEvent(getContext(), "A_other_nuser_success", "在非点击新人礼包处注册成功，领取了新人礼包");
        }
        // The user's times value is passed to the chosen screen, then reset to 0. The reset
        // happens even when the flag matches no screen.
        if (!isShowGuide) {
            Bundle bundle = new Bundle();
            bundle.putInt("bind_phone_presenter_time", mTeApplication.getUserBean().getTimes());
            if (mMainNewUserGuide == 1) {
                goActivity(NewUserPresenterAActivity.class, bundle, false, BIND_PHONE_PRESENTER);
            } else if (mMainNewUserGuide == 2) {
                goActivity(NewUserPresenterBActivity.class, bundle, false, BIND_PHONE_PRESENTER);
            } else if (mMainNewUserGuide == 3) {
                goActivity(CallGuideActivity.class, bundle, false, BIND_PHONE_PRESENTER);
            }
            //重置等待调转参数
            mTeApplication.getUserBean().setTimes(0);
        }
        isShowGuide = true;
    }


    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.main_fg_rv_bate_a_text_call:
                if (showSelectGuide()) {
                    return;
                }

                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    return;
                }
                if (!DoubleClickUtil.isCommonClick()) {
                    return;
                }
                EventTracker.trackEvent(getContext(), "A_sy_word_order_A", "A版本呼单卡片文字页签点击次数（PV）");
                EventTracker.trackEvent(getContext(), "A_sy_order_send_A", "A版本呼单按钮点击（PV）");
                AdhocTracker.track("click_text_call", 1);
                prepareCall(mSrcLanId, mTarLanId, OrderType.Text, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                break;

            case R.id.main_fg_rv_bate_a_picture_call:
                if (showSelectGuide()) {
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    return;
                }
                if (!DoubleClickUtil.isCommonClick()) {
                    return;
                }
                EventTracker.trackEvent(getContext(), "A_sy_pic_order_A", "A版本呼单卡片图片页签点击次数（PV）");
                EventTracker.trackEvent(getContext(), "A_sy_order_send_A", "A版本呼单按钮点击（PV）");
                AdhocTracker.track("click_picture_call", 1);
                prepareCall(mSrcLanId, mTarLanId, OrderType.Picture, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                break;
            case R.id.main_fg_rv_bate_a_voice_call:
                if (showSelectGuide()) {
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    return;
                }
                if (!DoubleClickUtil.isCommonClick()) {
                    return;
                }
                EventTracker.trackEvent(getContext(), "A_sy_voice_order_A", "A版本呼单卡片语音页签点击次数（PV）");
                EventTracker.trackEvent(getContext(), "A_sy_order_send_A", "A版本呼单按钮点击（PV）");
                AdhocTracker.track("click_voice_call", 1);
                prepareCall(mSrcLanId, mTarLanId, OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                // The first voice call made while its dot shows clears the dot in preferences, in
                // RedPointLogic for both the voice and translate keys, and on screen.
                if (mMainFgRptvBateAVoiceCall.getTipVisibility() == 1) {
                    PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "red_point_config", "main_fg_voice_call_red_point", false);
                    RedPointLogic.getInstance().changeRedPointData("main_fg_voice_call_red_point", false);
                    RedPointLogic.getInstance().changeRedPointData("main_translate_red_point", false);
                    showVoiceCallRedPoint(false);
                    showTranslateRedPoint(false);
                }
                break;
            default:
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.main_fg_rl_commended_translator:
                break;
            case R.id.main_fg_ll_top_logo:
                EventTracker.trackEvent(getContext(), "A_sy_top_logol_A", "首页顶部lOGO点击次数pv");
                // The logo scrolls the list back to the top. With a LinearLayoutManager it does so
                // only when the first visible position is not already 0.
                RecyclerView.LayoutManager layoutManager = mMainFgCrcylv.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstItemPosition != 0) {
                        layoutManager.smoothScrollToPosition(mMainFgCrcylv,new RecyclerView.State(),0);
                    }
                } else {
                    layoutManager.smoothScrollToPosition(mMainFgCrcylv,new RecyclerView.State(),0);
                }
                break;
            case R.id.main_fg_iv_go_suggestion:
                goActivity(FeedbackActivity.class, false);
                break;
            // Card B's start button runs the same checks as card A's buttons, but uses whichever
            // order type the B tabs last set.
            case R.id.main_fg_bt_start_call:
                if (showSelectGuide()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!DoubleClickUtil.isCommonClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                EventTracker.trackEvent(getContext(), "A_sy_order_send_B", "B版本呼单按钮点击（PV）");
                AdhocTracker.track("click_call", 1);
                AdhocTracker.track("bate_b_cal", 1);
                prepareCall(mSrcLanId, mTarLanId, mOrderType, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                break;
            // A tip click falls through into the pair-row case unless the select guide is pending.
            // There, showSelectLanDialog checks the guide again.
            case R.id.main_fg_lan_select_bate_tips_a:
                if (showSelectGuide()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // fall through
            case R.id.main_fg_ll_bate_a_select_lan:
                EventTracker.trackEvent(getContext(), "A_select_1language_A", "A版本母语语种选择点击语种PV数");
                EventTracker.trackEvent(getContext(), "A_select_2language_A", "A版本目标语语种选择点击语种PV数");
                showSelectLanDialog();
                break;
            case R.id.main_fg_lan_select_bate_tips_b:
                if (showSelectGuide()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // fall through
            case R.id.main_fg_ll_bate_b_select_lan:
                EventTracker.trackEvent(getContext(), "A_select_1language_B", "B版本母语语种选择点击语种PV数");
                EventTracker.trackEvent(getContext(), "A_select_2language_B", "B版本目标语语语种选择点击语种PV数");
                showSelectLanDialog();
                break;
            // Each B tab stores its choice under "main_call_type" in the preference file that
            // initHeadView reads on the next start. It then sets mOrderType and the card
            // background.
            case R.id.main_fg_tv_bate_b_text_call:
                EventTracker.trackEvent(getContext(), "A_sy_word_order_send_B", "B版本呼单卡片文字入口点击次数（PV）");
                PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "sp_app_config_gd", "main_call_type", "text");
                AdhocTracker.track("click_text_call", 1);
                AdhocTracker.track("click_call", 1);
                mOrderType = OrderType.Text;
                mMainFgLlCallBateB.setBackgroundResource(R.drawable.main_fg_text_call_bg);
                break;
            case R.id.main_fg_tv_bate_b_picture_call:
                EventTracker.trackEvent(getContext(), "A_sy_pic_order_send_B", "B版本呼单卡片图片入口点击次数（PV）");
                PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "sp_app_config_gd", "main_call_type", "picture");
                AdhocTracker.track("click_picture_call", 1);
                AdhocTracker.track("click_call", 1);
                mOrderType = OrderType.Picture;
                mMainFgLlCallBateB.setBackgroundResource(R.drawable.main_fg_piture_call_bg);
                break;
            case R.id.main_fg_rl_bate_b_voice_call:
                EventTracker.trackEvent(getContext(), "A_sy_voice_order_send_B", "B版本呼单卡片语音入口点击次数（PV）");
                PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "sp_app_config_gd", "main_call_type", "voice");
                AdhocTracker.track("click_voice_call", 1);
                AdhocTracker.track("click_call", 1);
                mOrderType = OrderType.Voice;
                mMainFgLlCallBateB.setBackgroundResource(R.drawable.main_fg_voice_call_bg);
                if (mMainFgRptvBateBVoiceCall.getTipVisibility() == 1) {
                    PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "red_point_config", "main_fg_voice_call_red_point", false);
                    RedPointLogic.getInstance().changeRedPointData("main_fg_voice_call_red_point", false);
                    RedPointLogic.getInstance().changeRedPointData("main_translate_red_point", false);
                    showVoiceCallRedPoint(false);
                    showTranslateRedPoint(false);
                }
                break;
            case R.id.main_fg_iv_history:
                EventTracker.trackEvent(getContext(), "A_sy_tbar_calllog", "");
                // A logged-in user who opens the records screen while its red point shows clears
                // the point and calls setPushEnabled(false). A logged-out user is sent to login
                // instead.
                if (AppHelper.isLoggedIn(mFragmentActivity.getApplicationContext())) {
                    if (RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point")) {
                        RedPointLogic.getInstance().changeRedPointData("main_fg_records_red_point", false);
                        mTeApplication.setPushEnabled(false);
                        showRecordsRedPoint(false);
                    }
                    goActivity(RecordListActivity.class, false);
                } else {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.main_fg_iv_top_shake:

                //记录摇一摇红点的点击时间
                PreferenceHelper.write(getContext(), "red_point_config", "main_fg_shake_red_point", System.currentTimeMillis());
                EventTracker.trackEvent(getContext(), "A_sy_rock", "首页左上入口点击次数（PV）");
                if (AppInitializer.buildEnv != AppInitializer.BuildEnvironment.Product) {
                    mTeApplication.setCurrentCity("美国");
                }
                bundle.putString("web_url", AppHelper.buildRequestUrl(mTeApplication, "static/iTakeeasyH5/packageMall.html#/turntableActivity", null, true));
                goActivity(TurntabletaActivity.class, bundle, false);
                EventTracker.trackEvent(getContext(), "A_sy_tbar_shake", "");
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showSelectLanDialog() {
        // Does nothing while the select guide is pending. Otherwise it opens the picker with all
        // known languages and the supported ids.
        if (showSelectGuide()) {
            return;
        }
        final SelectLanDialog selectLanDialog = new SelectLanDialog(mFragmentActivity);
        selectLanDialog.setLanguageList(mLanguageBeanArrayList);
        selectLanDialog.setLanguageIdSupportLanses(mTeApplication.getSupportedLanguages());
        selectLanDialog.setCompleteSelectListener(new SelectLanDialog.CompleteSelectListener() {
            @Override
            public void onComplete(String selectSrcLanId, String selectTarLanId) {
                // On a pick, the pair is stored in memory and preferences, and translators are
                // refetched for it. The first-launch flag is cleared and the call card revealed.
                // The pair row then replaces the tip, and the icons are redrawn.
                mSrcLanId = selectSrcLanId;
                mTarLanId = selectTarLanId;
                mMainFgRlCommendedTranslator.setVisibility(View.GONE);
                mMainFragmentPresenter.getTranstlator();
                //记录用户上一次语种选择情况
                PreferenceHelper.write(getContext(), "sp_app_config_gd", "src_lan", mSrcLanId);
                PreferenceHelper.write(getContext(), "sp_app_config_gd", "tar_lan", mTarLanId);
                // The new user has picked a language pair: the call card shows from now on.
                PreferenceHelper.write(getContext(), "sp_app_config_gd", "show_new_user_call_guide", false);
                showLanSelectUI();
                if (mMainCallTypeFlag == 1) {
                    if (mMainFgLlBateASelectLan.getVisibility() != View.VISIBLE) {
                        mMainFgLlBateASelectLan.setVisibility(View.VISIBLE);
                        mMainFgLanSelectBateTipsA.setVisibility(View.GONE);
                    }
                } else {
                    if (mMainFgLlBateBSelectLan.getVisibility() != View.VISIBLE) {
                        mMainFgLlBateBSelectLan.setVisibility(View.VISIBLE);
                        mMainFgLanSelectBateTipsB.setVisibility(View.GONE);
                    }
                }
                initLanIcon();
            }
        });
        selectLanDialog.show();
    }

    @Override
    public void showOnlineTranslator(ArrayList<CommenedTranslatorInfo> moduleTranslatorList) {
        // Rebuilds the flipper from entries that are non-null with a non-empty translator id. A
        // null or empty list just hides the block.
        if (moduleTranslatorList != null && moduleTranslatorList.size() > 0) {
            mMainFgVfCommendedTranslator.removeAllViews();
            for (int i = 0; i < moduleTranslatorList.size(); i++) {
                CommenedTranslatorInfo translatorInfo = moduleTranslatorList.get(i);
                if (translatorInfo != null && !TextUtils.isEmpty(translatorInfo.getTrId())) {
                    MainCommendedTranstorView mainCommendedTranstorView = new MainCommendedTranstorView(mFragmentActivity.getApplicationContext());
                    mainCommendedTranstorView.setTranslatorInfo(translatorInfo);
                    // finalI is the index in the input list, not among added views. If entry 0 is
                    // skipped, the first view shown logs as index 1.
                    final int finalI = i;

                    mainCommendedTranstorView.setOnItemClickListener(new MainCommendedTranstorView.OnItemClickListener() {
                        @Override
                        public void onItemClick(CommenedTranslatorInfo commenedTranslatorInfo) {

                            switch (finalI) {
                                case 0:
                                    EventTracker.trackEvent(mFragmentActivity.getApplicationContext(), "A_sy_startr1_calling", "首页_明星译员1_呼叫");
                                    break;
                                case 1:
                                    EventTracker.trackEvent(mFragmentActivity.getApplicationContext(), "A_sy_startr2_calling", "首页_明星译员1_呼叫");
                                    break;
                            }
                            EventTracker.trackEvent(getContext(), "A_sy_startr_call", "首页推荐译员处呼单按钮点击PV数");
                            String tId = commenedTranslatorInfo.getTrId();
                            // Recommended calls use mOrderType, but layout A always uses Voice.
                            // Without a stored source language they fall back to the fixed pair
                            // "1" and "2".
                            OrderType orderType = mOrderType;
                            if (mMainCallTypeFlag == 1) {
                                orderType = OrderType.Voice;
                            }
                            if (TextUtils.isEmpty(mSrcLanId)) {
                                prepareCall("1", "2", orderType, CallType.SPECIFIES, tId, "", "RECOMMEND");
                            } else {
                                prepareCall(mSrcLanId, mTarLanId, orderType, CallType.SPECIFIES, tId, "", "RECOMMEND");
                            }
                        }
                    });


                    mMainFgVfCommendedTranslator.addView(mainCommendedTranstorView);
                }
            }
            // With no valid views the block stays hidden; with one it shows without flipping. With
            // two or more it shows and flips every 3000 ms.
            if (mMainFgVfCommendedTranslator.getChildCount() == 0) {
                mMainFgRlCommendedTranslator.setVisibility(View.GONE);
            } else if (mMainFgVfCommendedTranslator.getChildCount() == 1) {
                mMainFgRlCommendedTranslator.setVisibility(View.VISIBLE);
            } else {
                mMainFgRlCommendedTranslator.setVisibility(View.VISIBLE);
                mMainFgVfCommendedTranslator.startFlipping();
            }
        } else {
            mMainFgRlCommendedTranslator.setVisibility(View.GONE);
        }

    }

    @Override
    public void creadLoading() {
        creatTeLoading(false, null);
    }

    @Override
    public void dimissLoading() {
        dimissTeLoading();
    }

    @Override
    public void firstBuyGotoShoping(String orderNumber) {
        loginGetPackageInfo = true;
        String firstBuyData = mTeApplication.getAppLanguage().contains("zh") ? mTeApplication.getConfigData().getFirstBuyAD() : mTeApplication.getConfigData().getEnFirstBuyAD();
        JsonParser jsonParser = new JsonParser();
        FristBuyADBean fristBuyADBean = jsonParser.fromJson(firstBuyData, FristBuyADBean.class);
        String shopUrl = fristBuyADBean.getData().getPayUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderNumber);
        String webUrl = AppHelper.buildRequestUrl(getContext(), shopUrl, params, true);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", webUrl);
        goActivity(PackageWebViewActivity.class, bundle, false);
    }
    /**
     * Returns the "show_select_lan_guide" preference. An absent value counts as true, so call and
     * language actions stay blocked until it is written false.
     */
    private boolean showSelectGuide() {
        boolean isShow = false;
        boolean showLanSelectGuide = PreferenceHelper.readBoolean(mFragmentActivity.getApplicationContext(), "sp_app_config_gd", "show_select_lan_guide", true);
        if (showLanSelectGuide) {
            isShow = true;
        }
        return isShow;
    }

    @Override
    public String getSrcLanId() {
        return mSrcLanId;
    }

    @Override
    public String getTarLanId() {
        return mTarLanId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mMainFragmentPresenter.setDestory(true);
    }

    public void setLoginGetPackageInfo(boolean loginGetPackageInfo) {
        this.loginGetPackageInfo = loginGetPackageInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == mFragmentActivity.RESULT_OK) {
            switch (requestCode) {
                case CALL_FIRST_BUY_GUIDE:
                    String guideALoginAfterFirstTipPackageLaterPayTip;
                    JsonParser jsonParser = new JsonParser();
                    if (mTeApplication.getAppLanguage().contains("zh")) {
                        guideALoginAfterFirstTipPackageLaterPayTip = mTeApplication.getConfigData().getFirstBuyAD();
                    } else {
                        guideALoginAfterFirstTipPackageLaterPayTip = mTeApplication.getConfigData().getEnFirstBuyAD();
                    }

                    FristBuyADBean fristBuyADBean = jsonParser.fromJson(guideALoginAfterFirstTipPackageLaterPayTip, FristBuyADBean.class);
                    String folderId = fristBuyADBean.getData().getGoodsId();
                    mMainFragmentPresenter.getGoodsOrderId(folderId);
                    break;
                case CALL_BIND_PHONE_GUIDE:
                    goActivity(BindPhoneActivity.class, false);
                    break;
                case GOTO_SHAKE:
                    showSelectLanDialog();
                    break;
            }
        }
    }
}
