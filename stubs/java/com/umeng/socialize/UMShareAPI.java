// Stand-in for UMeng share com.umeng.socialize.UMShareAPI. The share service is not rebuilt (see
// ShareAction): no platform app is opened, so no activity result comes back to route.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    // UMeng common's UMConfigure.init looks this field up to tell a share SDK it works with (7.1.0 or
    // later) from an older one, and toasts an error for the latter.
    private static boolean isZyb;

    private static UMShareAPI sInstance;

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
