// Stand-in for a GroMore splash: a load with a code id reports success on the main looper; showing it puts
// a placeholder view into the container that reports when it shows, clicks on it, and dismissed a few
// seconds later.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        if (failsWithoutCodeId(callback::onSplashAdLoadFail)) {
            return;
        }
        MainLooper.post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        PlaceholderAdView view = new PlaceholderAdView(activity);
        view.setOnShown(() -> {
            listener.onAdShow();
            MainLooper.postDelayed(listener::onAdDismiss, MainLooper.SPLASH_MILLIS);
        });
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view);
    }
}
