/*
 * Loads the discovery screen payload either from the network, through RetrofitUtlis's service, or
 * from a JSON string saved in preferences per app language. The network methods subscribe on
 * ThreadManager's network scheduler and deliver the DiscoveryEntity to the caller's FlexObserver
 * on MainThreadScheduler.get(). getCacheData reads and parses synchronously on the calling thread.
 * One shared instance comes from getInstance.
 */
package com.brarilin.tourism.business.discovery.data.provider;

import android.text.TextUtils;
import android.util.Log;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.discovery.data.model.DiscoveryBean;
import com.brarilin.tourism.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.AppContextHolder;
import com.test.AppHelper;
import com.test.JsonParser;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryDataProvider {
    public DiscoveryBean mDiscoveryBean = new DiscoveryBean();

    public static DiscoveryDataProvider instance;

    /**
     * Uses a lock-free fast path once the instance exists; the recheck inside the class lock keeps
     * two threads that both saw null from each creating one.
     */
    public static DiscoveryDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DiscoveryDataProvider.class) {
            if (instance == null) {
                instance = new DiscoveryDataProvider();
            }
        }
        return instance;
    }

    public void getDiscoveyData(String locationId, FlexObserver<DiscoveryEntity> flexObserver) {
        Log.e("hanmei", "" + locationId);
        // Sends only the default parameters with no page entry; refreshDiscoveyData is the same
        // request plus a "page" entry.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(AppContextHolder.getInstance().getContext());
        RetrofitUtlis.getInstance().getTeServceRetrofit().getDiscoveryData(locationId,map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(flexObserver);
    }

    public void refreshDiscoveyData(String locationId, String path, FlexObserver<DiscoveryEntity> flexObserver) {
        Map<String, String> map = RetrofitUtlis.getDefaultParam(AppContextHolder.getInstance().getContext());
        // path is sent under the "page" key; for example, a path of "2" adds page=2 to the default
        // parameters.
        map.put("page", path);
        RetrofitUtlis.getInstance().getTeServceRetrofit().getDiscoveryData(locationId, map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(flexObserver);
    }

    /**
     * 获取缓存数据
     */
    public DiscoveryEntity getCacheData() {
        String savedResult = "";
        // A language string containing "zh", such as "zh-CN", selects cache_zh, and any other
        // language, such as "en", reads cache_en, so each language keeps its own saved payload.
        if(AppHelper.getTeApplication(AppContextHolder.getInstance().getContext()).getAppLanguage().contains("zh")){
            savedResult = PreferenceHelper.readString(AppContextHolder.getInstance().getContext(), "cache_zh", "dicovery_data", "");
        }else {
            savedResult = PreferenceHelper.readString(AppContextHolder.getInstance().getContext(), "cache_en", "dicovery_data", "");
        }
        // TextUtils.isEmpty is true for null or "", so callers get null when nothing was cached
        // and must handle it.
        if (TextUtils.isEmpty(savedResult)) {
            return null;
        } else {
            DiscoveryEntity discoveryEntity = new JsonParser().fromJson(savedResult, DiscoveryEntity.class);
            return discoveryEntity;
        }
    }
}
