// Stand-in for a GroMore full-screen video ad: a load with a code id reports loaded and cached; showing it
// plays no video and reports shown, complete and closed, all on the main looper.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import adstandin.MainLooper;

public class GMFullVideoAd extends GMBaseAd {
    /** For tests: showing reports a show failure (code 1) instead. */
    public static boolean showFails;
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
        if (showFails) {
            MainLooper.post(() -> listener.onFullVideoAdShowFail(new AdError(1, "show failed")));
            return;
        }
        MainLooper.post(listener::onFullVideoAdShow, listener::onVideoComplete, listener::onFullVideoAdClosed);
    }
}
