// Stand-in for the GroMore feed loader: a request with a code id loads the asked number of placeholder ads,
// reported on the main looper; a request without a code id fails.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

import adstandin.MainLooper;

public class GMUnifiedNativeAd extends GMBaseAd {

    public GMUnifiedNativeAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        if (failsWithoutCodeId(callback::onAdLoadedFail)) {
            return;
        }
        List<GMNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.getAdCount(); i++) {
            ads.add(new GMNativeAd(activity));
        }
        MainLooper.post(() -> callback.onAdLoaded(ads));
    }
}
