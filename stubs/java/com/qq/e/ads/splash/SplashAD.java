// Stand-in for the GDT splash: with a code id it puts a placeholder ad view into the container, reports
// loaded, then presented and exposure when it shows, clicks on it, and dismissed a few seconds later, all
// on the main looper. Without a code id it fails.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstandin.EmptyCodeId;
import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class SplashAD {
    private final String codeId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String codeId, SplashADListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (EmptyCodeId.reportedIfEmpty(codeId, (code, message) -> listener.onNoAD(new AdError(code, message)))) {
            return;
        }
        PlaceholderAdView view = new PlaceholderAdView(container.getContext());
        // onADTick is never called here; the SDK reports the countdown through it.
        view.setOnShown(() -> {
            listener.onADPresent();
            listener.onADExposure();
            MainLooper.postDelayed(listener::onADDismissed, MainLooper.SPLASH_MILLIS);
        });
        view.setOnClickListener(v -> listener.onADClicked());
        // the ad never expires
        MainLooper.post(() -> listener.onADLoaded(Long.MAX_VALUE), () -> container.addView(view));
    }
}
