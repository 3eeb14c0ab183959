// Stand-in for the GDT native ad loader: a request with a code id loads the asked number of ads, reported
// on the main looper; a request without a code id fails.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstandin.EmptyCodeId;
import adstandin.MainLooper;

public class NativeUnifiedAD {
    private final String codeId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String codeId, NativeADUnifiedListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadData(int count) {
        if (EmptyCodeId.reportedIfEmpty(codeId, (code, message) -> listener.onNoAD(new AdError(code, message)))) {
            return;
        }
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeUnifiedADData());
        }
        MainLooper.post(() -> listener.onADLoaded(ads));
    }
}
