// Stand-in for a GroMore banner: a load with a code id makes a placeholder view that reports when it shows
// and clicks on it, and reports loaded on the main looper.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private PlaceholderAdView view;

    public GMBannerAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        if (failsWithoutCodeId(callback::onAdFailedToLoad)) {
            return;
        }
        view = new PlaceholderAdView(activity);
        view.setOnShown(() -> listener.onAdShow());
        view.setOnClickListener(v -> listener.onAdClicked());
        MainLooper.post(callback::onAdLoaded);
    }

    public View getBannerView() {
        return view;
    }
}
