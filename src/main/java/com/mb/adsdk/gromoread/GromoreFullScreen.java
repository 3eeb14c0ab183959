/*
 * Loads a full-screen video ad through the mediation SDK and passes its load, cache, show, click
 * and close events to MbInsertListener, while load and show failures go to MbListener. The
 * constructor loads at once when the mediation config is ready, and otherwise defers to
 * mSettingConfigCallback. Loading and showing are separate steps, and show does not track
 * readiness itself. The onAdLoad and onAdCache events therefore tell the caller when the ad is
 * available. isDestroy unregisters the config callback and destroys the ad.
 */
package com.mb.adsdk.gromoread;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class GromoreFullScreen {

    private static final String TAG = "Gromore 全屏视频";
    /**
     * Created at the start of loadFullScreen and nulled by isDestroy; show and the load callback
     * both check it for null.
     */
    private GMFullVideoAd gmFullVideoAd;
    private Activity activity;
    private AdModel adModel;
    private MbInsertListener mbInsertListener;
    private MbListener mbListener;

    /**
     * Calls loadFullScreen once the SDK's config loads; it is only registered when the config was
     * not ready in the constructor.
     */
    private GMSettingConfigCallback mSettingConfigCallback =
            new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    loadFullScreen();
                }
            };

    public GromoreFullScreen(Activity activity, AdModel adModel, MbInsertListener mbInsertListener, MbListener mbListener) {
        this.activity=activity;
        this.adModel=adModel;
        this.mbInsertListener=mbInsertListener;
        this.mbListener=mbListener;

        // Either the load starts now or it waits for the config callback, never both.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadFullScreen();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /** 加载全屏视频AD */
    private void loadFullScreen() {
        // The ad exists from the start of loading, so show can reach showFullAd before the load
        // has finished.
        gmFullVideoAd = new GMFullVideoAd(activity, adModel.getCodeNo());

        // The slot takes the user id and download type from AdModel, and per-network options from
        // GMAdOptionUtil.
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(adModel.getUserId())
                .setDownloadType(adModel.getDownType())
                .setOrientation(1)
                .build();

        // Load and cache are separate SDK events, so onAdLoad and onAdCache can reach the caller
        // at different times.
        gmFullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                mbListener.fail(adError.code,adError.message);
            }

            @Override
            public void onFullVideoAdLoad() {

                // A load that completes after isDestroy is dropped.
                if (gmFullVideoAd == null) {
                    return;
                }
                // Bidding info for each waterfall entry is only logged.
                List<GMAdEcpmInfo> list = gmFullVideoAd.getMultiBiddingEcpm();
                if (list != null) {
                    for (GMAdEcpmInfo ecpm : list) {
                        Log.e(TAG,"多阶+client相关信息 AdNetworkPlatformId"
                                + ecpm.getAdNetworkPlatformId() + "  AdNetworkRitId:"
                                + ecpm.getAdNetworkRitId() + "  ReqBiddingType:"
                                + ecpm.getReqBiddingType() + "  PreEcpm:"
                                + ecpm.getPreEcpm() + "  LevelTag:"
                                + ecpm.getLevelTag() + "  ErrorMsg:"
                                + ecpm.getErrorMsg());
                    }
                }
                mbInsertListener.onAdLoad();
            }

            @Override
            public void onFullVideoCached() {
                mbInsertListener.onAdCache();
            }
        });

        // The playback listener is attached after loadAd is called; video complete, video error
        // and skip events are not forwarded.
        gmFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                mbInsertListener.onAdShow();
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                // Show failures are printed and reach mbListener, like load failures.
                System.out.println("插屏展示异常："+adError.code+","+adError.message);
                mbListener.fail(adError.code, adError.message);
            }

            @Override
            public void onFullVideoAdClick() {
                mbInsertListener.onAdClick();
            }

            @Override
            public void onFullVideoAdClosed() {
                mbInsertListener.onAdDismiss();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkippedVideo() {

            }

        });
    }

    /** 展示全屏视频AD */
    public void show(Activity activity) {
        // Does nothing if the activity is null, or if the ad was never created or has already been
        // destroyed.
        if (activity != null) {
            if (gmFullVideoAd != null) {
                gmFullVideoAd.showFullAd(activity);
            }
        }
    }

    /** 广告使用完后，请销毁广告 */
    public void isDestroy() {
        // The config callback is unregistered even when the ad was never created, so a config that
        // arrives later loads nothing.
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (gmFullVideoAd != null) {
            gmFullVideoAd.destroy();
            // Nulling the field makes show do nothing afterwards, and makes a late load callback
            // return early.
            gmFullVideoAd = null;
        }
    }

}
