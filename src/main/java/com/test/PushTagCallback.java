/*
 * Receives the push SDK's result for setting tags. Code 0 logs success. The timeout code posts
 * MSG_SET_TAGS to the initializer's handler one minute later, to retry. Any other code is logged
 * as an error.
 */
package com.test;

import com.brarilin.framework.utlis.TLog;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * 推送标签设置结果; 超时(6002)时一分钟后重试
 */
public class PushTagCallback implements TagAliasCallback {
    public static final int CODE_TIMEOUT = 6002;
    /**
     * 60 * 1000 = 60000 milliseconds, the delay passed to sendMessageDelayed.
     */
    public static final long RETRY_DELAY = 60 * 1000;

    public final AppInitializer2 initializer;

    public PushTagCallback(AppInitializer2 initializer) {
        this.initializer = initializer;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        if (code == 0) {
            TLog.d("set push tags success: " + tags);
        } else if (code == CODE_TIMEOUT) {
            AppInitializer2.getHandler(initializer).sendMessageDelayed(
                    AppInitializer2.getHandler(initializer).obtainMessage(PushTagHandler.MSG_SET_TAGS), RETRY_DELAY);
        } else {
            TLog.e("set push tags failed: " + code);
        }
    }
}
