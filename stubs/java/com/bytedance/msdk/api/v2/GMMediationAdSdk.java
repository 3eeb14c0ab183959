// Stand-in for the GroMore mediation SDK entry point: initialize loads the (empty) configuration at once
// and tells the callbacks waiting for it.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> configCallbacks = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        // Marks the configuration loaded at once, while the real SDK fetches it over the network.
        configLoaded = true;
        for (GMSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
            callback.configLoad();
        }
    }

    /** For tests: the configuration counts as not loaded until the next initialize. */
    public static void forgetConfig() {
        configLoaded = false;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }
}
