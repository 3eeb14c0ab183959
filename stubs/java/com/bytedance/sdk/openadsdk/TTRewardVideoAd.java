// Stand-in for a Pangle rewarded video ad: showing it plays no video; it reports shown, reward verified and
// closed on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.MainLooper;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        // Unlike Pangle, this never reports bar clicks.
        MainLooper.post(listener::onAdShow, listener::onRewardVerify, listener::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify();

        void onAdClose();
    }
}
