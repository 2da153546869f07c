package com.brarilin.tourism.business.main.presenter;

import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.common.bean.CommenedTranslatorInfo;

import java.util.ArrayList;

/**
 * Callbacks MainFragmentPresenter uses to drive the main fragment: loading state, article list and
 * ad, translator list, guide prompts, push start and red dots. The fragment also supplies the
 * source and target language ids for the translator request.
 */
public interface MainFragementView {
    void creadLoading();
    void dimissLoading();
    void loadArticleListData(ArrayList<ArticleBean> articleListData);
    /**
     * An empty value here makes the presenter fall back to its default id pair.
     */
    String getSrcLanId();
    String getTarLanId();
    void showOnlineTranslator(ArrayList<CommenedTranslatorInfo> commenedTranslatorInfos);
    void showTranslatorGuide();
    void showFristBuyGuide();
    void showNewUserGuide();
    void showBindPhoneGuide();
    void firstBuyGotoShoping(String url);
    void startAppPush();
    void showAD(ArticleBean articleBean);
    /**
     * 展示录音红点
     */
    void showRecordsRedPoint(boolean isShow);
    /**
     * 展示翻译红点
     */
    void showTranslateRedPoint(boolean isShow);
    /**
     * 展示摇一摇红点
     */
    void showShakeRedPoint(boolean isShow);
    /**
     * 展示电话翻译红点
     */
    void showVoiceCallRedPoint(boolean isShow);
}
