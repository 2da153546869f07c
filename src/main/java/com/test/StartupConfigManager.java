/*
 * Singleton that sets the app language at startup and loads the service configuration, the
 * supported-language list, the user's IP, ad content and package lists. init must run first,
 * because it resolves the language and creates the jsonHelper that every parsing method reads. It
 * then hands a ConfigLoadTask to the application's executor. The config and language loaders first
 * apply a cached or bundled JSON copy, then request fresh data. Every network call runs on the
 * network scheduler and passes its result to a dedicated subscriber that receives this manager and
 * the app or context.
 */
package com.test;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.brarilin.tourism.common.bean.AdContentBean;
import com.brarilin.tourism.common.bean.LanguageBean;
import com.brarilin.tourism.common.bean.LanguageIdSupportLans;
import com.brarilin.tourism.common.http.RetrofitUtlis;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 单例模式
 * 启动时加载语言设置、服务配置、广告和套餐数据
 */
public class StartupConfigManager {
    public static StartupConfigManager instance;
    /**
     * Assigned only in init, so it is null until init has run.
     */
    public JsonParser jsonHelper;

    /**
     * Static forwarder that takes the manager explicitly and calls its instance method, as do the
     * request methods below.
     */
    public static void requestServiceConfig(StartupConfigManager manager, TeApplication app) {
        manager.loadServiceConfig(app);
    }

    public static void requestLanguageAble(StartupConfigManager manager, TeApplication app) {
        manager.loadLanguageAble(app);
    }

    public static void requestLocalIp(StartupConfigManager manager, TeApplication app) {
        manager.fetchLocalIp(app);
    }

    public static void requestPackageList(StartupConfigManager manager, Context context) {
        manager.loadPackageList(context);
    }

    public static void requestAdImageDownload(StartupConfigManager manager, ArrayList list) {
        manager.downloadAdImages(list);
    }

    /**
     * double-check
     */
    public static StartupConfigManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (StartupConfigManager.class) {
                if (instance == null) {
                    instance = new StartupConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化语言设置并在子线程中加载配置
     */
    public void init(TeApplication app) {
        // The language is resolved before the task is queued, because loadServiceConfig and
        // loadAdContent branch on app.getAppLanguage().
        initAppLanguage(app);
        jsonHelper = new JsonParser();
        ExecutorService onlineExecutor = app.getExecutorService();
        onlineExecutor.execute(new ConfigLoadTask(this, app));

    }

    public void initAppLanguage(TeApplication app) {
        // The system language is recorded only when no value is stored yet, so the first recorded
        // value stays until the preference is cleared.
        String systemlanguage = PreferenceHelper.readString(app, "sp_app_config_gd", "system_language");
        if(TextUtils.isEmpty(systemlanguage)){
            PreferenceHelper.write(app, "sp_app_config_gd", "system_language", SystemUtil.getSystemLanguage(app));
        }
        //获取已保存的AppLanguage
        String appLanguage = PreferenceHelper.readString(app, "sp_app_config_gd", "app_language");
        // With no saved choice, a system language containing "zh" or "en" is used as is; anything
        // else, for example "fr_FR", falls back to "en_US".
        if (TextUtils.isEmpty(appLanguage)) {//没有设置过
            String currentLanguage = SystemUtil.getSystemLanguage(app);
            if (currentLanguage.contains("zh") || currentLanguage.contains("en")) {
                app.setAppLanguage(currentLanguage);
            } else {
                app.setAppLanguage("en_US");
            }
        } else {
            if ("follow_system".equals(appLanguage)) {
                // "follow_system" uses the stored system language from the first preference rather
                // than querying the device again, with the same zh/en/en_US fallback.
                String currentSystemLanguage = PreferenceHelper.readString(app, "sp_app_config_gd", "system_language");
                if (currentSystemLanguage.contains("zh") || currentSystemLanguage.contains("en")) {
                    app.setAppLanguage(currentSystemLanguage);
                } else {
                    app.setAppLanguage("en_US");
                }
            } else {
                app.setAppLanguage(appLanguage);
            }
        }
    }

    /**
     * 读取服务配置信息
     * 先读本地缓存或assets中的serviceConfig_zh.txt, 再从服务器获取
     */
    public final void loadServiceConfig(TeApplication app) {
        ConfigDataBean languageBean = null;
        //本地读
        String serviceConfig = PreferenceHelper.readString(app, "service_config", "service_config_zh");
        // Falls back to the bundled asset only when no cached copy exists; if the asset also
        // fails, serviceConfig stays empty and only the server request below runs.
        if (TextUtils.isEmpty(serviceConfig)) {
            AssetManager assetManager = app.getResources().getAssets();
            try {
                InputStream in = assetManager.open("serviceConfig_zh.txt");
                String data = FileUtil.readInStream(in);
                serviceConfig = data;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (!TextUtils.isEmpty(serviceConfig)) {
            // The parsed bean is set on the app before its language-name lists are read from it.
            languageBean = getJsonHelper(this).fromJson(serviceConfig, ConfigDataBean.class);
            app.setConfigData(languageBean);
            Type type = new ServiceConfigTypeToken(this).getType();
            ArrayList<LanguageBean> languages;
                 // An app language containing "zh" (for example "zh_CN") selects the Chinese
                 // language-name JSON; every other language selects the English one.
                 if (app.getAppLanguage().contains("zh")) {
                languages = (ArrayList) getJsonHelper(this).fromJsonOfType(languageBean.getZhLanguageName(), type);
            } else {
                languages = (ArrayList) getJsonHelper(this).fromJsonOfType(languageBean.getEnLanguageName(), type);
            }
            app.setLanguages(languages);

        }

        //从服务器获取数据
        Map<String, String> treemap = RetrofitUtlis.getDefaultParam(app);//默认参数
        // The server request runs even after a local copy was applied, so the subscriber receives
        // fresh data whether or not the local step succeeded.
        treemap.put("keys", "startConfig");
        RetrofitUtlis.getInstance().getTeServceRetrofit().getServiceConfig(treemap)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())

                .subscribe(new ServiceConfigSubscriber(this, app));
    }

    /**
     * json读取
     */
    public static JsonParser getJsonHelper(StartupConfigManager stConfig) {
        // Returns null if init has not run, so the parsing steps in the load methods need init
        // called first.
        return stConfig.jsonHelper;
    }

    /**
     * 拉取app可用语言列表
     */
    public final void loadLanguageAble(TeApplication app) {
        ArrayList<LanguageIdSupportLans> languageAble = null;
        //本地
        String languageJson = PreferenceHelper.readString(app, "service_config", "language_able");
        // Same order as the service config: the cached preference first, then the languageAble.txt
        // asset, then the server.
        if (TextUtils.isEmpty(languageJson)) {
            AssetManager assetManager = app.getResources().getAssets();
            try {
                InputStream in = assetManager.open("languageAble.txt");
                languageJson = FileUtil.readInStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(languageJson)) {
            Type type = new LanguageAbleTypeToken(this).getType();
            languageAble = (ArrayList) getJsonHelper(this).fromJsonOfType(languageJson, type);
            app.setSupportedLanguages(languageAble);
        }

        //服务器
        Map<String, String> map = RetrofitUtlis.getDefaultParam(app);//默认参数

        RetrofitUtlis.getInstance().getTeServceRetrofit().getLanguageAble(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                //选择订阅对象
                .subscribe(new LanguageAbleSubscriber(this, app));
    }

    /**
     * 获取当前用户的IP
     * 获取IP的接口为 service/getIpInfo.php?ip=myip, under the base URL (ApiUrls)
     */
    public final void fetchLocalIp(TeApplication app) {
        // The full URL is passed directly, built from ApiUrls.BASE_URL plus the fixed query path.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getLocalFromAli(ApiUrls.BASE_URL + "service/getIpInfo.php?ip=myip")
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                //选择订阅对象
                .subscribe(new LocalIpSubscriber(this, app));
    }

    /**
     * 加载广告数据
     */
    public void loadAdContent(TeApplication app) {
        Map<String, String> map = RetrofitUtlis.getDefaultParam(app);//默认参数

        // The "zh" check comes first, so a language containing "zh" sends "10000" and one
        // containing "en" sends "10301". A language containing neither sends no "code" parameter.
        if (app.getAppLanguage().contains("zh")) {
            map.put("code", "10000");
        } else if (app.getAppLanguage().contains("en")) {
            map.put("code", "10301");
        }

        RetrofitUtlis.getInstance().getTeServceRetrofit().getADContent(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new AdContentSubscriber(this, app));
    }

    /**
     * 下载广告图片 进行保存
     */
    public final void downloadAdImages(ArrayList<AdContentBean> adContentBeenlist) {
        // A null or empty list returns without doing anything.
        if (adContentBeenlist == null || adContentBeenlist.size() <= 0) {
            return;
        }
        for (AdContentBean bean : adContentBeenlist) {
            String imageUrl = bean.getContent();
            String name = FileUtil.getFileName(imageUrl);
            // The test looks for "png" anywhere in the name, so "a.png" stays unchanged while
            // "banner.jpg" becomes "banner.jpg.png".
            if (!name.contains("png")) {
                name = name + ".png";
            }
            // The path is formed by plain string concatenation of imageDir and the file name.
            String fileName = AppInitializer.imageDir + name;
            File file = new File(fileName);
            // Non-empty files are skipped so repeated calls do not download them again; a
            // zero-length file is downloaded again.
            if (file.exists() && file.length() > 0) {
                continue;
            }
            // Each missing image starts its own download, with a new callback per file.
            OkHttpUtils.getOkHttp().fileDownGet(imageUrl, null, fileName, new AdImageDownloadCallback(this));
        }
    }
    /**
     * 刷新套餐数据
     */
    public final void loadPackageList(Context context) {
        HashMap<String, String> dataMap = RetrofitUtlis.getDefaultParam(context);
        // Two requests are sent: "Travel" here and "TravelEn" below, each with parameters from its
        // own getDefaultParam call and each handled by its own subscriber.
        dataMap.put("type", "Travel");
        RetrofitUtlis.getInstance().getTeServceRetrofit().getPackageList(dataMap)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(SchedulerProvider.background())
                .subscribe(new PackageListSubscriber(this, context));

        HashMap<String, String> dataMapEn = RetrofitUtlis.getDefaultParam(context);
        dataMapEn.put("type", "TravelEn");
        RetrofitUtlis.getInstance().getTeServceRetrofit().getPackageList(dataMapEn)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(SchedulerProvider.background())
                .subscribe(new PackageListEnSubscriber(this, context));
    }
}
