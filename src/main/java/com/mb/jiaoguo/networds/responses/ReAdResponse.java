/*
 * Groups one AdResponse with a View and a TTNativeExpressAd object. Each field is set and read on
 * its own, and any of them stays null until its setter runs.
 */
package com.mb.jiaoguo.networds.responses;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.io.Serializable;

public class ReAdResponse implements Serializable {

    private AdResponse adResponse;
    private View view;
    private TTNativeExpressAd ttNativeExpressAd;

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public TTNativeExpressAd getTtNativeExpressAd() {
        return ttNativeExpressAd;
    }

    public void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }
}
