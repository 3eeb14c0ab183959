/*
 * Loads one draw-format video ad through the KsAdSDK load manager and hands its view to the
 * caller. The constructor starts the asynchronous request. On success, the first ad's view is
 * built against the activity, and an interaction listener maps clicks and shows to MbDrawListener.
 * Load and then render are reported with the same view. Request errors, playback errors and empty
 * results go to MbListener.fail instead, and isDestroy clears the held ad afterwards.
 */
package com.mb.adsdk.kuaisad;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.mb.adsdk.interfaces.MbDrawListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class KsDraw {

    private KsDrawAd ksDrawAd;
    private View drawView;

    public KsDraw(final Activity activity, AdModel adModel, int width, int height, final MbDrawListener mbDrawListener, final MbListener mbListener) {
        // The AdModel code number must be a numeric string, or Long.valueOf throws
        // NumberFormatException before any request. adNum(1) asks for a single ad, which is why
        // only index 0 is read below.
        KsScene scene = new KsScene.Builder(Long.valueOf(adModel.getCodeNo())).adNum(1).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                mbListener.fail(code, msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                // A null or empty list or a null activity each end in a single fail call with code
                // 0. In that case neither onAdLoad nor onAdRender fires and both fields stay
                // unset.
                if (list != null && !list.isEmpty() && activity != null) {
                    ksDrawAd = list.get(0);
                    drawView = ksDrawAd.getDrawView(activity);
                    ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            mbDrawListener.onAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            mbDrawListener.onAdShow();
                        }

                        @Override
                        public void onVideoPlayStart() {
                        }

                        @Override
                        public void onVideoPlayPause() {
                        }

                        @Override
                        public void onVideoPlayResume() {
                        }

                        @Override
                        public void onVideoPlayEnd() {
                        }

                        @Override
                        public void onVideoPlayError() {
                            // A playback failure after a successful load goes to the generic
                            // failure listener with code 0, so a caller can see onAdLoad followed
                            // later by fail.
                            mbListener.fail(0, "视频播放错误");
                        }
                    });
                    // Load and render are reported back to back with the same view, and the second
                    // argument is null in both calls.
                    mbDrawListener.onAdLoad(drawView, null);
                    mbDrawListener.onAdRender(drawView, null);
                } else {
                    mbListener.fail(0, "\u2f34告数据为空");
                }
            }
        });
    }

    public void isDestroy() {
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
    }

}
