// Stand-in for a Kuaishou feed ad: a placeholder view that reports when it shows and clicks on it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAdView;

public class KsFeedAd {
    private AdInteractionListener listener;

    public View getFeedView(Context context) {
        PlaceholderAdView view = new PlaceholderAdView(context);
        view.setOnShown(() -> listener.onAdShow());
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }

    /** The placeholder plays no video. */
    public void setVideoPlayConfig(KsAdVideoPlayConfig videoPlayConfig) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
