/*
 * Describes one selectable tag for sharing coins: its tag, its text, and a mutable check flag used
 * for the selection state.
 */
package com.brarilin.tourism.common.bean;

/**
 * 分享巴币的标签
 */
public class ShareBabiTagBean {
    public String tag;
    public String content;
    public boolean check;//是否选中

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Lets a list toggle selection in place without rebuilding the item.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
