// Stand-in for a GroMore rewarded video: a load with a code id reports loaded and cached; showing it plays
// no video and reports shown, complete, reward verified and closed, all on the main looper.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import adstandin.MainLooper;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        if (failsWithoutCodeId(callback::onRewardVideoLoadFail)) {
            return;
        }
        MainLooper.post(callback::onRewardVideoAdLoad, callback::onRewardVideoCached);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        MainLooper.post(listener::onRewardedAdShow, listener::onVideoComplete,
                () -> listener.onRewardVerify(new RewardItem()), listener::onRewardedAdClosed);
    }
}
