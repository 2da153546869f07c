/*
 * Callbacks ShareBabiPresentation drives, covering screen states, dialogs and loading, plus the
 * getters it reads for the friend's phone and amount text.
 */
package com.brarilin.tourism.business.usercenter.presentation;

/**
 * 分享比比
 */

public interface ShareBabiView {
    void showBabiInsufficient();
    void showShareBabi();
    void showUnlogin();
    void showBuyBabiDialog(String comminBabiTip);
    void showShareDialog();
    void showShareConentDialog(String babiNum, String tipContent);
    String getFriendPhone();
    String getShareBabiNum();
    void createLoaing();
    void dismissLoading();
}
