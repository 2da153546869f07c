/*
 * Applies an IP location lookup to the application. When the lookup succeeds with data, a
 * non-empty country becomes the region and a non-empty city becomes the current city, each set on
 * its own. Failures are only logged and leave both values as they were.
 */
package com.test;

import android.text.TextUtils;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.bean.AliLocalBean;

/**
 * IP定位订阅者: 用查询到的国家和城市更新application
 */
public class LocalIpSubscriber extends FlexObserver<AliLocalBean> {
    public final StartupConfigManager presenter;
    public final TeApplication application;

    public LocalIpSubscriber(StartupConfigManager presenter, TeApplication application) {
        super();
        this.presenter = presenter;
        this.application = application;
    }

    @Override
    public void onNext(AliLocalBean aliLocalBean) {
        // code 0 is the lookup's success value
        if (aliLocalBean.getCode() == 0 && aliLocalBean.getData() != null) {
            // Null or empty values are skipped, so a partial answer, such as a country with no
            // city, still updates what it has.
            if (!TextUtils.isEmpty(aliLocalBean.getData().getCountry())) {
                application.setRegion(aliLocalBean.getData().getCountry());
            }
            if (!TextUtils.isEmpty(aliLocalBean.getData().getCity())) {
                // Setting the city does not depend on the country, so a city can change while the
                // region keeps its previous value.
                application.setCurrentCity(aliLocalBean.getData().getCity());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // 查询失败时保留默认地区
        TLog.d("");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public boolean doInBackground(AliLocalBean value) {
        return false;
    }
}
