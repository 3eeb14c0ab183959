// Stand-in for a GroMore full-screen video ad: a load with a code id reports loaded and cached; showing it
// plays no video and reports shown, complete and closed, all on the main looper.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import adstandin.MainLooper;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void loadAd(GMAdSlotFullVideo adSlot, GMFullVideoAdLoadCallback callback) {
        if (failsWithoutCodeId(callback::onFullVideoLoadFail)) {
            return;
        }
        MainLooper.post(callback::onFullVideoAdLoad, callback::onFullVideoCached);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        MainLooper.post(listener::onFullVideoAdShow, listener::onVideoComplete, listener::onFullVideoAdClosed);
    }
}
