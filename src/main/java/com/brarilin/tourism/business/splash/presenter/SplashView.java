package com.brarilin.tourism.business.splash.presenter;

/**
 * What the splash presenter asks of its screen: the next screen, the ad and its countdown.
 */
public interface SplashView {
    void goMainActivity();

    /**
     * Opens the ad's page; adUrl is the address the ad links to.
     */
    void goADActivity(String adUrl);

    void goGuideActivity();

    /**
     * Shows the cached ad image stored at the given file path and starts the countdown.
     */
    void showADImage(String url);

    /**
     * Called on every way out of the splash, so the countdown cannot trigger a second move.
     */
    void cancleCountTimer();

    /**
     * Goes to the main screen with a call order built from the ad's translator info (JSON).
     */
    void gotoCall(String translatorInfo);
}
