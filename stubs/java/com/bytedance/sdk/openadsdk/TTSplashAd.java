// Stand-in for a Pangle splash ad: a placeholder view that reports when it shows, passes clicks on and
// reports its time over a few seconds later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class TTSplashAd {
    private static final int INTERACTION_TYPE = 0;
    private final PlaceholderAdView view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = new PlaceholderAdView(context);
        view.setOnShown(() -> {
            listener.onAdShow(view, INTERACTION_TYPE);
            // Unlike Pangle's skippable splash, this never calls onAdSkip.
            MainLooper.postDelayed(listener::onAdTimeOver, MainLooper.SPLASH_MILLIS);
        });
        view.setOnClickListener(v -> listener.onAdClicked(view, INTERACTION_TYPE));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
