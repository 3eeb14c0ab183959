// Stand-in for the Kuaishou ad loader: every request with a slot id loads placeholder ads, reported on the
// main looper; a request without a slot id (0) fails. The content pages are KsContentPage and its kin.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import adstandin.EmptyCodeId;
import adstandin.MainLooper;

public class KsLoadManager {
    /** For tests: requests with a slot id load no ads (an empty list). */
    public static boolean noFill;

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (EmptyCodeId.reportedIf(scene.getPosId() <= 0, listener::onError)) {
            return;
        }
        List<KsDrawAd> ads = ads(scene, KsDrawAd::new);
        MainLooper.post(() -> listener.onDrawAdLoad(ads));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (EmptyCodeId.reportedIf(scene.getPosId() <= 0, listener::onError)) {
            return;
        }
        List<KsFeedAd> ads = ads(scene, KsFeedAd::new);
        MainLooper.post(() -> listener.onFeedAdLoad(ads));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (EmptyCodeId.reportedIf(scene.getPosId() <= 0, listener::onError)) {
            return;
        }
        List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
        MainLooper.post(() -> listener.onRequestResult(ads.size()), () -> listener.onFullScreenVideoAdLoad(ads));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (EmptyCodeId.reportedIf(scene.getPosId() <= 0, listener::onError)) {
            return;
        }
        List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
        MainLooper.post(() -> listener.onRequestResult(ads.size()), () -> listener.onInterstitialAdLoad(ads));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (EmptyCodeId.reportedIf(scene.getPosId() <= 0, listener::onError)) {
            return;
        }
        List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
        MainLooper.post(() -> listener.onRequestResult(ads.size()), () -> listener.onRewardVideoAdLoad(ads));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (EmptyCodeId.reportedIf(scene.getPosId() <= 0, listener::onError)) {
            return;
        }
        KsSplashScreenAd ad = new KsSplashScreenAd();
        MainLooper.post(() -> listener.onRequestResult(1), () -> listener.onSplashScreenAdLoad(ad));
    }

    /** The content SDK's pages: each plays placeholder items of the slot. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }

    public KsFeedPage loadFeedPage(KsScene scene) {
        return new KsFeedPage(scene);
    }

    public KsHorizontalFeedPage loadHorizontalFeedPage(KsScene scene) {
        return new KsHorizontalFeedPage(scene);
    }

    private static <T> List<T> ads(KsScene scene, Supplier<T> newAd) {
        List<T> ads = new ArrayList<>();
        // The stub always makes exactly the scene's adNum ads unless noFill is set, whereas the
        // real SDK returns whatever the server fills, which can be fewer than requested.
        for (int i = 0; !noFill && i < scene.getAdNum(); i++) {
            ads.add(newAd.get());
        }
        return ads;
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
