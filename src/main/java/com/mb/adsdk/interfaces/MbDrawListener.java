/*
 * Draw-ad callbacks, where render and load pass an Object alongside the view.
 */
package com.mb.adsdk.interfaces;

import android.view.View;

public interface MbDrawListener {
    void onAdShow();

    void onAdDismiss();

    void onAdClick();

    void onAdRender(View view, Object object);

    void onAdLoad(View view, Object object);

    void onAdError(int code, String message);
}
