// Stand-in for the Kaijia splash listener.
package com.kaijia.adsdk.Interface;

public interface KjSplashAdListener {
    void onAdClick();

    void onAdShow();

    void onAdDismiss();

    void onFailed(String message);

    void onAdReWard(int type);

    void onADLoaded();

    void onADExposure();
}
