/*
 * Builds a banner ad inside a new FrameLayout and passes the ad SDK's banner events on to the
 * caller's listeners. The constructor creates the container, converts the width from dp to pixels,
 * creates the banner view with a listener and starts loading. It then adds the banner to the
 * container at a fixed aspect ratio. A load failure goes to MbListener.fail and the other relayed
 * events go to MbBannerListener.
 */
package com.mb.adsdk.gdtad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mb.adsdk.interfaces.MbBannerListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.utils.ToolUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GdtBanner {

    private UnifiedBannerView unifiedBannerView;
    private FrameLayout frameLayout;

    public GdtBanner(Activity activity, AdModel adModel, int width, MbBannerListener mbBannerListener, MbListener mbListener) {
        // Created before the listener, because the receive and close callbacks hand this container
        // to the caller.
        frameLayout = new FrameLayout(activity);
        int widthPx = ToolUtils.dip2px(activity, width);
        unifiedBannerView = new UnifiedBannerView(activity, adModel.getCodeNo(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                mbListener.fail(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                mbBannerListener.onAdRender(frameLayout);
            }

            @Override
            public void onADExposure() {
                mbBannerListener.onAdShow();
            }

            @Override
            public void onADClosed() {
                mbBannerListener.onAdDismiss(frameLayout);
            }

            @Override
            public void onADClicked() {
                mbBannerListener.onAdClick();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });

        unifiedBannerView.loadAD();
        frameLayout.addView(unifiedBannerView, getUnifiedBannerLayoutParams(widthPx));
        // Fires synchronously inside the constructor, before any SDK callback, and passes the
        // banner view itself rather than the container that onAdRender later passes.
        mbBannerListener.onAdLoad(unifiedBannerView);
    }

    // Banner height follows a 6.4:1 width-to-height ratio
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(int screenWidthPx) {
        // For a width of 1080 px the height is 1080 / 6.4 = 168.75, which rounds to 169.
        return new FrameLayout.LayoutParams(screenWidthPx, Math.round(screenWidthPx / 6.4f));
    }

    public void isDestroy() {
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
    }
}
