/*
 * Banner-ad callbacks; dismiss, render and load each hand over the ad's view.
 */
package com.mb.adsdk.interfaces;

import android.view.View;

/**
 * banner接口
 */
public interface MbBannerListener {
    void onAdShow();

    void onAdDismiss(View view);

    void onAdClick();

    void onAdRender(View view);

    void onAdLoad(View view);

    void onAdError(int code, String message);
}
