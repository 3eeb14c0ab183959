// Stand-in for the Pangle SDK constants that the app passes in its configuration.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int TITLE_BAR_THEME_DARK = 1;
}
