/*
 * Holds one shared Retrofit setup: getInstance returns a lazily created singleton, and
 * initRetrofit loads the saved token into a header map. On its first run it creates the header
 * interceptor and OkHttp client; on every run it builds a new Retrofit on that client. The
 * interceptor calls initRetrofit again whenever it saves a new token, which updates the shared map
 * and swaps in a fresh Retrofit. getTeServceRetrofit turns TeServiceApi into a live client, and
 * getDefaultParam builds common form fields many of those calls take.
 */
package com.brarilin.tourism.common.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.TeApplication;
import com.test.ApiUrls;
import com.test.AppInitializer;
import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用例初始化管理
 */
public class RetrofitUtlis {
    public Retrofit mRetrofit;
    public OkHttpClient mClient;
    public static RetrofitUtlis sRetrofitUtlis;
    public AddHeaderInterceptor mAddHeaderInterceptor;
    /**
     * Header map shared by reference with the interceptor; initRetrofit edits it in place rather
     * than replacing it.
     */
    public HashMap<String, String> mHeardsHashMap;
    public static final long DEFAULT_TIMEOUT = 20;

    public RetrofitUtlis() {
        mHeardsHashMap = new HashMap<String, String>();
    }

    public synchronized void initRetrofit(Context context) {
        //读取保存的token并加入请求头
        String xwb_token = PreferenceHelper.readString(context, "sp_app_config_gd", "xwb_token", "");
        // An empty stored token removes any earlier "xwbToken" entry from the map.
        if (!TextUtils.isEmpty(xwb_token)) {
            mHeardsHashMap.put("xwbToken", xwb_token);
        } else {
            mHeardsHashMap.remove("xwbToken");
        }
        // The interceptor and client are built only on the first call and reused afterwards, so
        // the context passed first is the one the interceptor keeps for preference writes.
        if (mAddHeaderInterceptor == null) {
            mAddHeaderInterceptor = new AddHeaderInterceptor(context, mHeardsHashMap);
        }
        if (mClient == null) {
            if (AppInitializer.buildEnv != AppInitializer.BuildEnvironment.Product) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Logging is added first, which makes it the outer interceptor, so its log shows
                // the request before the stored headers are appended.
                builder.addInterceptor(logging);
                builder.addInterceptor(mAddHeaderInterceptor);
                // Connect, write and read each time out after 20 seconds.
                builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                mClient = builder.build();
            } else {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(mAddHeaderInterceptor);
                builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                mClient = builder.build();
            }
        }
        // Rebuilt on every call; a Retrofit or service obtained earlier still works, through the
        // same client and header map.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.baseUrl)
                //增加返回值为Gson的支持(以实体类返回)
                .addConverterFactory(GsonConverterFactory.create())
                //增加Rxjava转换器支持将Observable转化
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mClient)
                .build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public TeServiceApi getTeServceRetrofit() {
        // mRetrofit is null until initRetrofit has run, so this must be called after it. Each call
        // creates a new service proxy.
        TeServiceApi serviceApi = mRetrofit.create(TeServiceApi.class);
        return serviceApi;
    }

    public static RetrofitUtlis getInstance() {
        if (sRetrofitUtlis == null) {
            synchronized (RetrofitUtlis.class) {
                if (sRetrofitUtlis == null) {
                    sRetrofitUtlis = new RetrofitUtlis();
                }
            }
        }
        return sRetrofitUtlis;
    }

    /**
     * 默认参数
     */
    public static HashMap<String, String> getDefaultParam(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appVersion", "v1.0.0");
        // 1 + "" gives the string "1".
        map.put("appVersionB", 1 + "");
        map.put("udid", DeviceInfo.getUniqueNumber(context));
        map.put("deviceModel", Build.MODEL);
        map.put("sysVersion", Build.VERSION.RELEASE);
        map.put("system", "2");
        // The application object must be a TeApplication; otherwise this cast throws
        // ClassCastException.
        TeApplication teApplication = (TeApplication) context.getApplicationContext();
        map.put("locale", teApplication.getAppLanguage());
        map.put("channelName", teApplication.getSiteName());
        // A fresh map is built on each call. userId falls back to an empty string when getUserBean
        // returns null.
        map.put("userId", teApplication.getUserBean() != null ? teApplication.getUserBean().getUserId() : "");
        return map;
    }

}
