// Stand-in for what all GroMore ads share: the code id they were made for, no bidding information, nothing
// to release, and the error a request without a code id fails with.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.List;
import java.util.function.Consumer;

import adstandin.EmptyCodeId;

public abstract class GMBaseAd {
    protected final Activity activity;
    private final String codeId;

    protected GMBaseAd(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    /** Without a code id, posts the error to onFail and answers true. */
    protected boolean failsWithoutCodeId(Consumer<AdError> onFail) {
        return EmptyCodeId.reportedIfEmpty(codeId, (code, message) -> onFail.accept(new AdError(code, message)));
    }

    /** The stand-in runs no bidding. */
    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return null;
    }

    public void destroy() {
    }
}
