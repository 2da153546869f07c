/*
 * Keeps the on/off state of the app's red-dot badges in a name-to-Boolean map that is shared with
 * the application object, and broadcasts "update_red_point" so that screens can redraw.
 * initRedPoint must run first: it points mRedPointHashMap at the application's flags map and
 * resets all fourteen known keys to false. dealRedPointLogic then derives the badges from user
 * statistics and from the "red_point_config" and "sp_app_config_gd" preferences.
 * changeRedPointData and getValueByKey act only on keys already in the map.
 */
package com.brarilin.tourism.common.logic;

import android.content.Context;
import android.content.Intent;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.test.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RedPointLogic {

    //首页语音通话显示
    public static final String MAIN_FG_VOICE_CALL_RED_POINT = "main_fg_voice_call_red_point";
    //首页翻译提示显示
    public static final String MAIN_TRANSLATE_RED_POINT = "main_translate_red_point";
    //首页摇一摇显示
    public static final String MAIN_FG_SHAKE_RED_POINT = "main_fg_shake_red_point";
    //首页通话记录显示
    public static final String MAIN_FG_RECORDS_RED_POINT = "main_fg_records_red_point";
    //首页发现显示
    public static final String MAIN_DISCOVERY_RED_POINT = "main_discovery_red_point";
    //首页我的显示
    public static final String MAIN_MYSELF_RED_POINT = "main_myself_red_point";

    //个人中心电话记录显示
    public static final String USERCENTER_TELEPHONE_RECORDS_RED_POINT = "usercenter_telephone_records_red_point";
    //个人中心优惠券
    public static final String USERCENTER_ORDERCOUPON_RED_POINT = "usercenter_ordercoupon_red_point";
    //个人中心我的购物车显示
    public static final String USERCENTER_SHOPPING_RED_POINT = "usercenter_shopping_red_point";
    //个人中心我的收藏显示
    public static final String USERCENTER_COLLECT_RED_POINT = "usercenter_collect_red_point";
    //个人中心礼包分享
    public static final String USERCENTER_PACKAGE_RED_POINT = "usercenter_package_red_point";

    public static final String PACKGE_TRAVEL_RED_POINT = "packge_travel_red_point";
    public static final String PACKGE_DRIVING_RED_POINT = "packge_driving_red_point";
    //旅游保险显示
    public static final String PACKGE_INSURANCE_RED_POINT = "packge_Insurance_red_point";

    /**红点保存记录*/
    public static final String RED_POINT_CONFIG = "red_point_config";

    public static RedPointLogic sRedPointLogic;

    /**
     * Stays null until initRedPoint runs, so the other methods need it to be called first.
     */
    public HashMap<String, Boolean> mRedPointHashMap;

    /**
     * Lazily creates the single shared instance, taking the class lock only while it is still
     * null.
     */
    public static RedPointLogic getInstance() {
        if (sRedPointLogic == null) {
            synchronized (RedPointLogic.class) {
                if (sRedPointLogic == null) {
                    sRedPointLogic = new RedPointLogic();
                }
            }
        }
        return sRedPointLogic;
    }

    /**
     * 初始化应用红点
     */
    public void initRedPoint(Context context) {
        // Refers to the application's own flags map, so clearing it also drops any other entries
        // stored there.
        mRedPointHashMap = AppHelper.getTeApplication(context).getFlags();
        mRedPointHashMap.clear();
        mRedPointHashMap.put(MAIN_DISCOVERY_RED_POINT, false);
        mRedPointHashMap.put(MAIN_TRANSLATE_RED_POINT, false);
        mRedPointHashMap.put(MAIN_FG_SHAKE_RED_POINT, false);
        mRedPointHashMap.put(MAIN_FG_RECORDS_RED_POINT, false);
        mRedPointHashMap.put(MAIN_FG_VOICE_CALL_RED_POINT, false);
        mRedPointHashMap.put(MAIN_MYSELF_RED_POINT, false);
        mRedPointHashMap.put(USERCENTER_COLLECT_RED_POINT, false);
        mRedPointHashMap.put(USERCENTER_PACKAGE_RED_POINT, false);

        mRedPointHashMap.put(USERCENTER_TELEPHONE_RECORDS_RED_POINT, false);
        mRedPointHashMap.put(USERCENTER_ORDERCOUPON_RED_POINT, false);
        mRedPointHashMap.put(USERCENTER_SHOPPING_RED_POINT, false);
        mRedPointHashMap.put(PACKGE_TRAVEL_RED_POINT, false);
        mRedPointHashMap.put(PACKGE_DRIVING_RED_POINT, false);
        mRedPointHashMap.put(PACKGE_INSURANCE_RED_POINT, false);
    }

    /**
     * 修改某个红点
     */
    public void changeRedPointData(String key, boolean value) {
        // Unknown keys are ignored, so a key that initRedPoint never added cannot be turned on
        // this way; dealRedPointLogic uses put directly where a key must be set regardless.
        if (mRedPointHashMap.containsKey(key)) {
            mRedPointHashMap.put(key, value);
        }
    }

    /**
     * 提供外部根据key值拿到相应的boolean值
     */
    public boolean getValueByKey(String key) {
        // An unknown key reads as false.
        if (mRedPointHashMap.containsKey(key)) {
            return mRedPointHashMap.get(key);
        }
        return false;
    }

    public void notifyUpdateRedPoint(Context context) {
        Intent intent = new Intent("update_red_point");
        context.sendBroadcast(intent);
    }

    public void hasCollect(Context context) {
        // Once this runs, has_collect is true whatever it was before; dealRedPointLogic reads it
        // for the collect badge.
        boolean needSendCollect = PreferenceHelper.readBoolean(context, "sp_app_config_gd", "has_collect", false);
        if (!needSendCollect) {
            PreferenceHelper.write(context, "sp_app_config_gd", "has_collect", true);
        }
    }

    /**
     * 处理接口数据导致的额外红点逻辑
     */
    public void dealRedPointLogic(Context context, UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
        if (userStaticsInfo != null) {
            // For a user who has ordered, the shake badge follows the once-per-day check and the
            // translate badge is off.
            if (userStaticsInfo.isOrdered()) {//用户已订单
                mRedPointHashMap.put(RedPointLogic.MAIN_FG_SHAKE_RED_POINT, judgeShowShakeRedPoint(context));//摇一摇显示逻辑
                mRedPointHashMap.put(RedPointLogic.MAIN_TRANSLATE_RED_POINT, false);//程序翻译提示
            } else {
                // A missing entry counts as true, which shows the translate badge and hides the
                // shake badge.
                boolean firstOpenSound = PreferenceHelper.readBoolean(context, RED_POINT_CONFIG, MAIN_FG_VOICE_CALL_RED_POINT, true);
                if (firstOpenSound) {//首次开启语音通话
                    mRedPointHashMap.put(RedPointLogic.MAIN_FG_SHAKE_RED_POINT, false);//摇一摇显示逻辑
                    mRedPointHashMap.put(RedPointLogic.MAIN_TRANSLATE_RED_POINT, true);//程序翻译提示
                } else {
                    mRedPointHashMap.put(RedPointLogic.MAIN_FG_SHAKE_RED_POINT, judgeShowShakeRedPoint(context));//摇一摇显示逻辑
                    mRedPointHashMap.put(RedPointLogic.MAIN_TRANSLATE_RED_POINT, false);//程序翻译提示
                }

            }
            // The push setting drives both the home records badge and the user-center records
            // badge together.
            if (AppHelper.getTeApplication(context).isPushEnabled()) {
                mRedPointHashMap.put(RedPointLogic.MAIN_FG_RECORDS_RED_POINT, true);//消息电话记录
                mRedPointHashMap.put(RedPointLogic.USERCENTER_TELEPHONE_RECORDS_RED_POINT, true);//个人中心消息
            } else {
                mRedPointHashMap.put(RedPointLogic.MAIN_FG_RECORDS_RED_POINT, false);//消息电话记录
                mRedPointHashMap.put(USERCENTER_TELEPHONE_RECORDS_RED_POINT, false);//个人中心消息
            }

            /***************翻译显示逻辑*********************/
            if (getValueByKey(RedPointLogic.MAIN_FG_VOICE_CALL_RED_POINT)) {//语音通话红点显示时
                // Overrides the translate value set above: it ends up equal to the voice-call
                // badge, which this method never sets, so this step must stay after the earlier
                // branches.
                changeRedPointData(RedPointLogic.MAIN_TRANSLATE_RED_POINT, true);//翻译小红点显示
            } else {
                changeRedPointData(RedPointLogic.MAIN_TRANSLATE_RED_POINT, false);//翻译小红点显示
            }

            /*********************************首页发现红点**************************************/
            if (userStaticsInfo.getCallTimes() == 1) {
                // The discovery badge needs exactly one call and a config entry that is missing or
                // true; this method only turns such badges on, and only initRedPoint turns them
                // off again.
                boolean firstDiscovery = PreferenceHelper.readBoolean(context, RED_POINT_CONFIG, MAIN_DISCOVERY_RED_POINT, true);
                if (firstDiscovery) {
                    changeRedPointData(RedPointLogic.MAIN_DISCOVERY_RED_POINT, true);
                }
            }

            /*********************************首页购物车红点**************************************/
            if (userStaticsInfo.getCallTimes() == 6) {
                // The cart badge needs exactly six calls, a config entry that is missing or true,
                // and no purchase; the inner check for six is always true at that point.
                boolean firstShopping = PreferenceHelper.readBoolean(context, RED_POINT_CONFIG, USERCENTER_SHOPPING_RED_POINT, true);
                if (firstShopping) {//首次购物车
                    if (!userStaticsInfo.isPurchased()) {//没有购买
                        if (userStaticsInfo.getCallTimes() == 6) {//通话6次
                            changeRedPointData(RedPointLogic.USERCENTER_SHOPPING_RED_POINT, true);//个人中心购物车红点
                        }
                    }
                }
            }
            /*********************************个人中心收藏红点*********************************/
            boolean hasCollect = PreferenceHelper.readBoolean(context, "sp_app_config_gd", "has_collect", false);
            // The collect badge needs has_collect true and a collect config entry that is missing
            // or true.
            boolean collect = PreferenceHelper.readBoolean(context, RED_POINT_CONFIG, USERCENTER_COLLECT_RED_POINT, true);
            if (hasCollect && collect) {
                changeRedPointData(RedPointLogic.USERCENTER_COLLECT_RED_POINT, true);
            }

            /******************************套餐礼包红点********************************/
            if (userStaticsInfo.getCoinShareNum() > 0) {
                changeRedPointData(RedPointLogic.USERCENTER_PACKAGE_RED_POINT, true);
            }
            /******************************优惠券红点********************************/
            int couponCount = PreferenceHelper.readInt(context, RED_POINT_CONFIG, USERCENTER_ORDERCOUPON_RED_POINT, 0);
            // Compares the server count with the stored count; for example, stored 2 and server 3
            // turns the badge on, while stored 3 leaves it as it is.
            if (userStaticsInfo.getCouponCount() > couponCount) {//新增了优惠券
                changeRedPointData(RedPointLogic.USERCENTER_ORDERCOUPON_RED_POINT, true);
            }


            // The "myself" badge is on when any of the five user-center badges is on.
            if (getValueByKey(RedPointLogic.USERCENTER_SHOPPING_RED_POINT) ||
                    getValueByKey(RedPointLogic.USERCENTER_COLLECT_RED_POINT) ||
                    getValueByKey(RedPointLogic.USERCENTER_PACKAGE_RED_POINT) ||
                    getValueByKey(RedPointLogic.USERCENTER_TELEPHONE_RECORDS_RED_POINT) ||
                    getValueByKey(USERCENTER_ORDERCOUPON_RED_POINT)) {
                changeRedPointData(RedPointLogic.MAIN_MYSELF_RED_POINT, true);//个人中心红点
            } else {
                changeRedPointData(RedPointLogic.MAIN_MYSELF_RED_POINT, false);//个人中心红点
            }
            notifyUpdateRedPoint(context);
        } else {
            // Without statistics, the shake badge still follows the date check, the records,
            // translate, coupon and "myself" badges are turned off, the other keys keep their
            // values, and a broadcast is still sent.
            mRedPointHashMap.put(RedPointLogic.MAIN_FG_SHAKE_RED_POINT, judgeShowShakeRedPoint(context));//摇一摇显示逻辑
            mRedPointHashMap.put(RedPointLogic.MAIN_TRANSLATE_RED_POINT, false);//程序翻译提示
            mRedPointHashMap.put(RedPointLogic.MAIN_FG_RECORDS_RED_POINT, false);//消息电话记录
            mRedPointHashMap.put(USERCENTER_TELEPHONE_RECORDS_RED_POINT, false);//个人中心消息

            changeRedPointData(RedPointLogic.USERCENTER_ORDERCOUPON_RED_POINT, false);//优惠券
            changeRedPointData(RedPointLogic.MAIN_MYSELF_RED_POINT, false);//个人中心红点
            notifyUpdateRedPoint(context);
        }
    }

    /**
     * 判断摇一摇是否显示红点
     */
    public boolean judgeShowShakeRedPoint(Context context) {
        // The stored time of the last shake is compared with now by calendar day in the default
        // time zone; for example, 21:00 one day against 09:00 the next gives different date
        // strings and returns true, and two times on the same day return false.
        long time = PreferenceHelper.readLong(context, RED_POINT_CONFIG, MAIN_FG_SHAKE_RED_POINT);
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String lastShakeTime = format.format(date);
        long currentTime = System.currentTimeMillis();
        Date date1 = new Date(currentTime);
        String currentTimes = format.format(date1);
        if (!currentTimes.equals(lastShakeTime)) {
            return true;
        }
        return false;
    }
}
