// Stand-in for the GDT banner: a placeholder view that, once loaded, reports its exposure and clicks on it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;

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

    public void loadAD() {
        if (TextUtils.isEmpty(codeId)) {
            MainLooper.post(() -> listener.onNoAD(new AdError(EmptyCodeId.CODE, EmptyCodeId.MESSAGE)));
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
