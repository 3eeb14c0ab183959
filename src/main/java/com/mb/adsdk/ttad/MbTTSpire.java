/*
 * Builds a Pangolin ad slot from the AdModel and requests a rewarded video. Load errors go to
 * mbListener and every other event goes to mbInspireListener. The loaded TTRewardVideoAd is kept
 * in ttRewardVideoAd, the only state that show() and isDestroy() touch. So show() plays nothing
 * until onRewardVideoAdLoad has run, and nothing again after isDestroy().
 */
package com.mb.adsdk.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

/**
 * Pangolin rewarded video loader. Loading starts in the constructor, and the ad is shown later
 * through show().
 */
public class MbTTSpire {
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd ttRewardVideoAd;

    /**
     * 穿山甲激励视频
     *
     * @param activity            上下文
     * @param adModel             数据
     * @param mbInspireListener   回调
     */
    public MbTTSpire(Activity activity, AdModel adModel, MbInspireListener mbInspireListener, MbListener mbListener) {
        // The ad native is tied to the activity passed here, while a later show() may be given
        // another activity.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Code id, user id and download type all come from the AdModel; deep links are allowed and
        // the orientation is fixed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getCodeNo())
                .setSupportDeepLink(true)
                .setUserID(adModel.getUserId())
                .setDownloadType(adModel.getDownType())
                .setOrientation(1).build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                mbListener.fail(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Kept for show(); the interaction listener is attached before onAdLoad fires, so
                // a caller that shows the ad at once still gets every event.
                ttRewardVideoAd = ad;
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        mbInspireListener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        mbInspireListener.onAdClick();
                    }

                    // 奖励只在验证通过时发放，关闭时不发
                    @Override
                    public void onRewardVerify() {
                        mbInspireListener.onAdReward();
                    }

                    @Override
                    public void onAdClose() {
                        mbInspireListener.onAdDismiss();
                    }
                });
                mbInspireListener.onAdLoad();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // A separate signal from onAdLoad, sent when the video has been cached.
                mbInspireListener.onAdCache();
            }
        });
    }

    public void show(Activity activity) {
        // A null activity, a load still pending or a cleared ad makes this a silent no-op.
        if (activity != null && ttRewardVideoAd != null) {
            ttRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    public void isDestroy() {
        if (ttRewardVideoAd != null) {
            ttRewardVideoAd = null;
        }
    }
}
