/*
 * Insert-ad callbacks covering load, cache, show, click, dismiss and coded errors.
 */
package com.mb.adsdk.interfaces;

public interface MbInsertListener {
    void onAdShow();

    void onAdDismiss();

    void onAdError(int code, String message);

    void onAdCache();

    void onAdLoad();

    void onAdClick();
}
