package com.brarilin.tourism.common.inter;

/**
 * 应用内推送弹窗的操作
 */
public abstract class AppPushListener {

    /**
     * 关闭(滑走)弹窗
     */
    public abstract void onClickClose();

    /**
     * 点击弹窗内容
     */
    public abstract void onClickContent();

    /**
     * 弹窗到时自动关闭
     */
    public abstract void onTimeOut();
}
