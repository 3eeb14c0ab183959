// Stand-in for the Pangle ad loader: every request with a code id loads placeholder ads, reported on the
// main looper; a request without a code id fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstandin.EmptyCodeId;
import adstandin.MainLooper;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (EmptyCodeId.reportedIfEmpty(adSlot.getCodeId(), listener::onError)) {
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.getAdCount(); i++) {
            ads.add(new TTNativeExpressAd(context));
        }
        MainLooper.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    /**
     * Banner requests reuse the feed path here and get the same placeholder express ads; the real
     * SDK loads banner ads for this call.
     */
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    /**
     * Draw feed requests likewise get plain placeholder ads, where the real SDK loads draw-style
     * video ads.
     */
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (EmptyCodeId.reportedIfEmpty(adSlot.getCodeId(), listener::onError)) {
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        MainLooper.post(() -> listener.onFullScreenVideoAdLoad(ad),
                listener::onFullScreenVideoCached,
                () -> listener.onFullScreenVideoCached(ad));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (EmptyCodeId.reportedIfEmpty(adSlot.getCodeId(), listener::onError)) {
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        MainLooper.post(() -> listener.onRewardVideoAdLoad(ad), () -> listener.onRewardVideoCached(ad));
    }

    /** The timeout does not apply: the stand-in answers at once. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMillis) {
        if (EmptyCodeId.reportedIfEmpty(adSlot.getCodeId(), listener::onError)) {
            return;
        }
        TTSplashAd ad = new TTSplashAd(context);
        MainLooper.post(() -> listener.onSplashAdLoad(ad));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
