/*
 * Initialises the third-party ad SDKs and keeps their shared state in static fields. MbInit stores
 * the context, app name and per-platform ids, then starts each platform whose id is non-empty. The
 * loader classes later read the public flags and call the single init methods lazily when a flag
 * is still false. MbInit must run before any other method here, because each init reads mbContext
 * and the stored ids instead of taking them as arguments.
 */
package com.mb.adsdk.tools;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kaijia.adsdk.center.AdCenter;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.mb.adsdk.interfaces.MbInitListener;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * sdk初始化
 */
public class MbAdSdk {
    private static Context mbContext;
    private static String mbTtid = "";
    private static String mbGdtId = "";
    private static String mbAppName = "";
    private static String mbKjId = "";
    private static String mbKuaiSId = "";
    /**
     * gromoreInit, gdtInit and kjInit become true as soon as their init call returns; kuaisInit
     * instead takes KsAdSDK.init's return value.
     */
    public static Boolean gromoreInit = false;
    public static Boolean gdtInit = false;
    public static Boolean kjInit = false;
    public static Boolean kuaisInit = false;
    /**
     * Records the isInitGromore choice passed to MbInit.
     */
    public static Boolean isGromoreInit = false;

    /**
     * sdk初始化
     *
     * @param context          上下文
     * @param appName          应用名
     * @param ttId             穿山甲id
     * @param isInitGromore    是否初始化gromore
     * @param gdtId            广点通id
     * @param kjId             快接id
     * @param kuaisId          快手id
     */
    public static void MbInit(Context context, String appName, String ttId, Boolean isInitGromore, String gdtId, String kjId, String kuaisId) {
        mbContext = context;
        mbAppName = appName;
        mbTtid = ttId;
        mbGdtId = gdtId;
        mbKjId = kjId;
        mbKuaiSId = kuaisId;
        isGromoreInit = isInitGromore;
        // isInitGromore is unboxed here, so a null Boolean throws NullPointerException; when it is
        // true, TTAdSdk is not initialised by this method.
        if (isInitGromore) {
            GromoreInit();
        } else {//如果不加载gromore，也默认初始化一下穿山甲
            if (!TextUtils.isEmpty(ttId)) {
                // The result is ignored, because TtInit checks TTAdSdk.isInitSuccess again each
                // time a loader needs it.
                TtInit(new MbInitListener() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail() {
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(gdtId)) {
            GdtInit();
        }
        if (!TextUtils.isEmpty(kjId)) {
            KJInit();
        }
        if (!TextUtils.isEmpty(kuaisId)) {
            KuaiSInit();
        }
    }

    /**
     * 穿山甲初始化
     *
     * @param mbInitListener 结果返回
     */
    public static void TtInit(MbInitListener mbInitListener) {
        // When the SDK is already up, the listener fires synchronously before TtInit returns;
        // otherwise it fires later from the SDK callback. No field in this class records the
        // outcome.
        if (TTAdSdk.isInitSuccess()) {
            mbInitListener.success();
        } else {
            TTAdSdk.init(mbContext, ttConfig(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    mbInitListener.success();
                }

                @Override
                public void fail(int code, String msg) {
                    mbInitListener.fail();
                }
            });
        }
    }

    /**
     * TTAdSdk config built from mbTtid, with WiFi and 3G given as the network states for direct
     * downloads.
     */
    private static TTAdConfig ttConfig() {
        return new TTAdConfig.Builder()
                .appId(mbTtid)
                .useTextureView(false)
                .allowShowNotify(true)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
    }

    /**
     * 广点通初始化
     */
    public static void GdtInit() {
        GDTAdSdk.init(mbContext, mbGdtId);
        // The flag is set right after the call with no result check, so it only means that init
        // was called.
        gdtInit = true;
    }

    /**
     * gromore初始化
     */
    public static void GromoreInit() {
        // The GMMediationAdSdk config uses mbTtid, mbAppName and the device ANDROID_ID;
        // getAndroidId can return null, and that null is passed on as the publisher DID.
        GMAdConfig config = new GMAdConfig.Builder()
                .setAppId(mbTtid)
                .setAppName(mbAppName)
                .setPublisherDid(getAndroidId(mbContext))
                .setOpenAdnTest(false)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)//是否是分发渠道
                        .setTitleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                })
                .build();
        GMMediationAdSdk.initialize(mbContext, config);
        gromoreInit = true;
    }

    /**
     * Any exception is printed and turned into null, so callers must accept a null id.
     */
    public static String getAndroidId(Context context) {
        try {
            return android.provider.Settings.System.getString(
                    context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 快接初始化
     */
    public static void KJInit() {
        AdCenter.getInstance(mbContext).init(mbContext, mbKjId);
        kjInit = true;
    }

    /**
     * 快手初始化
     */
    public static void KuaiSInit() {
        // kuaisInit holds KsAdSDK.init's boolean result, so after a false return the loaders call
        // KuaiSInit again on their next KuaiS slot.
        kuaisInit = KsAdSDK.init(mbContext, new SdkConfig.Builder()
                .appId(mbKuaiSId)
                .appName(mbAppName)
                .showNotification(true)
                .canReadMacAddress(true) // 是否允许SDK主动获取设备mac
                .build());
    }
}
