/*
 * Drives the main fragment: it asks MainFgModel and AppHelper for data and tells the
 * MainFragementView what to show. initData loads the article list and then, for a logged-in user,
 * checks the bind-phone guide, the new-user guide and the purchase state; a guest gets the
 * new-user ad instead. The article list is cached as JSON in preferences, per app language, and
 * read back when the request gives up. The isDestory flag, set by the owner, makes most callbacks
 * return early once the view is gone.
 */
package com.brarilin.tourism.business.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.guide.domain.GuideUsecase;
import com.brarilin.tourism.business.main.bean.CommendedTranslatorResultBean;
import com.brarilin.tourism.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.tourism.business.main.model.MainFgModel;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.common.ServiceConfigBean.FristBuyADBean;
import com.brarilin.tourism.common.ServiceConfigBean.NewUserAD;
import com.brarilin.tourism.common.bean.CommenedTranslatorInfo;
import com.brarilin.tourism.common.inter.UserStaticsDataListener;
import com.test.AppHelper;
import com.test.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainFragmentPresenter {

    public MainFgModel mMainFgModel;
    public Context mContext;
    public MainFragementView mMainFragementView;
    /**
     * True while the articles on screen came from the preference cache rather than the server; set
     * on failure and cleared on success.
     */
    public boolean isUserCache;
    /**
     * Async callbacks test this before touching the view, so the owner sets it through setDestory
     * when the view goes away.
     */
    public boolean isDestory;
    public MainFragmentPresenter(Context context, MainFragementView mainFragmentFragment) {
        mContext = context;
        mMainFragementView = mainFragmentFragment;
        mMainFgModel = new MainFgModel();
    }

    public boolean isUserCache() {
        return isUserCache;
    }

    public void setUserCache(boolean userCache) {
        isUserCache = userCache;
    }

    public void setDestory(boolean destory) {
        isDestory = destory;
    }

    public void initData(){
        getArticleList();
        // The purchase checks need a user, so a guest gets only the generic new-user ad.
        if (AppHelper.isLoggedIn(mContext)) {
            showBindPhoneGuide();
            showNewUserPresenter();
            judgeUserBuyPackage();
        } else {
            newUserAd();
        }
    }

    public void getArticleList() {
        //获取首页发现文章列表数据
        mMainFgModel.getMainArticleList(mContext, new MainFgModel.ArticleListListener() {
            @Override
            public void onSuccess(ArrayList<ArticleBean> articleListData) {
                if (isDestory) return;
                isUserCache = false;
                JsonParser mJsonParser = new JsonParser();
                // The cache file depends on the app language: any language tag containing zh uses
                // cache_zh and every other tag uses cache_en, so each group keeps its own cached
                // list.
                if (AppHelper.getTeApplication(mContext).getAppLanguage().contains("zh")){
                    PreferenceHelper.write(mContext, "cache_zh", "main_dicovery_data", mJsonParser.toJson(articleListData));
                } else {
                    PreferenceHelper.write(mContext, "cache_en", "main_dicovery_data", mJsonParser.toJson(articleListData));
                }
                mMainFragementView.loadArticleListData(articleListData);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                TLog.e("main使用缓存文章数据");
                isUserCache = true;
                // Code 0 means the server replied with a failure message, which is shown as is; -1
                // means there was no usable reply, so a generic busy message is shown.
                if (errorCode == 0)//说明服务器有返回信息
                {
                    ToastUtil.showMessage(errorMsg);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }

                String cacheJson = "";
                if (AppHelper.getTeApplication(mContext).getAppLanguage().contains("zh")) {
                    cacheJson = PreferenceHelper.readString(mContext, "cache_zh", "main_dicovery_data", "");
                } else {
                    cacheJson = PreferenceHelper.readString(mContext, "cache_en", "main_dicovery_data", "");
                }

                // With no cached JSON the view is left as it is, so a first run with no network
                // shows no articles.
                if (!TextUtils.isEmpty(cacheJson)){
                    JsonParser parser = new JsonParser();
                    Type listType = new TypeToken<ArrayList<ArticleBean>>() {
                    }.getType();
                    ArrayList<ArticleBean> baseBeans = (ArrayList<ArticleBean>)parser.fromJson(cacheJson,listType);
                    mMainFragementView.loadArticleListData(baseBeans);
                }
            }
        });
    }

    public void getTranstlator() {
        String srcLanId = "";
        String tarLanId = "";
        // Only the source id is checked: when it is empty both ids default to 1 and 2; otherwise
        // both are read from the view, even if the target id is empty.
        if (TextUtils.isEmpty(mMainFragementView.getSrcLanId())){
            srcLanId = "1";
            tarLanId = "2";
        } else {
            srcLanId = mMainFragementView.getSrcLanId();
            tarLanId = mMainFragementView.getTarLanId();
        }

        mMainFgModel.getTranslator(mContext, srcLanId, tarLanId, new FlexObserver<CommendedTranslatorResultBean>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public boolean doInBackground(CommendedTranslatorResultBean data) {
                return false;
            }

            @Override
            public void onNext(CommendedTranslatorResultBean data) {
                if (isDestory) return;
                if (1 == data.getResult()) {
                    // Result 1 means success, and the list inside data goes straight to the view.
                    ArrayList<CommenedTranslatorInfo> list = data.getData().getList();
                    mMainFragementView.showOnlineTranslator(list);
                } else {
                    ToastUtil.showMessage(data.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getGoodsOrderId(String accpetPriceId) {
        // The loading indicator is shown before the request and dismissed in both onError and
        // onNext.
        mMainFragementView.creadLoading();
        mMainFgModel.getGoodsOrderId(mContext, accpetPriceId, new FlexObserver<GoodsOrderIdResultBean>() {
            @Override
            public void onError(Throwable e) {
                mMainFragementView.dimissLoading();
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public boolean doInBackground(GoodsOrderIdResultBean data) {
                return false;
            }

            @Override
            public void onNext(GoodsOrderIdResultBean data) {
                // Dismissal comes before the destroy check, so the loading indicator closes even
                // when the rest of the callback is skipped.
                mMainFragementView.dimissLoading();
                if (isDestory) return;
                if (1 == data.getResult()) {
                    //跳转页面
                    mMainFragementView.firstBuyGotoShoping(data.getData());
                } else {
                    ToastUtil.showMessage(data.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //判断用户是否购买套餐,已经购买套餐后，判断订单状态是否已经预定
    public void judgeUserBuyPackage() {
        // initData calls this only for logged-in users; a failed fetch does nothing.
        AppHelper.fetchUserStatics(mContext, new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo data) {
                if (isDestory) return;
                mMainFragementView.startAppPush();
                // A user who has not purchased gets the first-buy ad, parsed from
                // language-specific JSON config in the same way newUserAd builds its ad.
                if (!data.isPurchased()) {
                    //没有购买，弹出购买礼包广告
                    JsonParser mJsonParser = new JsonParser();
                    String nowFristBuy = "";
                    TeApplication application = AppHelper.getTeApplication(mContext);
                    //取出当前语言环境
                    if (application.getAppLanguage().contains("zh")) {
                        //中文
                        nowFristBuy = application.getConfigData().getFirstBuyAD();
                    } else {
                        //英文
                        nowFristBuy = application.getConfigData().getEnFirstBuyAD();
                    }
                    ArrayList<String> imageUrls = new ArrayList<>();
                    FristBuyADBean data1 = mJsonParser.fromJson(nowFristBuy, FristBuyADBean.class);
                    imageUrls.add(data1.getImageUrl());
                    // The ad item carries the type tag newBuy and the pay URL from the config; the
                    // other text fields are left empty.
                    ArticleBean newUserADBean = new ArticleBean("8", "", "newBuy", imageUrls, "", "", "", "", data1.getData().getPayUrl(), "");
                    mMainFragementView.showAD(newUserADBean);
                    // Worked example: with time 2 and a config threshold of 3, the buy guide may
                    // show and the method returns before the translator guide check; with time 4
                    // it falls through to that check.
                    if (data.getTime() <= data1.getData().getShowLowerTimes()){
                        // A guide shows only while GuideUsecase still reports its key as one to
                        // show.
                        if (GuideUsecase.getInstance().getShowSate("show_buy_guide")) {
                            mMainFragementView.showFristBuyGuide();
                        }
                        return;
                    }

                } else {
                    //已经购买了礼包，关闭广告
                    mMainFragementView.showAD(null);
                }

                // Reached by purchased users and by users past the threshold; the translator guide
                // applies only when nothing is ordered.
                if (!data.isOrdered()) {
                    if (GuideUsecase.getInstance().getShowSate("show_call_guide")) {
                        mMainFragementView.showTranslatorGuide();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });

    }

    //判断新用户
    public void showNewUserPresenter() {
        // Any positive times count on the stored user triggers the new-user guide.
        if (AppHelper.getTeApplication(mContext).getUserBean().getTimes() > 0) {
            mMainFragementView.showNewUserGuide();
        }
    }

    //未登录新用户广告
    public void newUserAd() {
        JsonParser mJsonParser = new JsonParser();
        ArrayList<String> imageUrls = new ArrayList<>();
        TeApplication application = AppHelper.getTeApplication(mContext);
        String newUserADtext = "";
        //取出当前语言环境
        if (application.getAppLanguage().contains("zh")) {
            //中文
            newUserADtext = application.getConfigData().getNewUserAD();
        } else {
            //英文
            newUserADtext = application.getConfigData().getEnNewUserAD();
        }
        // The config string is parsed on each call; the ad item has type newUser and no pay URL.
        NewUserAD data = mJsonParser.fromJson(newUserADtext, NewUserAD.class);
        imageUrls.add(data.getImageUrl());
        ArticleBean newUserADBean = new ArticleBean("8","","newUser",imageUrls,"","","","","","");
        mMainFragementView.showAD(newUserADBean);
    }

    //绑定手机号弹框提示
    public void showBindPhoneGuide() {
        // The region must equal 中国 and the stored phone must be empty, and then the
        // show_bind_guide key must still be set to show.
        if (AppHelper.getTeApplication(mContext).getRegion().equals("中国") && TextUtils.isEmpty(AppHelper.getTeApplication(mContext).getUserBean().getPhone())) {
            if (GuideUsecase.getInstance().getShowSate("show_bind_guide")) {
                mMainFragementView.showBindPhoneGuide();
            }
        }
    }

}
