/*
 * Loads a Pangolin full-screen video ad and shows it on request. The constructor starts the load,
 * and load errors go to mbListener. On load it attaches the show, click and close listener and
 * then reports onAdLoad; the caching callback reports onAdCache. show then plays the stored ad in
 * the given activity.
 */
package com.mb.adsdk.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

public class MbTTFullScreen {
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd ttFullScreenVideoAd;

    /**
     * 穿山甲全屏广告
     *
     * @param activity               上下文
     * @param adModel                数据
     * @param mbInsertListener       回调
     */
    public MbTTFullScreen(Activity activity, AdModel adModel, MbInsertListener mbInsertListener, MbListener mbListener) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The accepted size is fixed at 500 by 500 instead of coming from the caller; no ad count
        // is set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getCodeNo())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setUserID(adModel.getUserId())
                .setDownloadType(adModel.getDownType())
                .setOrientation(1).build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                mbListener.fail(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ttFullScreenVideoAd = ad;
                // The listener is attached before onAdLoad, so a show() started from onAdLoad
                // already reports show, click and close.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        mbInsertListener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        mbInsertListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        mbInsertListener.onAdDismiss();
                    }

                    // Completion and skipping are not forwarded; the caller learns the ad ended
                    // only through onAdClose.
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mbInsertListener.onAdLoad();
            }

            // Only the overload that receives the ad reports onAdCache; this no-argument one does
            // nothing.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                mbInsertListener.onAdCache();
            }

        });
    }

    /**
     * Silently does nothing when activity is null or the load has not yet succeeded.
     */
    public void show(Activity activity) {
        if (activity != null && ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Only drops the reference; no SDK release call is made.
     */
    public void isDestroy() {
        if (ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd = null;
        }
    }
}
