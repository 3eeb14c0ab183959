/*
 * Loads one interstitial ad and shows it later on request. The constructor sends a single-ad
 * request. On load, the first ad and a default play configuration are stored, and click, show and
 * close events are routed to MbInsertListener before onAdLoad and onAdCache fire. Request errors
 * and an empty list go to MbListener.fail instead. show depends on that stored state: it does
 * nothing until the load callback has run, and nothing again once isDestroy has cleared the ad.
 */
package com.mb.adsdk.kuaisad;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class KsInsert {
    private KsInterstitialAd ksInterstitialAd;
    private KsVideoPlayConfig ksVideoPlayConfig;

    public KsInsert(final Activity activity, AdModel adModel, final MbInsertListener mbInsertListener, final MbListener mbListener) {
        KsScene scene = new KsScene.Builder(Long.parseLong(adModel.getCodeNo()))
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                mbListener.fail(code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only the count; an empty load list after it reports the failure, once.
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                if (list.isEmpty()) {
                    // Code 0 marks this as a local empty-result failure rather than an SDK error
                    // code, and the early return keeps list.get(0) from running on an empty list.
                    mbListener.fail(0, "快手无插屏广告");
                    return;
                }
                ksInterstitialAd = list.get(0);
                // Default builder settings are used, whereas the full-screen and reward formats
                // set showLandscape(false).
                ksVideoPlayConfig = new KsVideoPlayConfig.Builder().build();
                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        mbInsertListener.onAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        mbInsertListener.onAdShow();
                    }

                    @Override
                    public void onAdClosed() {
                        // Dismiss comes only from onAdClosed. onPageDismiss below does nothing, so
                        // a close is reported once through this path.
                        mbInsertListener.onAdDismiss();
                    }

                    @Override
                    public void onPageDismiss() {
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }

                    @Override
                    public void onSkippedAd() {
                    }
                });
                // onAdLoad and onAdCache are reported together right after storing the ad, so the
                // caller may call show as soon as onAdCache arrives.
                mbInsertListener.onAdLoad();
                mbInsertListener.onAdCache();
            }
        });
    }

    public void show(Activity activity) {
        // Without an activity or a loaded ad the request is ignored and no callback reports it.
        if (activity != null && ksInterstitialAd != null) {
            ksInterstitialAd.showInterstitialAd(activity, ksVideoPlayConfig);
        }
    }

    public void isDestroy() {
        if (ksInterstitialAd != null) {
            ksInterstitialAd = null;
        }
    }
}
