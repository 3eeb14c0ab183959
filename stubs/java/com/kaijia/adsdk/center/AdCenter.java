// Stand-in for the Kaijia ad SDK entry point: nothing needs setting up.
package com.kaijia.adsdk.center;

import android.content.Context;

public class AdCenter {
    private static final AdCenter INSTANCE = new AdCenter();

    public static AdCenter getInstance(Context context) {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }
}
