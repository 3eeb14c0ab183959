// Stand-in for the Kaijia splash: with a code id it puts a placeholder ad view into the container, reports
// loaded, then shown and exposure when it shows, clicks on it, and dismissed a few seconds later, all on
// the main looper. Without a code id it fails.
package com.kaijia.adsdk.Tools;

import android.app.Activity;
import android.view.ViewGroup;

import com.kaijia.adsdk.Interface.KjSplashAdListener;

import adstandin.EmptyCodeId;
import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class KjSplashAd {
    private final Activity activity;
    private final String codeId;
    private final ViewGroup container;
    private final KjSplashAdListener listener;

    public KjSplashAd(Activity activity, String codeId, ViewGroup container, KjSplashAdListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.container = container;
        this.listener = listener;
    }

    public void loadAndShowAd() {
        if (EmptyCodeId.reportedIfEmpty(codeId, (code, message) -> listener.onFailed(message))) {
            return;
        }
        PlaceholderAdView view = new PlaceholderAdView(activity);
        view.setOnShown(() -> {
            listener.onAdShow();
            listener.onADExposure();
            MainLooper.postDelayed(listener::onAdDismiss, MainLooper.SPLASH_MILLIS);
        });
        view.setOnClickListener(v -> listener.onAdClick());
        MainLooper.post(listener::onADLoaded, () -> container.addView(view));
    }
}
