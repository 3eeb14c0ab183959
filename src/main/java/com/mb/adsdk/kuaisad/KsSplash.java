/*
 * Loads a splash ad and puts its view straight into a caller-supplied container. The constructor
 * requests a splash scene with needShowMiniWindow enabled. On load, showKSAd builds the view with
 * an interaction listener and swaps it into the container, and only then is onAdLoad reported.
 * Click and show start map to MbSplashListener, while end and skip are both reported as
 * onAdDismiss. Load and show errors go to MbListener.fail. No ad is kept in a field, so there is
 * nothing to release later.
 */
package com.mb.adsdk.kuaisad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.interfaces.MbSplashListener;
import com.mb.adsdk.model.AdModel;

public class KsSplash {

    public KsSplash(final Activity activity, AdModel adModel, final FrameLayout adContainer, final MbSplashListener mbSplashListener, final MbListener mbListener) {
        // Long.parseLong throws for a non-numeric code number before the request starts. No adNum
        // is set, unlike the other formats.
        KsScene scene = new KsScene.Builder(Long.parseLong(adModel.getCodeNo()))
                .needShowMiniWindow(true)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                mbListener.fail(code, msg);
            }

            // As in the other formats, the request result only gives the count and reports nothing.
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // The view is built and attached before onAdLoad runs, so the caller's load
                // callback sees the ad already in place when a container was given.
                showKSAd(activity, ksSplashScreenAd, adContainer, mbSplashListener, mbListener);
                mbSplashListener.onAdLoad();
            }
        });
    }

    /**
     * 展示快手广告
     */
    private void showKSAd(Activity activity, KsSplashScreenAd ksSplashScreenAd, FrameLayout adContainer, final MbSplashListener mbSplashListener, final MbListener mbListener) {
        View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                mbSplashListener.onAdClick();
            }

            @Override
            public void onAdShowError(int code, String extra) {
                // Show errors arrive after a load has already succeeded, so a caller can receive
                // onAdLoad and then fail for the same request.
                mbListener.fail(code, extra);
            }

            @Override
            public void onAdShowEnd() {
                mbSplashListener.onAdDismiss();
            }

            @Override
            public void onAdShowStart() {
                mbSplashListener.onAdShow();
            }

            // Skip and natural end both become onAdDismiss, so the caller leaves the splash from a
            // single callback either way.
            @Override
            public void onSkippedAd() {
                mbSplashListener.onAdDismiss();
            }

            @Override
            public void onDownloadTipsDialogShow() {//弹出"开始下载"弹框
            }

            @Override
            public void onDownloadTipsDialogDismiss() {//下载弹框消失
            }

            @Override
            public void onDownloadTipsDialogCancel() {//点击"继续下载"按钮
            }
        });
        // With a null container the view is created but never attached. Otherwise old children are
        // removed first, so the ad view ends up as the only child.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(view);
        }
    }
}
