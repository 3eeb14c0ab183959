// Stand-in for the GDT rewarded video: a load with a code id reports loaded and cached; showing it plays no
// video and reports shown, exposure, complete, the reward and closed, all on the main looper. A load without
// a code id fails.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import adstandin.EmptyCodeId;
import adstandin.MainLooper;

public class RewardVideoAD {
    private final String codeId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        if (EmptyCodeId.reportedIfEmpty(codeId, (code, message) -> listener.onError(new AdError(code, message)))) {
            return;
        }
        MainLooper.post(listener::onADLoad, listener::onVideoCached);
    }

    public void showAD(Activity activity) {
        MainLooper.post(listener::onADShow, listener::onADExpose, listener::onVideoComplete,
                () -> listener.onReward(new HashMap<>()), listener::onADClose);
    }
}
