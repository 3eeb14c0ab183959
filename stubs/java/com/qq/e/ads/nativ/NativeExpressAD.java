// Stand-in for the GDT express ad loader: a request with a code id loads the asked number of placeholder
// ad views, reported on the main looper; a request without a code id fails.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstandin.EmptyCodeId;
import adstandin.MainLooper;

public class NativeExpressAD {
    private final Context context;
    private final String codeId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String codeId, NativeExpressADListener listener) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
    }

    /** The placeholder plays no video. */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD(int count) {
        if (EmptyCodeId.reportedIfEmpty(codeId, (code, message) -> listener.onNoAD(new AdError(code, message)))) {
            return;
        }
        List<NativeExpressADView> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeExpressADView(context, listener));
        }
        MainLooper.post(() -> listener.onADLoaded(ads));
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);

        void onNoAD(AdError adError);
    }
}
