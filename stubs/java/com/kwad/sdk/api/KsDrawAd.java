// Stand-in for a Kuaishou draw (full-screen feed) ad: a placeholder view that reports when it shows and
// clicks on it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAdView;

public class KsDrawAd {
    private AdInteractionListener listener;

    public View getDrawView(Context context) {
        PlaceholderAdView view = new PlaceholderAdView(context);
        view.setOnShown(() -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        });
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
