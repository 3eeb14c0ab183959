/*
 * Loads a full-screen interstitial ad and shows it when asked, relaying the SDK's events to the
 * caller. The constructor wires up a listener and starts loading. show is the second step and
 * takes an Activity to display in. Ad receipt maps to onAdLoad, video caching to onAdCache and
 * opening to onAdShow. Failures go to MbListener.fail with the SDK's code and message.
 */
package com.mb.adsdk.gdtad;

import android.app.Activity;

import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtFullScreen {

    private UnifiedInterstitialAD unifiedInterstitialAD;

    public GdtFullScreen(Activity activity, AdModel adModel, MbInsertListener mbInsertListener,
                         MbListener mbListener) {
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity,
                adModel.getCodeNo(),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        mbInsertListener.onAdLoad();
                    }

                    @Override
                    public void onVideoCached() {
                        mbInsertListener.onAdCache();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        mbListener.fail(adError.getErrorCode(), adError.getErrorMsg());
                    }

                    @Override
                    public void onADOpened() {
                        // Show is signalled when the ad opens; the exposure callback below is left
                        // empty, while GdtInsert uses exposure instead.
                        mbInsertListener.onAdShow();
                    }

                    @Override
                    public void onADExposure() {

                    }

                    @Override
                    public void onADClicked() {
                        mbInsertListener.onAdClick();
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        mbInsertListener.onAdDismiss();
                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                    @Override
                    public void onRenderFail() {

                    }

                });
        unifiedInterstitialAD.loadFullScreenAD(); // 加载全屏广告
    }

    public void show(Activity activity) {
        // Does nothing for a null activity. No check is made that the ad has loaded, so a call
        // made before onAdLoad is passed to the SDK as is.
        if (activity != null && unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
    }

    public void isDestroy() {
        if (unifiedInterstitialAD != null) {
            // Releases the SDK object, but the field keeps its reference.
            unifiedInterstitialAD.destroy();
        }
    }
}
