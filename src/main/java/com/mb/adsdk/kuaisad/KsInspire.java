/*
 * Loads one rewarded video ad and plays it later on request. The constructor sends a single-ad
 * request. The load callback stores the first ad with a portrait play configuration and maps
 * click, page dismiss, playback start and reward verification to MbInspireListener. It then
 * reports onAdLoad and onAdCache. Errors and an empty list go to MbListener.fail. show needs that
 * stored ad, so calls before load or after isDestroy do nothing.
 */
package com.mb.adsdk.kuaisad;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class KsInspire {
    private KsRewardVideoAd ksRewardVideoAd;
    private KsVideoPlayConfig ksVideoPlayConfig;

    public KsInspire(final Activity activity, AdModel adModel, final MbInspireListener mbInspireListener, final MbListener mbListener) {
        KsScene scene = new KsScene.Builder(Long.parseLong(adModel.getCodeNo()))
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                mbListener.fail(code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only the count; an empty load list after it reports the failure, once.
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // An empty list reports code 0 and returns early, leaving the ad null so a later
                // show call is skipped.
                if (list.isEmpty()) {
                    mbListener.fail(0, "快手无激励视频广告");
                    return;
                }
                ksRewardVideoAd = list.get(0);
                // showLandscape(false) requests portrait playback. The config is kept with the ad
                // because show needs both.
                ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        mbInspireListener.onAdClick();
                    }

                    @Override
                    public void onPageDismiss() {
                        // The caller learns of the ad ending only through page dismiss. Play end
                        // and skip-to-end are not forwarded.
                        mbInspireListener.onAdDismiss();
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoSkipToEnd(long playDuration) {
                    }

                    @Override
                    public void onVideoPlayStart() {
                        mbInspireListener.onAdShow();
                    }

                    @Override
                    public void onRewardVerify() {
                        // onRewardVerify is the only path to onAdReward. Step-wise verification
                        // below is ignored, so a reward is reported only when this callback
                        // arrives.
                        mbInspireListener.onAdReward();
                    }

                    public void onRewardStepVerify(int i, int i1) {
                    }
                });
                // Both load and cache are signalled at once after setup, so show can follow
                // onAdCache directly.
                mbInspireListener.onAdLoad();
                mbInspireListener.onAdCache();
            }
        });
    }

    public void show(Activity activity) {
        // Requires a non-null activity and a loaded ad. Otherwise the call returns without playing
        // or reporting anything.
        if (activity != null && ksRewardVideoAd != null) {
            ksRewardVideoAd.showRewardVideoAd(activity, ksVideoPlayConfig);
        }

    }

    public void isDestroy() {
        if (ksRewardVideoAd != null) {
            ksRewardVideoAd = null;
        }
    }
}
