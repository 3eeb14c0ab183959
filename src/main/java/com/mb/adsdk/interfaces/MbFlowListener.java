/*
 * Flow-ad callbacks; render, dismiss and load each hand over the ad's view.
 */
package com.mb.adsdk.interfaces;

import android.view.View;

public interface MbFlowListener {
    void onAdShow();

    void onAdClick();

    void onAdRender(View view);

    void onAdDismiss(View view);

    void onAdLoad(View view);

    void onAdError(int code, String message);
}
