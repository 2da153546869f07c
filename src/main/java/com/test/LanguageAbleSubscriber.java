/*
 * Handles the available-languages response. On result code 1 with a non-null list, it sets the
 * list on the application and caches it as JSON under the "language_able" key of the
 * "service_config" preferences. Errors are only logged.
 */
package com.test;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.bean.LanguageAbleResultBean;
import com.brarilin.tourism.common.bean.LanguageIdSupportLans;

import java.util.ArrayList;

/**
 * 可用语言列表订阅者: 保存到application并缓存
 */
public class LanguageAbleSubscriber extends FlexObserver<LanguageAbleResultBean> {
    public final StartupConfigManager presenter;
    public final TeApplication application;

    public LanguageAbleSubscriber(StartupConfigManager presenter, TeApplication application) {
        super();
        this.presenter = presenter;
        this.application = application;
    }

    @Override
    public void onNext(LanguageAbleResultBean resultBean) {
        // Result 1 is the only value accepted. Any other result, or null data or a null list,
        // leaves both the application and the preference cache unchanged.
        if (1 == resultBean.getResult() && resultBean.getData() != null && resultBean.getData().getList() != null) {
            ArrayList<LanguageIdSupportLans> list = resultBean.getData().getList();
            application.setSupportedLanguages(list);
            // The application is updated before the list is serialized and written, so the
            // in-memory list is set first.
            PreferenceHelper.write(application, "service_config", "language_able", new GsonHelper().toJson(list));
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
    public boolean doInBackground(LanguageAbleResultBean value) {
        return false;
    }
}
