// Stand-in for a Pangle express ad (feed, banner, draw): a placeholder view that reports its render, its
// showing on screen and clicks on it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE = 0;
    /** For tests: rendering reports a render failure (code 1) instead. */
    public static boolean renderFails;
    private final PlaceholderAdView view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = new PlaceholderAdView(context);
        view.setOnShown(() -> listener.onAdShow(view, INTERACTION_TYPE));
        view.setOnClickListener(v -> listener.onAdClicked(view, INTERACTION_TYPE));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder offers no dislike choice, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        if (renderFails) {
            MainLooper.post(() -> listener.onRenderFail(view, "render failed", 1));
            return;
        }
        // This sends the view's pixel size, which is 0 before layout, where Pangle sends the
        // rendered ad's size.
        MainLooper.post(() -> listener.onRenderSuccess(view, view.getWidth(), view.getHeight()));
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        view.setOnShown(null);
        view.setOnClickListener(null);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
