/*
 * Loads a standard interstitial ad and shows it when asked. It follows the same pattern as
 * GdtFullScreen but uses a different SDK load and show pair and a different event mapping. The
 * constructor registers a listener and calls loadAD, and show later calls show on the same object.
 * Receipt maps to onAdLoad, successful rendering to onAdCache and exposure to onAdShow. Failures
 * go to MbListener.fail with the SDK's code and message.
 */
package com.mb.adsdk.gdtad;

import android.app.Activity;

import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtInsert {

    private UnifiedInterstitialAD unifiedInterstitialAD;

    public GdtInsert(Activity activity, AdModel adModel, MbInsertListener mbInsertListener,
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

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        mbListener.fail(adError.getErrorCode(), adError.getErrorMsg());
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {
                        // Show is reported on exposure here, while onADOpened stays empty.
                        mbInsertListener.onAdShow();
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
                        // onAdCache is raised on render success; this class ignores the
                        // video-cached callback above.
                        mbInsertListener.onAdCache();
                    }

                    @Override
                    public void onRenderFail() {

                    }

                });
        unifiedInterstitialAD.loadAD();
    }

    public void show(Activity activity) {
        // A null activity or ad skips the call without any signal, and the load state is not
        // checked.
        if (activity != null && unifiedInterstitialAD != null) {
            unifiedInterstitialAD.show(activity);
        }
    }

    public void isDestroy() {
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }
}
