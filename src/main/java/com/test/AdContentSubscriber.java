/*
 * Handles the splash-ad list response. On an accepted result it serialises the list to JSON,
 * stores it in the service_config preferences under a key chosen by the app language, and then
 * asks StartupConfigManager to download the ad images. Rejected results and errors leave the
 * stored ads untouched.
 */
package com.test;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.bean.ADContentResultBean;
import com.brarilin.tourism.common.bean.AdContentBean;

import java.util.ArrayList;

/**
 * 开屏广告订阅者: 按语言缓存广告并下载广告图片
 */
public class AdContentSubscriber extends FlexObserver<ADContentResultBean> {
    public final StartupConfigManager presenter;
    public final TeApplication application;

    public AdContentSubscriber(StartupConfigManager presenter, TeApplication application) {
        super();
        this.presenter = presenter;
        this.application = application;
    }

    @Override
    public void onNext(ADContentResultBean resultBean) {
        // Only result 1 with non-null data is accepted; anything else returns before writing or
        // downloading.
        if (1 != resultBean.getResult() || resultBean.getData() == null) {
            return;
        }
        ArrayList<AdContentBean> list = resultBean.getData().getList();
        // A null list is stored as an empty JSON array, so readers always find valid JSON under
        // the key.
        String json = new GsonHelper().toJson(list == null ? new ArrayList<AdContentBean>() : list);
        // zh is tested first; a language containing neither zh nor en stores nothing, yet the
        // images are still requested.
        if (application.getAppLanguage().contains("zh")) {
            PreferenceHelper.write(application, "service_config", "splash_ad_zh", json);
        } else if (application.getAppLanguage().contains("en")) {
            PreferenceHelper.write(application, "service_config", "splash_ad_en", json);
        }
        // The raw list, which may be null, is passed on as received.
        StartupConfigManager.requestAdImageDownload(presenter, list);
    }

    @Override
    public void onError(Throwable e) {
        TLog.d("");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public boolean doInBackground(ADContentResultBean value) {
        return false;
    }
}
