/*
 * Adds a set of headers to each outgoing request and checks each response for an "xwbToken"
 * header. When a new token value arrives, it is written to shared preferences and RetrofitUtlis is
 * told to rebuild. That rebuild puts the token into the same header map this interceptor reads, so
 * later requests carry it. Without a map, requests pass through unchanged and only the token
 * capture runs.
 */
package com.brarilin.tourism.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.utlis.PreferenceHelper;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 请求头添加封装的拦截器
 * <p>
 * 简单封装
 */
public class AddHeaderInterceptor implements Interceptor {
    public Context mContext;
    /**
     * Headers sent on every request. When RetrofitUtlis builds this interceptor, this is the same
     * map object RetrofitUtlis later edits, so changes apply to the next request without a new
     * interceptor.
     */
    public HashMap<String, String> mHeaderHashMap;

    public AddHeaderInterceptor(Context context) {
        mContext = context;
    }

    public AddHeaderInterceptor(Context context, HashMap<String, String> map) {
        mContext = context;
        mHeaderHashMap = map;
    }

    /**
     * Set after the first save. While it is false, an empty stored token is enough on its own to
     * trigger a save.
     */
    public boolean isSave;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (mHeaderHashMap == null) {
            Request.Builder requestBuilder = chain.request()
                    .newBuilder();
            Request build = requestBuilder.build();
            Response proceed = chain.proceed(build);
            Headers headers = proceed.headers();
            if (headers != null && !TextUtils.isEmpty(headers.get("xwbToken"))) {
                saveToken(headers.get("xwbToken"));
            }
            return proceed;
        }
        // 遍历出map的key值
        Set<Map.Entry<String, String>> set = mHeaderHashMap.entrySet();
        Request.Builder requestBuilder = chain.request().newBuilder();
        // addHeader appends, so a header of the same name already on the request is kept alongside
        // this one.
        for (Map.Entry<String, String> entry : set) {
            // 将键值对添加到请求头
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        Request build = requestBuilder.build();
        Response proceed = chain.proceed(build);
        Headers headers = proceed.headers();
        if (headers != null && !TextUtils.isEmpty(headers.get("xwbToken"))) {
            saveToken(headers.get("xwbToken"));
        }
        return proceed;
    }

    private void saveToken(String xwbToken) {
        String xwb_token = PreferenceHelper.readString(mContext, "sp_app_config_gd", "xwb_token", "");
        // Saves when nothing is stored yet or the stored value differs. Example: stored "" and
        // response "abc" saves and rebuilds; stored "abc" and response "abc" does nothing, so
        // repeated identical tokens cause no rebuild.
        if ((!isSave && TextUtils.isEmpty(xwb_token)) || !xwb_token.equals(xwbToken)) {
            isSave = true;
            PreferenceHelper.write(mContext, "sp_app_config_gd", "xwb_token", xwbToken);
            //保存完token后需要重新初始化Retrofit
            RetrofitUtlis.getInstance().initRetrofit(mContext);
        }
    }
}
