// Stand-in for a Kuaishou full-screen video ad: showing it plays no video; it reports play start, play end
// and page dismissed on the main looper.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.MainLooper;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig videoPlayConfig) {
        MainLooper.post(listener::onVideoPlayStart, listener::onVideoPlayEnd, listener::onPageDismiss);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
