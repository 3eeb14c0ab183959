/*
 * Wraps the mediation SDK's banner ad and passes its load, render, show, click and close events to
 * MbBannerListener, while load and show errors go to MbListener. The constructor loads right away
 * if the mediation config is ready, or registers mSettingConfigCallback so loadBanner runs once
 * the config arrives. loadBanner builds the ad and slot from AdModel and width, and a successful
 * load hands the banner view to the listener. isDestroy releases the ad and removes the config
 * callback.
 */
package com.mb.adsdk.gromoread;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.mb.adsdk.interfaces.MbBannerListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class GromoreBanner {

    private static final String TAG = "Gromore Banner信息";
    /**
     * Banner view read from gmBannerAd on a successful load; it stays null until then and is what
     * the second close listener reports.
     */
    private View view;
    private Activity activity;
    private AdModel adModel;
    private MbBannerListener mbBannerListener;
    private MbListener mbListener;
    private GMBannerAd gmBannerAd;
    /**
     * Caller-supplied width passed to setImageAdSize, with the height given as 0.
     */
    private int width;

    /**
     * Runs loadBanner when the SDK reports its config loaded; it is registered only when the
     * constructor finds the config not ready, and isDestroy removes it.
     */
    private GMSettingConfigCallback mSettingConfigCallback =
            new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    loadBanner();
                }
            };

    public GromoreBanner(Activity activity, AdModel adModel, int width,MbBannerListener mbBannerListener, MbListener mbListener) {
        this.activity=activity;
        this.adModel=adModel;
        this.width = width;
        this.mbBannerListener=mbBannerListener;
        this.mbListener=mbListener;

        // Loading needs the mediation config, so either the load starts now or it waits for
        // mSettingConfigCallback, never both.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadBanner();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /** 加载 BannerAD */
    private void loadBanner() {
        // The listeners below read the gmBannerAd field when they are called, so they see it as
        // null after isDestroy.
        gmBannerAd = new GMBannerAd(activity, adModel.getCodeNo());
        // This first listener reports a close with the banner view read from the ad at that
        // moment; another listener is set after loadAd below.
        gmBannerAd.setAdBannerListener(new GMBannerAdListener() {
            public void onAdOpened() {

            }

            public void onAdLeftApplication() {

            }

            public void onAdClosed() {
                mbBannerListener.onAdDismiss(gmBannerAd.getBannerView());
            }

            public void onAdClicked() {
                mbBannerListener.onAdClick();
            }

            public void onAdShow() {
                mbBannerListener.onAdShow();
            }

            public void onAdShowFail(AdError adError) {
                mbListener.fail(adError.code, adError.message);
            }
        });

        // Banner 尺寸【6】
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(width, 0)
                .setRefreshTime(30)
                .setDownloadType(adModel.getDownType())
                .setAllowShowCloseBtn(true)
                .build();

        // The result arrives asynchronously: success feeds the banner listener and failure goes to
        // mbListener.fail with the SDK's code and message.
        gmBannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {

            @Override
            public void onAdLoaded() {

                // Per-entry bidding info is only logged; a null list skips the loop.
                List<GMAdEcpmInfo> list = gmBannerAd != null ? gmBannerAd.getMultiBiddingEcpm() : null;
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

                // A load that finishes after isDestroy nulled the ad sends nothing to the caller.
                if (gmBannerAd != null) {
                    view=gmBannerAd.getBannerView();

                    // onAdLoad and onAdRender fire one after the other with the same view.
                    mbBannerListener.onAdLoad(view);
                    mbBannerListener.onAdRender(view);
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                mbListener.fail(adError.code, adError.message);
            }
        });

        // This listener's close handler passes the stored view field, which is null if the close
        // comes before a successful load.
        gmBannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                mbBannerListener.onAdDismiss(view);
            }

            @Override
            public void onAdClicked() {
                mbBannerListener.onAdClick();
            }

            @Override
            public void onAdShow() {
                mbBannerListener.onAdShow();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                mbListener.fail(adError.code, adError.message);
            }
        });
    }

    /** 广告使用完后，请销毁广告 */
    public void isDestroy() {
        // The config callback is unregistered even when the ad was never created, so a config that
        // arrives later loads nothing.
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (gmBannerAd != null) {
            // Nulling the field makes later isDestroy calls skip destroy and makes a late load
            // callback drop its result.
            gmBannerAd.destroy();
            gmBannerAd = null;
        }
    }

}
