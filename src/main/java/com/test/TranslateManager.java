/*
 * Sends text for machine translation and reports translation counts through a shared service
 * obtained from a network helper. Each call starts from the helper's default parameters and adds
 * its own. The request runs on a network scheduler and its results arrive on the main thread. A
 * subscriber that holds this manager then receives them. Numeric language keys are turned into
 * two-letter codes before translating.
 */
package com.test;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.common.http.RetrofitUtlis;

import java.util.HashMap;

public class TranslateManager {
    public static TranslateManager instance;

    /**
     * Creates the single instance lazily with double-checked locking. The inner null check stops
     * two threads that both passed the outer check from each creating a manager.
     */
    public static TranslateManager getInstance() {
        if (instance == null) {
            synchronized (TranslateManager.class) {
                if (instance == null) {
                    instance = new TranslateManager();
                }
            }
        }
        return instance;
    }

    public void translate(Context context, String fromLan, String dstLan, String content, TranslateCallback translateCallback) {
        HashMap<String, String> paramsMap = RetrofitUtlis.getDefaultParam(context);
        // Both languages arrive as numeric keys such as "2" and are sent as codes such as "en".
        paramsMap.put("src", toLanguageCode(fromLan));
        paramsMap.put("tar", toLanguageCode(dstLan));
        paramsMap.put("text", content);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .machineTextTranslate(paramsMap)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getMainThreadScheduler())
                .subscribe(new TranslateSubscriber(this, translateCallback, context, content, fromLan, dstLan));
    }


    /**
     * eg:
     * key	描述
     * 1	中文
     * 2	英语
     * 3	日语
     * 4	法语
     * 5	德语
     * 6	俄语
     * 7	韩语
     * 10	意大利语
     * 11	西班牙语
     * 12	葡萄牙语
     * 13	阿拉伯语
     * 20	泰语
     */
    public static String toLanguageCode(String fromLan) {
        // The code starts empty, so a null or empty key, or an unlisted number such as 8 or 9,
        // returns "".
        String code = "";
        if (!TextUtils.isEmpty(fromLan)) {
            // A key that is not a number makes Integer.valueOf throw NumberFormatException, which
            // this method does not catch.
            int type = Integer.valueOf(fromLan);
            switch (type) {
                case 1:
                    code = "zh";
                    break;
                case 2:
                    code = "en";
                    break;
                case 3:
                    code = "ja";
                    break;
                case 4:
                    code = "fr";
                    break;
                case 5:
                    code = "de";
                    break;
                case 6:
                    code = "ru";
                    break;
                case 7:
                    code = "ko";
                    break;
                case 10:
                    code = "it";
                    break;
                case 11:
                    code = "es";
                    break;
                case 12:
                    code = "pt";
                    break;
                case 13:
                    code = "ar";
                    break;
                case 20:
                    code = "th";
                    break;
            }
        }

        return code;
    }

    public interface TranslateCallback {
        void onSuccess(String ret);

        void onFail();
    }

    public void countTranslation(Context context, String srcContent, String tarContent, String srcLang, String tarLang) {
        HashMap<String, String> paramsMap = RetrofitUtlis.getDefaultParam(context);
        // The user id is added only when a user is logged in. The device identifier is always
        // added, so every count request carries one.
        if (AppHelper.isLoggedIn(context)) {
            paramsMap.put("userId", AppHelper.getTeApplication(context).getUserBean().getUserId());
        }
        paramsMap.put("udid", DeviceInfo.getUniqueNumber(context));
        paramsMap.put("srcContent", srcContent);
        paramsMap.put("tarContent", tarContent);
        paramsMap.put("srcLang", srcLang);
        paramsMap.put("tarLang", tarLang);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .translteCount(paramsMap)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getMainThreadScheduler())
                .subscribe(new CountSubscriber(this));
    }
}
