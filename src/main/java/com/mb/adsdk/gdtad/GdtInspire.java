/*
 * Loads a rewarded video ad, shows it when asked and relays its events, including the reward. The
 * constructor registers a listener and calls loadAD, and show passes an Activity to showAD. Load,
 * cache, show, click and close map one to one onto MbInspireListener. Errors go to MbListener.fail
 * with the SDK's code and message.
 */
package com.mb.adsdk.gdtad;

import android.app.Activity;

import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtInspire {

    private RewardVideoAD rewardVideoAD;

    public GdtInspire(Activity activity, AdModel adModel, MbInspireListener mbInspireListener,
                      MbListener mbListener) {
        rewardVideoAD = new RewardVideoAD(activity, adModel.getCodeNo(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                mbInspireListener.onAdLoad();
            }

            @Override
            public void onVideoCached() {
                mbInspireListener.onAdCache();
            }

            @Override
            public void onADShow() {
                mbInspireListener.onAdShow();
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map is dropped, so callers learn only that a reward was earned.
                mbInspireListener.onAdReward();
            }

            @Override
            public void onADClick() {
                mbInspireListener.onAdClick();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                mbInspireListener.onAdDismiss();
            }

            @Override
            public void onError(AdError adError) {
                mbListener.fail(adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }

    public void show(Activity activity) {
        // Skipped for a null activity, or after isDestroy has cleared the field.
        if (activity != null && rewardVideoAD != null) {
            rewardVideoAD.showAD(activity);
        }
    }

    public void isDestroy(){
        if(rewardVideoAD != null) {
            // Only drops the reference, so a later show does nothing; no SDK release call is made.
            rewardVideoAD = null;
        }
    }
}
