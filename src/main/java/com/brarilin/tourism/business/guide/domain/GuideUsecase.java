/*
 * Decides whether each in-app guide screen should still be shown, and keeps the user's choices in
 * the sp_app_config_gd preferences. setShowSate stores a flag for each key, setShowTime stores the
 * current time in milliseconds as a string, and getShowSate combines the two. The guide activities
 * call setShowTime with their matching time key when they open, and setShowSate when their
 * checkbox changes.
 */
package com.brarilin.tourism.business.guide.domain;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.Utils;
import com.test.AppContextHolder;

/**
 * 引导view显示的用例
 */
public class GuideUsecase {
    /**
     * The shared instance, created on first use by getInstance.
     */
    public static GuideUsecase instance;

    /**
     * Returns an existing instance without locking. Otherwise it locks the class and checks again,
     * so only one instance is created even if several threads arrive at once.
     */
    public static GuideUsecase getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (GuideUsecase.class) {
            if (instance == null) {
                instance = new GuideUsecase();
            }
            return instance;
        }
    }

    /**
     * Returns true while the key's flag is unset or true. Once the flag is false, it returns the
     * negation of Utils.isToday on the last show time. That time is read from
     * show_call_guide_time, show_buy_guide_time or show_bind_guide_time. Any other key keeps the
     * current time.
     */
    public boolean getShowSate(String key) {
        //是否继续显示
        boolean isShow = true;
        //获取当前时间毫秒数
        String time = System.currentTimeMillis() + "";
        //获取配置
        isShow = PreferenceHelper.readBoolean(AppContextHolder.getInstance().getContext(),
                "sp_app_config_gd",
                key,
                true);
        //获取上次显示时间
        if (key.equals("show_call_guide")) {
            //通话引导
            time = PreferenceHelper.readString(AppContextHolder.getInstance().getContext(),
                    "sp_app_config_gd",
                    "show_call_guide_time",
                    System.currentTimeMillis() + "");
        }
        // A missing time value falls back to the current time.
        if (key.equals("show_buy_guide")) {
            //购买引导
            time = PreferenceHelper.readString(AppContextHolder.getInstance().getContext(),
                    "sp_app_config_gd",
                    "show_buy_guide_time",
                    System.currentTimeMillis() + "");
        }
        if (key.equals("show_bind_guide")) {
            //录入引导
            time = PreferenceHelper.readString(AppContextHolder.getInstance().getContext(),
                    "sp_app_config_gd",
                    "show_bind_guide_time",
                    System.currentTimeMillis() + "");
        }
        // The stored time only matters when the flag has been set to false.
        if (isShow) {
            return true;
        } else {//判断时间
            return !Utils.isToday(AppContextHolder.getInstance().getContext(), time);
        }
    }

    public void setShowSate(String key,
                            boolean isShow) {
        PreferenceHelper.write(AppContextHolder.getInstance().getContext(),
                "sp_app_config_gd",
                key,
                isShow);

    }

    /**
     * The key is the full time key, such as show_buy_guide_time, not the flag key.
     */
    public void setShowTime(String key) {
        PreferenceHelper.write(AppContextHolder.getInstance().getContext(),
                "sp_app_config_gd",
                key,
                System.currentTimeMillis() + "");

    }

}
