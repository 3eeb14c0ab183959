// Stand-in for the GDT banner: a placeholder view that, once loaded, reports its exposure and clicks on it.
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import adstandin.EmptyCodeId;
import adstandin.MainLooper;
import adstandin.PlaceholderAdView;

public class UnifiedBannerView extends PlaceholderAdView {
    private final String codeId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String codeId, UnifiedBannerADListener listener) {
        super(activity);
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * Unlike GDT, which requests an ad over the network, this stub only reports a placeholder
     * received.
     */
    public void loadAD() {
        if (EmptyCodeId.reportedIfEmpty(codeId, (code, message) -> listener.onNoAD(new AdError(code, message)))) {
            return;
        }
        setOnShown(listener::onADExposure);
        setOnClickListener(v -> listener.onADClicked());
        MainLooper.post(listener::onADReceive);
    }

    public void destroy() {
        setOnShown(null);
        setOnClickListener(null);
    }
}
