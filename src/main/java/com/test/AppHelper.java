/*
 * Static helpers for the app. They read and write state held on the TeApplication instance and in
 * the "sp_app_config_gd" preference file. Three lookup tables keyed by language id are filled once
 * by the static initializer, and the language lookups read them, each with its own fallback. Both
 * URL builders end in appendQuery, which encodes every key and value. The network methods run a
 * Retrofit call on the network scheduler and report through listeners: fetchUserStatics caches the
 * result on the application, and checkCallPackage runs login, active-order and remaining-time
 * checks on top of it.
 */
package com.test;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.bean.LanguageBean;
import com.brarilin.tourism.common.bean.LanguageIdSupportLans;
import com.brarilin.tourism.common.bean.PushRecommendAritcalBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.inter.CallTranslatorListener;
import com.brarilin.tourism.common.inter.PushRecommendArticalListener;
import com.brarilin.tourism.common.inter.UserStaticsDataListener;
import com.brarilin.tourism.receiver.CouponReminderReceiver;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import de.greenrobot.event.EventBus;

/**
 * 应用公共方法: 地址拼接、登录状态、语言、用户统计数据、文件下载
 */
public class AppHelper {

    /**
     * 语言id对应的语言区域, 用于语音识别
     */
    public static final HashMap<String, String> LANG_LOCALES = new HashMap<>();
    /**
     * 语言id对应的国家(地区)简称
     */
    public static final HashMap<String, String> LANG_COUNTRY_CODES = new HashMap<>();
    /**
     * 语言id对应的国旗图标
     */
    public static final HashMap<String, Integer> LANG_FLAGS = new HashMap<>();

    static {
        // Each call writes the same id into all three maps, so a language id present in one table
        // is present in all of them.
        putLang("1", "zh-CN", "CN", R.drawable.main_fg_zh);
        putLang("2", "en-US", "EN", R.drawable.main_fg_en);
        putLang("3", "ja-JP", "JP", R.drawable.main_fg_ja);
        putLang("4", "fr-FR", "FR", R.drawable.main_fg_fr);
        putLang("5", "de-DE", "DE", R.drawable.main_fg_de);
        putLang("6", "ru-RU", "RU", R.drawable.main_fg_ru);
        putLang("7", "ko-KR", "KR", R.drawable.main_fg_kr);
        putLang("10", "it-IT", "IT", R.drawable.main_fg_it);
        putLang("11", "es-ES", "ES", R.drawable.main_fg_es);
        putLang("12", "pt-PT", "PT", R.drawable.main_fg_pt);
        putLang("13", "ar-EG", "AE", R.drawable.main_fg_ae);
        putLang("20", "th-TH", "TH", R.drawable.main_fg_th);
        // Ids "20" and "46" share identical locale, country code and flag, so both resolve the
        // same way in every lookup below.
        putLang("46", "th-TH", "TH", R.drawable.main_fg_th);
    }

    private static void putLang(String langId, String locale, String countryCode, int flag) {
        LANG_LOCALES.put(langId, locale);
        LANG_COUNTRY_CODES.put(langId, countryCode);
        LANG_FLAGS.put(langId, flag);
    }

    public static TeApplication getTeApplication(Context context) {
        // The cast throws ClassCastException if the application object is not a TeApplication;
        // every helper that takes a Context relies on this cast.
        return (TeApplication) context.getApplicationContext();
    }

    /**
     * 有用户信息且用户id不为空时为已登录
     */
    public static boolean isLoggedIn(Context context) {
        TeApplication app = getTeApplication(context);
        // Both conditions are required: a user object with an empty or null userId still counts as
        // logged out.
        return app.getUserBean() != null && !TextUtils.isEmpty(app.getUserBean().getUserId());
    }

    public static boolean isChineseLanguage(Context context) {
        // This is a substring match, so any language string containing "zh", such as "zh-CN",
        // counts as Chinese.
        return getTeApplication(context).getAppLanguage().contains("zh");
    }

    /**
     * 当前地区为中国时允许国内的登录方式
     */
    public static boolean isChinaAllowed(Context context) {
        // The region must equal the exact string "中国"; any other value, or null, returns false.
        return "中国".equals(getTeApplication(context).getRegion());
    }

    /**
     * 拼接页面或资源地址
     *
     * @param path       相对于服务器根地址的路径, 或完整地址
     * @param params     附加参数, 可为null
     * @param withUser   是否附加设备、语言和用户参数
     */
    public static String buildRequestUrl(Context context, String path, Map<String, String> params, boolean withUser) {
        if (path == null) {
            path = "";
        }
        // An absolute http or https path is used unchanged. Otherwise one leading slash is
        // stripped before prefixing ApiUrls.baseUrl, so "/h5/a" and "h5/a" build the same URL.
        String url = path.startsWith("http://") || path.startsWith("https://") ? path
                : ApiUrls.baseUrl + (path.startsWith("/") ? path.substring(1) : path);
        Map<String, String> query = new HashMap<>();
        if (withUser) {
            TeApplication app = getTeApplication(context);
            query.put("udid", DeviceInfo.getUniqueNumber(context));
            query.put("locale", app.getAppLanguage());
            query.put("userId", app.getUserBean() != null ? app.getUserBean().getUserId() : "");
            query.put("system", "2");
        }
        if (params != null) {
            // Caller params are added after the defaults, so a caller key such as "locale"
            // overrides the value put above.
            query.putAll(params);
        }
        return appendQuery(url, query);
    }

    /**
     * 拼接首页(home/api)接口地址
     */
    public static String buildApiUrl(String path, Map<String, String> params) {
        // The path is appended to UrlConstructor.baseUrl exactly as given; unlike buildRequestUrl,
        // there is no slash trimming and no absolute-URL check.
        return appendQuery(UrlConstructor.baseUrl + path, params);
    }

    private static String appendQuery(String url, Map<String, String> params) {
        // With null or empty params the URL is returned without adding "?".
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // If the URL already carries a query, new pairs are joined with "&". Because the maps are
        // HashMaps, the order of the pairs is not fixed.
        builder.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append("&");
            }
            first = false;
            builder.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty string, so "userId" with no user produces "userId=".
            // URLEncoder turns spaces into "+".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 语言id对应的语言名称, 取自服务配置中的语言列表
     */
    public static String getLangName(Context context, String langId) {
        ArrayList<LanguageBean> languages = getTeApplication(context).getLanguages();
        if (languages != null) {
            for (LanguageBean languageBean : languages) {
                // The first bean whose id matches wins; with no language list or no match the
                // result is an empty string, not null.
                if (languageBean.getLangId().equals(langId)) {
                    return languageBean.getLangName();
                }
            }
        }
        return "";
    }

    public static String langIdToLocale(String langId) {
        String locale = LANG_LOCALES.get(langId);
        // Unknown or null ids fall back to "en-US", whereas langIdToCountryCode falls back to ""
        // and getFlagResource to the English flag.
        return locale != null ? locale : "en-US";
    }

    public static String langIdToCountryCode(String langId) {
        String code = LANG_COUNTRY_CODES.get(langId);
        return code != null ? code : "";
    }

    public static int getFlagResource(String langId) {
        Integer flag = LANG_FLAGS.get(langId);
        return flag != null ? flag : R.drawable.main_fg_en;
    }

    /**
     * 等待页背景: 目标语言的图标, 并记为最近一次的背景
     */
    public static int pickCallWaitBackground(Context context, String tarLanId) {
        int id = getFlagResource(tarLanId);
        // The resource id is stored under "last_callwait_bg_id" as a side effect before being
        // returned.
        PreferenceHelper.write(context, "sp_app_config_gd", "last_callwait_bg_id", id);
        return id;
    }

    /**
     * 从中文可呼叫的目标语言中随机取一个
     */
    public static String randomLanguageId() {
        ArrayList<LanguageIdSupportLans> supportLans = ((TeApplication) BaseApplication.sBaseApplication).getSupportedLanguages();
        if (supportLans != null) {
            for (LanguageIdSupportLans lans : supportLans) {
                // Only the first entry whose source is "1" (zh-CN in the table above) is used. An
                // entry with an empty target list is skipped rather than passed to nextInt, which
                // would throw on zero.
                if ("1".equals(lans.getSrc()) && lans.getTar() != null && !lans.getTar().isEmpty()) {
                    return lans.getTar().get(new Random().nextInt(lans.getTar().size()));
                }
            }
        }
        // "2" is returned when no support list is loaded or no Chinese entry has targets.
        return "2";
    }

    /**
     * 将通话时长以"分:秒"填入提示文字
     */
    public static String formatDuration(String tips, long millis) {
        long seconds = millis / 1000;
        // The tips string must contain one %s. For 125000 ms, seconds is 125, giving "02:05".
        // Minutes are not capped at 59, so 3725 s gives "62:05".
        return String.format(tips, String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * 第3次和第10次通话后请用户评价
     */
    public static boolean isCallTimeMilestone(Context context) {
        int callTime = PreferenceHelper.readInt(context, "sp_app_config_gd", "total_call_time", 0);
        // The check is true only when the stored count equals exactly 3 or 10, so the prompt
        // appears once at each milestone rather than at every later call.
        return callTime == 3 || callTime == 10;
    }

    /**
     * 挂断后发出异常挂断事件, 首页据此提示回拨
     */
    public static void postHangupEvent() {
        EventBus.getDefault().post("exception_hangup");
    }

    /**
     * 新手券到期提醒
     *
     * @param expiredDayCount 距提醒的天数
     * @param couponData      券的说明
     */
    public static void scheduleCouponNotifications(Context context, int expiredDayCount, String couponData) {
        // Zero or negative day counts schedule nothing.
        if (expiredDayCount <= 0) {
            return;
        }
        // CouponReminderReceiver posts the reminder when the alarm goes off; an alarm already set
        // for the same coupon at an earlier start stays in place.
        Intent intent = new Intent(context, CouponReminderReceiver.class).putExtra("coupon_data", couponData);
        // Intent extras are not compared when Android matches PendingIntents, so the hash of the
        // coupon text in the request code is what separates reminders. A null coupon uses request
        // code 0.
        int requestCode = couponData == null ? 0 : couponData.hashCode();
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null result
        // means a reminder is already pending.
        if (PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            return;
        }
        PendingIntent reminder = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The 24L literal makes the product long: 30 days is 2,592,000,000 ms, which is above the
        // int maximum of 2,147,483,647. RTC_WAKEUP uses wall-clock time and wakes the device when
        // the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + expiredDayCount * 24L * 60 * 60 * 1000, reminder);
    }

    /**
     * 下载文件到本地
     */
    public static void downloadFile(String url, final String filePath) {
        // The download is asynchronous and returns at once. Success and progress are ignored, so
        // callers get no completion signal.
        OkHttpUtils.getOkHttp().fileDownGet(url, null, filePath, new OKFileCallBack() {
            @Override
            public void success() {
            }

            @Override
            public void fail() {
                // The file at filePath is deleted on failure, so downloadFileIfMissing does not
                // take a partial file as already downloaded.
                new File(filePath).delete();
            }

            @Override
            public void progress(int progess) {
            }
        });
    }

    /**
     * 本地没有该文件时下载
     */
    public static void downloadFileIfMissing(String url, String filePath) {
        File file = new File(filePath);
        // A file that exists but has zero length is downloaded again.
        if (file.exists() && file.length() > 0) {
            return;
        }
        downloadFile(url, filePath);
    }

    /**
     * 退出登录: 清除用户信息、登录记录和IM登录
     */
    public static void logout(Context context) {
        TeApplication app = getTeApplication(context);
        // The in-memory user and statistics are cleared first, so isLoggedIn returns false even
        // before the stored login data below is reset.
        app.setUser(null);
        app.setUserStatics(null);
        PreferenceHelper.write(context, "sp_app_config_gd", "is_logined", false);
        PreferenceHelper.write(context, "sp_app_config_gd", "user_data", "");
        PreferenceHelper.write(context, "sp_app_config_gd", "user_login_data_new", "");
        AppContextHolder.getInstance().logout();
    }

    /**
     * 获取用户统计数据并保存到application
     */
    public static void fetchUserStatics(final Context context, final UserStaticsDataListener listener) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        RetrofitUtlis.getInstance().getTeServceRetrofit().getUserStatics(ApiUrls.USER_STATICS_URL, params)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new FlexObserver<UserStaticsEntity>() {
                    @Override
                    public boolean doInBackground(UserStaticsEntity value) {
                        return false;
                    }

                    @Override
                    public void onNext(UserStaticsEntity entity) {
                        // Success requires result 1 and non-null data. The data is stored on the
                        // application before the listener runs, so the listener sees the updated
                        // statistics there.
                        if (1 == entity.getResult() && entity.getData() != null) {
                            getTeApplication(context).setUserStatics(entity.getData());
                            listener.onSuccess(entity.getData());
                        } else {
                            // A server-side failure reports code 0 with the server message, while
                            // a transport error below reports -1 with an empty message.
                            listener.onFail(0, entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(-1, "");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Adapter for callers that do not need failure details: the error code and message are
     * dropped. Statistics are still cached on the application on success.
     */
    public static void fetchUserStatics(Context context, final UserStaticsListener listener) {
        fetchUserStatics(context, new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                listener.onSuccess(userStaticsInfo);
            }

            @Override
            public void onFail(int errorCode, String message) {
                listener.onFail();
            }
        });
    }

    /**
     * 获取推送的推荐文章
     */
    public static void fetchPushArticles(Context context, final ArticlesListener listener) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        RetrofitUtlis.getInstance().getTeServceRetrofit().getPushRecommendArticals(params)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new PushRecommendObserver(new PushRecommendArticalListener() {
                    @Override
                    public void onSuccess(PushRecommendAritcalBean bean) {
                        // At most three articles are collected, always in the order pv, pub,
                        // important, with nulls skipped. A null bean still reports success with an
                        // empty list.
                        List<ArticleBean> list = new ArrayList<>();
                        if (bean != null) {
                            addIfPresent(list, bean.getPvArticle());
                            addIfPresent(list, bean.getPubArticle());
                            addIfPresent(list, bean.getImportantArticle());
                        }
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onFail() {
                        listener.onFail();
                    }
                }));
    }

    private static void addIfPresent(List<ArticleBean> list, ArticleBean articleBean) {
        if (articleBean != null) {
            list.add(articleBean);
        }
    }

    /**
     * 呼叫前检查: 需登录, 无进行中的通话, 且有对应类型的剩余时长
     */
    public static void checkCallPackage(Context context, final OrderType orderType, final CallTranslatorListener listener) {
        // The checks run in order, and the first two end without a network call: not logged in
        // reports onFail, and an existing translator session reports onHasOrder.
        if (!isLoggedIn(context)) {
            listener.onFail();
            return;
        }
        if (getTeApplication(context).getTranslatorInfo() != null) {
            listener.onHasOrder();
            return;
        }
        fetchUserStatics(context, new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo info) {
                // Voice orders check the voice minutes from getTime; every other order type checks
                // getTextTime. A remainder of 0 counts as insufficient.
                int remain = orderType == OrderType.Voice ? info.getTime() : info.getTextTime();
                if (remain > 0) {
                    listener.onSuccess();
                } else {
                    listener.onPackageInsufficient();
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // A failed statistics request reports the same onFail as not being logged in, so
                // the listener cannot tell the two apart.
                listener.onFail();
            }
        });
    }

    /**
     * Callback for the overload of fetchUserStatics above; onFail gives no code or message.
     */
    public interface UserStaticsListener {
        void onSuccess(UserStaticsEntity.UserStaticsInfo data);

        void onFail();
    }

    /**
     * Callback for fetchPushArticles; onSuccess may receive an empty list.
     */
    public interface ArticlesListener {
        void onSuccess(List<ArticleBean> list);

        void onFail();
    }
}
