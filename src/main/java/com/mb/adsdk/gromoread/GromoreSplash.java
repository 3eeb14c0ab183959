/*
 * Loads a GroMore splash ad and shows it at once in a supplied FrameLayout. The constructor
 * creates the ad for the model's code and attaches a listener that forwards click, show, show
 * failure, skip and dismiss to MbSplashListener. It then builds a slot (1080×1920 px, preload,
 * muted, 4000 ms timeout, button and download type from the model) and loads. On success it logs
 * bidding entries, calls onAdLoad and shows into splashView. Load failure and timeout go to
 * MbListener.fail.
 */
package com.mb.adsdk.gromoread;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.interfaces.MbSplashListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class GromoreSplash {
    private static final String TAG = "Gromore开屏信息";
    private GMSplashAd gmSplashAd;

    public GromoreSplash(Activity activity, AdModel adModel, FrameLayout splashView, MbSplashListener mbSplashListener, MbListener mbListener) {
        // The field is assigned before any callback can run, so the null check in the load-success
        // path only sees null after isDestroy.
        gmSplashAd = new GMSplashAd(activity, adModel.getCodeNo());
        gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                mbSplashListener.onAdClick();
            }

            @Override
            public void onAdShow() {
                mbSplashListener.onAdShow();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                // Only show failures reach onAdError; load failures go to MbListener instead.
                mbSplashListener.onAdError(adError.code, adError.message);
            }

            @Override
            public void onAdSkip() {
                // A skip is reported as a dismiss, so callers cannot tell a skip from a normal
                // close.
                mbSplashListener.onAdDismiss();
            }

            @Override
            public void onAdDismiss() {
                mbSplashListener.onAdDismiss();
            }
        });
        //创建splash广告请求参数AdSlot
        GMAdSlotSplash splashAdSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920) //单位PX
                .setSplashPreLoad(true)//是否支持开屏预加载
                .setMuted(true) //是否静音
                .setTimeOut(4000) //请求超时时间，单位ms
                .setSplashButtonType(adModel.getSplashType())
                .setDownloadType(adModel.getDownType())
                .build();
        //发起广告请求，加载广告
        gmSplashAd.loadAd(splashAdSlot, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                mbListener.fail(adError.code, adError.message);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                //获取广告信息后展示
                if (gmSplashAd != null) {
                    List<GMAdEcpmInfo> list = gmSplashAd.getMultiBiddingEcpm();
                    if (list != null) {
                        for (GMAdEcpmInfo adEcpmInfo : list) {
                            Log.e(TAG, "多阶+client相关信息 AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() +
                                    "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() +
                                    "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() +
                                    "  PreEcpm:" + adEcpmInfo.getPreEcpm() +
                                    "  LevelTag:" + adEcpmInfo.getLevelTag() +
                                    "  ErrorMsg:" + adEcpmInfo.getErrorMsg());
                        }
                    }
                    mbSplashListener.onAdLoad();
                    // onAdLoad runs before showAd, so the caller hears of the load just before the
                    // ad is placed in splashView.
                    gmSplashAd.showAd(splashView);
                } else {
                    // A load that finishes after isDestroy cleared the field reports code 0
                    // instead of showing.
                    mbListener.fail(0, "加载超时");
                }

            }

            @Override
            public void onAdLoadTimeout() {
                // Timeouts use code 1, separate from the code 0 of the post-destroy branch.
                mbListener.fail(1, "广告开屏gromore加载超时");
            }
        });
    }

    /**
     * Only drops the reference, so a load finishing afterwards takes the failure branch instead of
     * showing.
     */
    public void isDestroy() {
        if (gmSplashAd != null) {
            gmSplashAd = null;
        }
    }
}
