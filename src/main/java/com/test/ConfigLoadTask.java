/*
 * When run, this task issues StartupConfigManager's five startup loads for the application, one
 * after another on the running thread. The order is service config, available languages, local IP,
 * ad content, then the package list.
 */
package com.test;

import com.brarilin.tourism.TeApplication;

/**
 * 启动时在子线程中依次发起配置、语言、IP、广告和套餐的加载
 */
public class ConfigLoadTask implements Runnable {
    public final StartupConfigManager manager;
    public final TeApplication application;

    public ConfigLoadTask(StartupConfigManager manager, TeApplication application) {
        this.manager = manager;
        this.application = application;
    }

    @Override
    public void run() {
        StartupConfigManager.requestServiceConfig(manager, application);
        StartupConfigManager.requestLanguageAble(manager, application);
        StartupConfigManager.requestLocalIp(manager, application);
        // Ad content goes through an instance method, unlike the static helpers that take the
        // manager as an argument.
        manager.loadAdContent(application);
        StartupConfigManager.requestPackageList(manager, application);
    }
}
