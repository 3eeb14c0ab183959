/*
 * Splash callbacks; GromoreSplash uses onAdError only for show failures.
 */
package com.mb.adsdk.interfaces;

/**
 * 广告接口
 */
public interface MbSplashListener {
    void onAdLoad();

    void onAdShow();

    void onAdDismiss();

    void onAdClick();

    void onAdError(int code, String message);
}
