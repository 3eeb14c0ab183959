// Stand-in for a GDT express ad view: a placeholder that reports its render, its exposure and clicks on it.
package com.qq.e.ads.nativ;

import android.content.Context;

import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class NativeExpressADView extends PlaceholderAdView {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setOnShown(() -> listener.onADExposure(this));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    /**
     * Always succeeds here, unlike the SDK's render.
     */
    public void render() {
        MainLooper.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        setOnShown(null);
        setOnClickListener(null);
    }
}
