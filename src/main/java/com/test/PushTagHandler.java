/*
 * Handler on the given looper. On MSG_SET_TAGS it submits the initializer's tags, together with
 * its alias callback, to the push SDK; other messages are ignored. Tags are read when the message
 * is handled, so a delayed retry sends the tags current at that moment.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置推送标签; 消息1001时向推送服务提交当前的标签
 */
public class PushTagHandler extends Handler {
    public static final int MSG_SET_TAGS = 1001;

    public final AppInitializer2 initializer;

    public PushTagHandler(AppInitializer2 initializer, Looper looper) {
        super(looper);
        this.initializer = initializer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_SET_TAGS) {
            JPushInterface.setTags(AppInitializer2.getContext(initializer), initializer.tags,
                    AppInitializer2.getAliasCallback(initializer));
        }
    }
}
