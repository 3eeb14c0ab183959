// Stand-in for a GroMore interstitial: a load with a code id reports loaded; showing it reports shown and
// closed, all on the main looper.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import adstandin.MainLooper;

public class GMInterstitialAd extends GMBaseAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void loadAd(GMAdSlotInterstitial adSlot, GMInterstitialAdLoadCallback callback) {
        if (failsWithoutCodeId(callback::onInterstitialLoadFail)) {
            return;
        }
        MainLooper.post(callback::onInterstitialLoad);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        MainLooper.post(listener::onInterstitialShow, listener::onInterstitialClosed);
    }
}
