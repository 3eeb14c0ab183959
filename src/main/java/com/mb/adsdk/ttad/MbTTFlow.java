/*
 * Loads one Pangolin native express feed ad at the caller's width and reports its lifecycle to
 * MbFlowListener. The constructor builds an AdSlot, starts the load and, when an ad arrives, binds
 * listeners, requests rendering and hands out the view. Unlike the banner and draw loaders, only
 * load errors and empty results go to mbListener. Render failures go to flowAdListener.onAdError,
 * so they do not trigger the caller's fallback.
 */
package com.mb.adsdk.ttad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class MbTTFlow {
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd ttNativeExpressAd;

    /**
     * 穿山甲信息流加载广告
     *
     * @param activity        上下文
     * @param adModel         数据
     * @param width           宽度
     * @param flowAdListener  回调
     */
    public MbTTFlow(Activity activity, AdModel adModel,int width, MbFlowListener flowAdListener, MbListener mbListener) {
        System.out.println("信息流穿山甲请求");
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
       // The height is passed as 0, leaving only the width fixed, and a single ad is requested.
       AdSlot adslot = new AdSlot.Builder()
                .setCodeId(adModel.getCodeNo())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setUserID(adModel.getUserId())
                .setExpressViewAcceptedSize(width, 0)
                .setDownloadType(adModel.getDownType())
                .build();
        mTTAdNative.loadNativeExpressAd(adslot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mbListener.fail(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is reported as a failure instead of reaching ads.get(0).
                if (ads.isEmpty()) {
                    mbListener.fail(0, "无数据");
                    return;
                }
                ttNativeExpressAd = ads.get(0);
                // Bound before render() so the render success or failure callback reaches
                // flowAdListener.
                bindAdListener(activity, ttNativeExpressAd, flowAdListener);
                ttNativeExpressAd.render();
                // The view is handed out immediately after render() is requested; onAdRender
                // reports when it is ready.
                flowAdListener.onAdLoad(ttNativeExpressAd.getExpressAdView());
            }
        });
    }


    private void bindAdListener(Activity activity, TTNativeExpressAd ad, MbFlowListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Goes to the feed listener, not mbListener, so a render failure ends this attempt
                // without a platform fallback.
                listener.onAdError(code, msg);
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
                // A chosen dislike reason dismisses the ad, and the view is passed so the caller
                // can take it out of the feed.
                listener.onAdDismiss(ad.getExpressAdView());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Releases the ad and nulls the field; it does nothing if no ad has loaded.
     */
    public void isDestroy() {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
            ttNativeExpressAd = null;
        }
    }
}
