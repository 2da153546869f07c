/*
 * Manages the instant-messaging session that AppContextHolder holds, through one shared instance.
 * imLogin starts a session only when none exists, and it registers a kick-out listener at the same
 * time. When the session is kicked out and a user is set, the listener posts "other_logined" on
 * EventBus. If that user also has a non-empty id, it records the event, clears the user from
 * TeApplication and opens OfflineActivity. imLoginOut ends the session.
 */
package com.brarilin.tourism.common.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.offline.OfflineActivity;
import com.test.AppHelper;
import com.test.AppContextHolder;
import com.test.LoginCallback2;
import com.test.KitOutListener;
import com.test.EventTracker;

import de.greenrobot.event.EventBus;

/**
 * 小尾巴接入类
 */

public class ImManager {

    /**
     * Created lazily by getIntance and kept for the life of the process.
     */
    public static ImManager sImManager;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler mHandler;

    public ImManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ImManager getIntance() {
        if (sImManager == null) {
            synchronized (ImManager.class) {
                if (sImManager == null) {
                    sImManager = new ImManager();
                }
            }
        }
        return sImManager;
    }

    /**
     * IM登录
     *
     * @param userId
     */
    public void imLogin(final Context context, String userId) {
        // Login and listener setup both happen only when no session exists, so a call while logged
        // in changes nothing and keeps the earlier listener.
        if (!AppContextHolder.getInstance().isLoggedIn()) {
            // The outcome is only logged; the caller is never told whether login succeeded.
            AppContextHolder.getInstance().login(userId, new LoginCallback2() {
                @Override
                public void onLoginError(Throwable e) {
                    TLog.d("小尾巴登录失败" + e.toString());

                }

                @Override
                public void onLoginSuc() {
                    TLog.d("小尾巴登录成功");
                }
            });
            AppContextHolder.getInstance().setKitOutListener(new KitOutListener() {
                @Override
                public void onKitOut() {
                    TeApplication teApplication = AppHelper.getTeApplication(context);
                    // With no user set, a kick-out is ignored entirely.
                    if (teApplication.getUserBean() != null) {
                        EventBus.getDefault().post("other_logined");
                        // The event is posted whenever a user exists, but tracking, clearing the
                        // user and the offline screen also need a non-empty user id.
                        if (!TextUtils.isEmpty(teApplication.getUserBean().getUserId())) {
                            EventTracker.trackEvent(context, "A_kick_out", teApplication.getUserBean().getUserId());
                            teApplication.setUser((UserBean) null);
                            Intent intent = new Intent(context, OfflineActivity.class);
                            // The context passed to imLogin may not be an Activity, and starting
                            // an activity from such a context requires this flag.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }


    public void imLoginOut() {
        AppContextHolder.getInstance().logout();
    }

}
