/*
 * Fetches a splash ad and shows it in the caller's container, relaying its events. The constructor
 * registers a listener. If a container is given, it is cleared and the ad is fetched and shown
 * there in one step. Load, exposure, click and dismiss go to MbSplashListener, and failures go to
 * MbListener.fail.
 */
package com.mb.adsdk.gdtad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.interfaces.MbSplashListener;
import com.mb.adsdk.model.AdModel;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplash {

    private SplashAD splashAD;

    public GdtSplash(Activity activity, AdModel adModel, FrameLayout frameLayout,
                     MbSplashListener mbSplashListener, MbListener mbListener) {
        splashAD = new SplashAD(activity, adModel.getCodeNo(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                mbSplashListener.onAdDismiss();
            }

            @Override
            public void onNoAD(AdError adError) {
                mbListener.fail(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                mbSplashListener.onAdClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {
                mbSplashListener.onAdShow();
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The expiry timestamp is not passed on to the caller.
                mbSplashListener.onAdLoad();
            }
        });

        // With a null container nothing is fetched, so none of the callbacks above ever fire.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            splashAD.fetchAndShowIn(frameLayout);
        }
    }

    public void isDestroy() {
        if (splashAD != null) {
            // Only drops the reference; no SDK release call is made.
            splashAD = null;
        }
    }
}
