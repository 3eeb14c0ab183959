package com.mb.jiaoguo;

import android.app.Application;

import com.mb.adsdk.tools.MbAdSdk;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application: gives the app context to the static helpers and starts the SDKs once the user
 * has accepted the privacy terms (DialogProtol on the first launch, onCreate on later ones).
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static IWXAPI mWXApi;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance() works for everything that runs after it.
        instance = this;
        SecurePreferences.init(this);
        // FIRSTUSER is false by default, so before consent nothing starts here and the privacy
        // dialog calls initSdk.
        if (SecurePreferences.getInstance().getBoolean(SpfKey.FIRSTUSER, false)) {
            initSdk();
        }
    }

    public void initSdk() {
        // mWXApi stays null until this runs, so callers must not use it before consent.
        mWXApi = WXAPIFactory.createWXAPI(this, Constants.weixin_id, true);
        mWXApi.registerApp(Constants.weixin_id);
        UMConfigure.init(this, Constants.umeng_appkey, "umeng", UMConfigure.DEVICE_TYPE_PHONE, Constants.Umeng_Secret);
        MbAdSdk.MbInit(this, getString(R.string.app_name), Constants.PangolinId, false, Constants.YLH_ID, "", Constants.KUAI_ID);
    }
}
