// Stand-in for the Kuaishou ad SDK entry point: init always succeeds; ads come from KsLoadManager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    public static boolean init(Context context, SdkConfig config) {
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
