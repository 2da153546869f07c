/*
 * Builds Retrofit service proxies. getInstance hands out one shared factory. create pairs a base
 * URL with an OkHttp client, adds a Gson converter and an RxJava 2 call adapter, and returns the
 * proxy for the interface. Each call builds a new Retrofit, and through Config and ClientProvider
 * a new OkHttpClient, so no client is reused between calls. Every client built here gets the same
 * timeout on connect, write and read, and an interceptor that attaches the stored session token.
 */
package com.test;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.utlis.PreferenceHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建通话、翻译和上传服务的接口实例
 */
public class ServiceFactory {
    /**
     * Connect, write and read timeout in seconds for ordinary API clients.
     */
    public static final long TIMEOUT = 20;
    /**
     * 上传文件的超时(秒)
     */
    public static final long UPLOAD_TIMEOUT = 120;

    public static ServiceFactory sServiceFactory;

    public static synchronized ServiceFactory getInstance() {
        if (sServiceFactory == null) {
            sServiceFactory = new ServiceFactory();
        }
        return sServiceFactory;
    }

    /**
     * 使用默认的服务地址
     */
    public <T> T create(Class<T> service) {
        // The base URL comes from ApiConfig.get(), and the client uses the 20-second timeout.
        return create(service, ClientProvider.get(ApiConfig.get()));
    }

    public <T> T create(Class<T> service, Config config) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(config.client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * 服务地址及所用的网络客户端
     */
    public static class Config {
        public final String baseUrl;
        public final OkHttpClient client;

        public Config(String baseUrl, OkHttpClient client) {
            this.baseUrl = baseUrl;
            this.client = client;
        }

        /**
         * 文件上传服务
         */
        public static Config storage() {
            // Uploads get the 120-second timeout on connect, write and read alike.
            return new Config(AppConfig.Env.baseUrl, buildClient(UPLOAD_TIMEOUT));
        }

        /**
         * 谷歌存储上传
         */
        public static Config googleConfig() {
            return new Config(ApiConfig.ApiConstants.GOOGLE, buildClient(UPLOAD_TIMEOUT));
        }
    }

    public static class ClientProvider {
        public static Config get(ApiConfig apiConfig) {
            return new Config(apiConfig.baseUrl, buildClient(TIMEOUT));
        }
    }

    public static OkHttpClient buildClient(long timeoutSeconds) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new okhttp3.Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // the app's session token, sent as RetrofitUtlis sends it, names the caller
                        Context context = AppContextHolder.getInstance().getContext();
                        // Read on each request, so a newly stored token applies to the next call;
                        // a missing context yields an empty token.
                        String token = context == null ? "" : PreferenceHelper.readString(context, "sp_app_config_gd", "xwb_token", "");
                        okhttp3.Request request = chain.request();
                        // An empty token sends the request unchanged; otherwise a rebuilt copy
                        // carries the xwbToken header.
                        return chain.proceed(TextUtils.isEmpty(token) ? request : request.newBuilder().header("xwbToken", token).build());
                    }
                })
                .build();
    }
}
