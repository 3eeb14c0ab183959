/*
 * Loads a Pangolin splash ad and places its view in the caller's container. Errors and timeouts go
 * to mbListener, which MbSplash uses to move on to its next platform. A loaded ad replaces the
 * container's contents, gets its interaction listener and is reported through onAdLoad. Skip and
 * natural end both arrive as onAdDismiss.
 */
package com.mb.adsdk.ttad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.interfaces.MbSplashListener;
import com.mb.adsdk.model.AdModel;

public class MbTTSplash {
    private TTAdNative mTTAdNative;
    private TTSplashAd ttSplashAd;

    /**
     * 穿山甲开屏广告
     *
     * @param activity            上下文
     * @param adModel             数据
     * @param splashView          广告显示view
     * @param mbSplashListener    回调
     */
    public MbTTSplash(Activity activity, AdModel adModel, FrameLayout splashView, MbSplashListener mbSplashListener, MbListener mbListener) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The accepted size is fixed at 1080 by 1920; the button type and download type come from
        // AdModel.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getCodeNo())
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID(adModel.getUserId())
                .setSplashButtonType(adModel.getSplashType())
                .setDownloadType(adModel.getDownType())
                .build();
        // The trailing 4000 is passed to loadSplashAd as its timeout, and exceeding it leads to
        // onTimeout.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                mbListener.fail(code, message);
            }

            @Override
            public void onTimeout() {
                // A timeout is reported with code 0, like an error, so the caller falls back the
                // same way.
                mbListener.fail(0, "超时");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ttSplashAd = ad;
                // Existing children are removed so only this ad shows. With a null container the
                // ad still loads and onAdLoad still fires, but nothing is attached.
                if (splashView != null) {
                    splashView.removeAllViews();
                    splashView.addView(ad.getSplashView());
                }
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        mbSplashListener.onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        mbSplashListener.onAdShow();
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping and the countdown ending are both reported as onAdDismiss, so
                        // the caller cannot tell them apart.
                        mbSplashListener.onAdDismiss();
                    }

                    @Override
                    public void onAdTimeOver() {
                        mbSplashListener.onAdDismiss();
                    }
                });
                mbSplashListener.onAdLoad();
            }
        },4000);
    }

    /**
     * Only drops the reference; no SDK release call is made.
     */
    public void isDestroy() {
        if (ttSplashAd != null) {
            ttSplashAd = null;
        }
    }
}
