/*
 * Loads and shows a splash ad through KjSplashAd in one step. The constructor builds the ad for
 * the model's code and the given container, then forwards click, show, dismiss and load to
 * MbSplashListener. Failures go to MbListener.fail, and loadAndShowAd starts everything right
 * away.
 */
package com.mb.adsdk.kjad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.kaijia.adsdk.Interface.KjSplashAdListener;
import com.kaijia.adsdk.Tools.KjSplashAd;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.interfaces.MbSplashListener;
import com.mb.adsdk.model.AdModel;

/**
 * 开加开屏信息
 */
public class MbKjSplash {

    private KjSplashAd kjSplashAd;

    public MbKjSplash(Activity activity, AdModel adModel, FrameLayout splashView, final MbSplashListener mbSplashListener, final MbListener mbListener) {
        kjSplashAd = new KjSplashAd(activity, adModel.getCodeNo(), splashView, new KjSplashAdListener() {
            /**
             * 广告点击回调
             */
            @Override
            public void onAdClick() {
                mbSplashListener.onAdClick();
            }

            /**
             * 广告展示回调
             */
            @Override
            public void onAdShow() {
                mbSplashListener.onAdShow();
            }

            /**
             * 广告销毁回调
             */
            @Override
            public void onAdDismiss() {
                mbSplashListener.onAdDismiss();
            }

            /**
             * 广告错误回调
             */
            @Override
            public void onFailed(String message) {
                // The failure callback gives only a message, so every failure is reported with
                // code 0.
                mbListener.fail(0, message);
            }

            /**
             * 广告奖励回调
             */
            @Override
            public void onAdReWard(int type) {

            }

            @Override
            public void onADLoaded() {
                mbSplashListener.onAdLoad();
            }

            @Override
            public void onADExposure() {

            }
        });

        //加载和展示广告
        kjSplashAd.loadAndShowAd();
    }

    /**
     * Only drops the reference; no method of KjSplashAd is called.
     */
    public void isDestroy() {
        if (kjSplashAd != null) {
            kjSplashAd = null;
        }
    }
}
