/*
 * Holds a KsFeedAd field for a banner slot, which isDestroy clears so this wrapper no longer keeps
 * a reference to the ad.
 */
package com.mb.adsdk.kuaisad;

import android.app.Activity;

import com.kwad.sdk.api.KsFeedAd;
import com.mb.adsdk.interfaces.MbBannerListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

public class KsBanner {

    private KsFeedAd ksFeedAd;

    public KsBanner(final Activity activity, AdModel adModel, int width, final MbBannerListener mbBannerListener, final MbListener mbListener) {
    }

    public void isDestroy() {
        if (ksFeedAd != null) {
            ksFeedAd = null;
        }
    }
}
