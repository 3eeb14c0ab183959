// Stand-in for a Kuaishou splash ad: a placeholder view that reports when it shows, clicks on it, and the
// end of its showing a few seconds later.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class KsSplashScreenAd {
    /** For tests: once on screen, the ad reports a show error (code 1) instead of its showing. */
    public static boolean showFails;

    /**
     * No skip button here, so onSkippedAd never comes, unlike the SDK's splash.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        PlaceholderAdView view = new PlaceholderAdView(context);
        view.setOnShown(() -> {
            if (showFails) {
                listener.onAdShowError(1, "show failed");
                return;
            }
            listener.onAdShowStart();
            MainLooper.postDelayed(listener::onAdShowEnd, MainLooper.SPLASH_MILLIS);
        });
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
