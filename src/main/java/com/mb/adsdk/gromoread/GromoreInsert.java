/*
 * Loads an interstitial ad through the mediation SDK and passes its load, show, click and close
 * events to MbInsertListener, while load and show failures go to MbListener. Loading starts in the
 * constructor when the mediation config is ready, and otherwise waits for mSettingConfigCallback.
 * A successful load reports onAdLoad and onAdCache together. After that, show displays the ad on
 * the Activity it is given. isDestroy unregisters the config callback and destroys the ad.
 */
package com.mb.adsdk.gromoread;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class GromoreInsert {

    private static final String TAG = "Gromore 插屏";
    private Activity activity;
    private AdModel adModel;
    private MbInsertListener mbInsertListener;
    private MbListener mbListener;
    /**
     * Created in loadInsert and nulled by isDestroy; show and the load callback check it for null.
     */
    private GMInterstitialAd gmInterstitialAd;

    /**
     * Calls loadInsert when the SDK's config loads; it is registered only if the config was not
     * ready at construction.
     */
    private GMSettingConfigCallback mSettingConfigCallback =
            new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    loadInsert();
                }
            };

    public GromoreInsert(Activity activity, AdModel adModel, MbInsertListener mbInsertListener, MbListener mbListener) {
        this.activity=activity;
        this.adModel=adModel;
        this.mbInsertListener=mbInsertListener;
        this.mbListener=mbListener;

        // Either the load starts now or it waits for the config callback, never both.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadInsert();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /** 加载插屏AD */
    private void loadInsert() {
        gmInterstitialAd = new GMInterstitialAd(activity, adModel.getCodeNo());

        // The image width is fixed at 600 with height 0, unlike the banner and flow wrappers,
        // which take the width from the caller.
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 0)
                .setDownloadType(adModel.getDownType())
                .setVolume(0.5f)
                .build();

        // Results arrive asynchronously, with failures forwarded using the SDK's code and message.
        gmInterstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                mbListener.fail(adError.code,adError.message);
            }

            @Override
            public void onInterstitialLoad() {

                // A load that completes after isDestroy is dropped.
                if (gmInterstitialAd == null) {
                    return;
                }
                // Bidding info for each waterfall entry is only logged.
                List<GMAdEcpmInfo> list = gmInterstitialAd.getMultiBiddingEcpm();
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

                // The SDK gives no separate cache event here, so load and cache are reported
                // together, one after the other.
                mbInsertListener.onAdLoad();
                mbInsertListener.onAdCache();
            }
        });

        // Open and left-application events are ignored; close, show, show failure and click are
        // forwarded.
        gmInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onInterstitialClosed() {
                mbInsertListener.onAdDismiss();
            }

            @Override
            public void onInterstitialShow() {
                mbInsertListener.onAdShow();
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                // Show failures are printed and forwarded to mbListener.
                System.out.println("插屏展示异常："+adError.code+","+adError.message);
                mbListener.fail(adError.code, adError.message);
            }

            @Override
            public void onInterstitialAdClick() {
                mbInsertListener.onAdClick();
            }
        });
    }

    /** 展示插屏AD */
    public void show(Activity activity) {
        // Does nothing if the activity is null, or if the ad was never created or has already been
        // destroyed.
        if (activity != null) {
            if (gmInterstitialAd != null) {
                gmInterstitialAd.showAd(activity);
            }
        }
    }

    /** 广告使用完后，请销毁广告 */
    public void isDestroy() {
        // The config callback is unregistered even when the ad was never created.
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (gmInterstitialAd != null) {
            gmInterstitialAd.destroy();
            // Nulling the field makes show do nothing afterwards, and makes a late load callback
            // return early.
            gmInterstitialAd = null;
        }
    }

}
