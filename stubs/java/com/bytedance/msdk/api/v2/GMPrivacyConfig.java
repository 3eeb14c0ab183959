// Stand-in for the GroMore privacy settings that the app gives.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public abstract boolean isCanUsePhoneState();
}
