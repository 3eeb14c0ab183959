/*
 * Loads one full-screen video ad and shows it later on request. The constructor starts loading. On
 * success it stores the first ad and a portrait play configuration, and it maps click, page
 * dismiss and playback start to MbInsertListener. It then reports onAdLoad and onAdCache. show
 * only works after that callback, because both fields are null until then. Errors and empty
 * results go to MbListener.fail, and isDestroy clears the ad so later show calls do nothing.
 */
package com.mb.adsdk.kuaisad;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class KsFullScreen {
    private KsFullScreenVideoAd ksFullScreenVideoAd;
    private KsVideoPlayConfig ksVideoPlayConfig;

    public KsFullScreen(final Activity activity, AdModel adModel, final MbInsertListener mbInsertListener, final MbListener mbListener) {
        KsScene scene = new KsScene.Builder(Long.parseLong(adModel.getCodeNo()))
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                mbListener.fail(code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only the count; an empty load list after it reports the failure, once.
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // An empty list reports code 0 and returns before list.get(0), so the ad field
                // stays null and show stays a no-op.
                if (list.isEmpty()) {
                    mbListener.fail(0, "快手全屏无数据");
                    return;
                }
                ksFullScreenVideoAd = list.get(0);
                // showLandscape(false) asks for portrait playback. The config is stored beside the
                // ad because show passes both together.
                ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();

                ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        mbInsertListener.onAdClick();
                    }

                    @Override
                    public void onPageDismiss() {
                        // Closing the ad page is what the caller sees as dismiss. Skip and play
                        // end are left silent.
                        mbInsertListener.onAdDismiss();
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // Playback start is what gets reported as onAdShow for this format.
                        mbInsertListener.onAdShow();
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mbInsertListener.onAdLoad();
                mbInsertListener.onAdCache();
            }
        });
    }

    public void show(Activity activity) {
        // The call needs a non-null activity and a loaded ad. A call made before load finishes or
        // after isDestroy is ignored without any callback.
        if (activity != null && ksFullScreenVideoAd != null) {
            ksFullScreenVideoAd.showFullScreenVideoAd(activity, ksVideoPlayConfig);
        }
    }

    public void isDestroy() {
        if (ksFullScreenVideoAd != null) {
            ksFullScreenVideoAd = null;
        }
    }

}
