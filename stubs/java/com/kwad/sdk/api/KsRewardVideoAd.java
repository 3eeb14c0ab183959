// Stand-in for a Kuaishou rewarded video ad: showing it plays no video; it reports play start, play end,
// reward verified and page dismissed on the main looper.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.MainLooper;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig videoPlayConfig) {
        MainLooper.post(listener::onVideoPlayStart, listener::onVideoPlayEnd, listener::onRewardVerify,
                listener::onPageDismiss);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
