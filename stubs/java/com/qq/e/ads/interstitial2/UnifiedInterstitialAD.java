// Stand-in for the GDT interstitial (also full-screen): a load with a code id reports received, cached and
// rendered; showing it reports opened, exposure and closed, all on the main looper. A load without a code
// id fails.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import adstandin.EmptyCodeId;
import adstandin.MainLooper;

public class UnifiedInterstitialAD {
    private final String codeId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        if (EmptyCodeId.reportedIfEmpty(codeId, (code, message) -> listener.onNoAD(new AdError(code, message)))) {
            return;
        }
        MainLooper.post(listener::onADReceive, listener::onVideoCached, listener::onRenderSuccess);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        MainLooper.post(listener::onADOpened, listener::onADExposure, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
    }
}
