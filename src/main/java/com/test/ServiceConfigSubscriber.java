/*
 * Handles the server configuration response. On a success result it stores the first entry's
 * config data on the application and picks the Chinese or English language list by the app
 * language. It then parses that list into LanguageBean objects and saves the config data as JSON
 * in preferences. Any other result changes nothing.
 */
package com.test;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.ServiceConfigBean.ServiceConfigBean;
import com.brarilin.tourism.common.ServiceConfigBean.ServiceConfigResultBean;
import com.brarilin.tourism.common.bean.LanguageBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 服务端配置订阅者
 */

public class ServiceConfigSubscriber extends FlexObserver<ServiceConfigResultBean> {

    public final StartupConfigManager presenter;
    public final TeApplication application;

    public ServiceConfigSubscriber(StartupConfigManager presenter, TeApplication application) {
        super();
        this.presenter = presenter;
        this.application = application;
    }

    @Override
    public void onNext(ServiceConfigResultBean serviceConfigResultBean) {
        // Only result 1 is handled. The list must hold at least one entry, since get(0) throws on
        // an empty list.
        if (1 == serviceConfigResultBean.getResult()) {
            ServiceConfigBean serviceConfigBean = serviceConfigResultBean.getData().getList().get(0);
            application.setConfigData(serviceConfigBean.getConfigData());

            ArrayList<LanguageBean> serviceLanguageList;
            //获取语种数据
            Type type = new TypeToken<ArrayList<LanguageBean>>() {
            }.getType();

            //判断语种
            String languageJosn;
            // Any app language containing zh selects the Chinese list; every other value uses the
            // English one.
            if (application.getAppLanguage().contains("zh")) {//中文
                languageJosn = serviceConfigBean.getConfigData().getZhLanguageName();
                serviceLanguageList = StartupConfigManager.getJsonHelper(presenter).fromJson(languageJosn, type);
            } else {//英文
                languageJosn = serviceConfigBean.getConfigData().getEnLanguageName();
                serviceLanguageList = StartupConfigManager.getJsonHelper(presenter).fromJson(languageJosn, type);
            }
            //设置语种到application中
            application.setLanguages(serviceLanguageList);
            //将所有的服务配置数据存到服务配置文件中
            String jsonConfig = new GsonHelper().toJson(serviceConfigBean.getConfigData());
            // File and key are the same whichever language was chosen, so each save replaces the
            // previous config.
            PreferenceHelper.write(application, "service_config", "service_config_zh", jsonConfig);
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
    public boolean doInBackground(ServiceConfigResultBean todoItems) {
        return false;
    }


}
