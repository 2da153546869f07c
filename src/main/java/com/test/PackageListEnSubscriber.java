/*
 * Caches the English package list. On success (result 1) with non-null data and a non-null list,
 * it serializes the list to JSON with GsonHelper and writes it to service_config under
 * package_list_en. An empty list is still written, because only null is skipped. An error only
 * produces a debug log, and since nothing is written, the earlier cached value stays.
 */
package com.test;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.business.im.bean.PackageListResultBean;

/**
 * 套餐列表订阅者: 缓存英文套餐列表
 */
public class PackageListEnSubscriber extends FlexObserver<PackageListResultBean> {
    public final StartupConfigManager presenter;
    public final Context context;

    public PackageListEnSubscriber(StartupConfigManager presenter, Context context) {
        super();
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onNext(PackageListResultBean resultBean) {
        if (1 == resultBean.getResult() && resultBean.getData() != null && resultBean.getData().getList() != null) {
            PreferenceHelper.write(context, "service_config", "package_list_en",
                    new GsonHelper().toJson(resultBean.getData().getList()));
        }
    }

    @Override
    public void onError(Throwable e) {
        TLog.d("");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public boolean doInBackground(PackageListResultBean value) {
        return false;
    }
}
