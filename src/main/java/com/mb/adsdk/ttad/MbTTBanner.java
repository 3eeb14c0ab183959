/*
 * Loads one Pangolin banner express ad at the caller's width and reports its lifecycle. The
 * constructor builds an AdSlot from the AdModel and starts the load. Load errors, an empty result
 * and render failures go to mbListener so the caller can fall back, while load, show, click,
 * render and dismiss events go to MbBannerListener. bindAdListener attaches those callbacks to the
 * loaded ad, and isDestroy releases it.
 */
package com.mb.adsdk.ttad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mb.adsdk.interfaces.MbBannerListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class MbTTBanner {
    private TTNativeExpressAd ttNativeExpressAd;
    private TTAdNative mTTAdNative;

    /**
     * 穿山甲banner广告
     *
     * @param activity          上下文
     * @param adModel           数据
     * @param width             宽度
     * @param mbBannerListener  回调
     */
    public MbTTBanner(Activity activity, AdModel adModel,int width, MbBannerListener mbBannerListener, MbListener mbListener) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Only the width is fixed here; the height is passed as 0, and a single ad is requested.
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(adModel.getCodeNo())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setUserID(adModel.getUserId())
                .setDownloadType(adModel.getDownType())
                .setExpressViewAcceptedSize(width, 0)
                .build();
        mTTAdNative.loadBannerExpressAd(adslot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mbListener.fail(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Guards the ads.get(0) below against a successful but empty result.
                if (ads.isEmpty()) {
                    mbListener.fail(0, "无数据");
                    return;
                }
                ttNativeExpressAd = ads.get(0);
                // Listeners are bound before render() so they are in place when rendering reports
                // success or failure.
                bindAdListener(activity, ttNativeExpressAd, mbBannerListener, mbListener);
                ttNativeExpressAd.render();
                // onAdLoad hands out the express view right after render() is requested, before
                // rendering has finished; onAdRender delivers the finished view later.
                mbBannerListener.onAdLoad(ttNativeExpressAd.getExpressAdView());
            }
        });
    }

    private void bindAdListener(Activity activity, TTNativeExpressAd ad, MbBannerListener listener, MbListener mbListener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onAdShow();
            }

            // Render failures go to mbListener, so the caller can fall back to another platform.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                mbListener.fail(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                listener.onAdRender(view);
            }
        });

        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Picking a dislike reason is treated as a dismissal, and the view is passed so
                // the caller can remove it from its layout.
                listener.onAdDismiss(ad.getExpressAdView());
            }


            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Releases the loaded ad and clears the field so a second call does nothing; before a load has
     * succeeded there is nothing to release.
     */
    public void isDestroy() {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
            ttNativeExpressAd = null;
        }
    }
}
