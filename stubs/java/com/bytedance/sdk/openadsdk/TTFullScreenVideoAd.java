// Stand-in for a Pangle full-screen video ad: showing it plays no video; it reports shown, complete and
// closed on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.MainLooper;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Unlike Pangle, this never reports bar clicks or skips.
        MainLooper.post(listener::onAdShow, listener::onVideoComplete, listener::onAdClose);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
