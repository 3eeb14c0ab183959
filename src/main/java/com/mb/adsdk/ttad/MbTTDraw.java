/*
 * Loads one Pangolin draw-style video feed express ad at the caller's width and height. The
 * constructor builds an AdSlot, starts the load and, once an ad arrives, binds listeners, requests
 * rendering and reports the view. Load errors, empty results and render failures go to mbListener
 * so the caller can fall back. Show, click, render and dismiss events go to MbDrawListener, which
 * gets null as the second argument of onAdLoad and onAdRender and no view on dismiss.
 */
package com.mb.adsdk.ttad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mb.adsdk.interfaces.MbDrawListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class MbTTDraw {
    private TTNativeExpressAd ttNativeExpressAd;
    private TTAdNative mTTAdNative;

    /**
     * 穿山甲视频信息流加载广告
     *
     * @param activity         上下文
     * @param adModel          数据
     * @param width            宽度
     * @param height            高度
     * @param drawAdListener   回调
     */
    public MbTTDraw(Activity activity, AdModel adModel, int width,int height, MbDrawListener drawAdListener,MbListener mbListener) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Reward amount, reward name, orientation and media extra are fixed here; only the code,
        // user, download type and size come from the caller.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getCodeNo())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setRewardAmount(3)  // 奖励的数量
                .setOrientation(1)
                .setRewardName("金豆")
                .setUserID(adModel.getUserId())
                .setDownloadType(adModel.getDownType())
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mbListener.fail(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Guards the ads.get(0) below; an empty success counts as a failure so the caller
                // can try another platform.
                if (ads.isEmpty()) {
                    mbListener.fail(0, "无数据");
                    return;
                }
                ttNativeExpressAd = ads.get(0);
                // Listeners go on before render() so the render result is delivered to them.
                bindAdListener(activity, ttNativeExpressAd, drawAdListener, mbListener);
                // 调用render开始渲染广告
                ttNativeExpressAd.render();
                // Reported as soon as rendering is requested, so the view may not be drawn yet;
                // onAdRender follows when it is.
                drawAdListener.onAdLoad(ttNativeExpressAd.getExpressAdView(), null);
            }
        });
    }


    private void bindAdListener(Activity activity, TTNativeExpressAd ad, MbDrawListener listener, MbListener mbListener) {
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
                listener.onAdRender(view, null);
            }
        });
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A chosen dislike reason ends the ad for the caller, with no view passed along.
                listener.onAdDismiss();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Releases the loaded ad and nulls the field, so repeated calls are harmless.
     */
    public void isDestroy() {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
            ttNativeExpressAd = null;
        }
    }
}
