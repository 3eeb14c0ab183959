/*
 * Rewarded-video callbacks; GromoreInspire calls all of them except onAdError.
 */
package com.mb.adsdk.interfaces;

public interface MbInspireListener {
    void onAdShow();

    void onAdDismiss();

    void onAdReward();

    void onAdClick();

    void onAdError(int code, String message);

    void onAdLoad();

    void onAdCache();
}
