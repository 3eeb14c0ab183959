// Stand-in for a GroMore express feed ad: a placeholder view that reports its render, its showing on screen
// and clicks on it.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class GMNativeAd {
    private final PlaceholderAdView view;
    private GMNativeExpressAdListener listener;

    GMNativeAd(Context context) {
        view = new PlaceholderAdView(context);
        view.setOnShown(() -> listener.onAdShow());
        view.setOnClickListener(v -> listener.onAdClick());
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /** The placeholder offers no dislike choice, so the callback is never called. */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void render() {
        MainLooper.post(() -> listener.onRenderSuccess(view.getWidth(), view.getHeight()));
    }

    public View getExpressView() {
        return view;
    }

    public void destroy() {
        view.setOnShown(null);
        view.setOnClickListener(null);
    }
}
