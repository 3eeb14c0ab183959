/*
 * Loads one native ad whose content the caller lays out, and relays its events. The constructor
 * registers a load listener and requests one ad. On success the first item is stored and given an
 * event listener for exposure and clicks, then handed to MbDrawListener through onAdLoad and then
 * onAdRender. A failed load goes to MbListener.fail with the SDK's code and message.
 */
package com.mb.adsdk.gdtad;

import android.app.Activity;

import com.mb.adsdk.interfaces.MbDrawListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtCustom {

    private NativeUnifiedADData nativeUnifiedADData;
    private NativeUnifiedAD nativeUnifiedAD;

    public GdtCustom(Activity activity, AdModel adModel, int width, int height, MbDrawListener mbDrawListener, MbListener mbListener) {
        nativeUnifiedAD = new NativeUnifiedAD(activity, adModel.getCodeNo(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // Only the first entry is used, which matches the count of one requested by
                // loadData.
                nativeUnifiedADData = adList.get(0);
                nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        mbDrawListener.onAdShow();
                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADClicked() {
                        mbDrawListener.onAdClick();
                    }
                });
                // Both calls pass a null view because no view is built here; the caller gets the
                // raw ad data in each.
                mbDrawListener.onAdLoad(null, nativeUnifiedADData);
                mbDrawListener.onAdRender(null, nativeUnifiedADData);
            }

            @Override
            public void onNoAD(AdError adError) {
                mbListener.fail(adError.getErrorCode(), adError.getErrorMsg());
            }
        });

        nativeUnifiedAD.loadData(1);
    }

    public void isDestroy() {
        // The field stays null until a load succeeds, so calling this before then does nothing.
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
    }
}
