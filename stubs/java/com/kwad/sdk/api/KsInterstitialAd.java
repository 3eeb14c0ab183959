// Stand-in for a Kuaishou interstitial ad: showing it reports shown, closed and page dismissed on the main
// looper.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.MainLooper;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig videoPlayConfig) {
        MainLooper.post(listener::onAdShow, listener::onAdClosed, listener::onPageDismiss);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
