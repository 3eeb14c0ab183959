/*
 * Loads one template-rendered feed ad and relays its lifecycle to the caller. The constructor
 * sizes the ad to the given width, sets video options and requests one ad. The inner listener
 * stores the returned view, reports it through onAdLoad and then asks it to render. The render
 * result arrives as onAdRender or as a failure. The current view lives in an outer field that the
 * listener and isDestroy share.
 */
package com.mb.adsdk.gdtad;

import android.app.Activity;
import android.view.ViewGroup;

import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtFlow {

    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;

    public GdtFlow(Activity activity, AdModel adModel, int adWidth, MbFlowListener mbFlowListener, MbListener mbListener) {
        // WRAP_CONTENT lets the ad's height follow its rendered content instead of a fixed value.
        ADSize adSize = new ADSize(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeExpressAD = new NativeExpressAD(activity, adSize, adModel.getCodeNo(),
                new NativetListener(mbFlowListener, mbListener));
        // Autoplayed video in this ad is not muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(2)
                .setAutoPlayMuted(false)
                .build());
        nativeExpressAD.loadAD(1);
    }

    public void isDestroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (nativeExpressAD != null) {
            // This only drops the reference to the loader; unlike the view above, the loader gets
            // no destroy call.
            nativeExpressAD = null;
        }
    }

    private class NativetListener implements NativeExpressAD.NativeExpressADListener {
        private MbFlowListener mbFlowListener;
        private MbListener mbListener;

        public NativetListener(MbFlowListener mbFlowListener, MbListener mbListener) {
            this.mbFlowListener = mbFlowListener;
            this.mbListener = mbListener;
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // Releases a view from an earlier load before replacing it, so only one view is held
            // at a time.
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            nativeExpressADView = adList.get(0);
            mbFlowListener.onAdLoad(nativeExpressADView);
            // onAdLoad fires before rendering, so the caller gets the view before onRenderSuccess
            // or onRenderFail reports whether it rendered.
            nativeExpressADView.render();
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            // Both this and onNoAD report the fixed code 1 and the same fixed message, not the
            // SDK's error details.
            mbListener.fail(1, "失败");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            mbFlowListener.onAdRender(adView);
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            mbFlowListener.onAdShow();
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            mbFlowListener.onAdClick();
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            mbFlowListener.onAdDismiss(adView);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {

        }

        @Override
        public void onNoAD(AdError adError) {
            mbListener.fail(1, "失败");
        }
    }

}
