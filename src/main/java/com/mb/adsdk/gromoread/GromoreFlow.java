/*
 * Loads one native express ad through the mediation SDK's unified native loader and passes its
 * load, render, show, click and dislike events to MbFlowListener, while failures go to MbListener.
 * Loading starts in the constructor when the mediation config is ready, and otherwise waits for
 * mSettingConfigCallback. After a successful load, the first ad returned gets its event and
 * dislike listeners and is rendered. Its express view then goes to onAdLoad. isDestroy destroys
 * both the ad and the loader, then unregisters the config callback.
 */
package com.mb.adsdk.gromoread;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.List;

public class GromoreFlow {

    private static final String TAG = "Gromore 信息流";
    /**
     * Express view of the loaded ad, assigned after render() is called and passed to onAdLoad,
     * onAdRender and onAdDismiss.
     */
    private View view;
    private Activity activity;
    private AdModel adModel;
    private MbFlowListener mbFlowListener;
    private MbListener mbListener;
    private int width;
    /**
     * The one ad taken from the load result, kept apart from gmUnifiedNativeAd, which is the
     * loader; isDestroy destroys each of them separately.
     */
    private GMNativeAd gmNativeAd;
    private GMUnifiedNativeAd gmUnifiedNativeAd;

    /**
     * Calls loadFlow when the SDK's config becomes available; it is only registered if the config
     * was not ready at construction.
     */
    private GMSettingConfigCallback mSettingConfigCallback =
            new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // 加载广告
                    loadFlow();
                }
            };

    public GromoreFlow(Activity activity, AdModel adModel,int width, MbFlowListener mbFlowListener, MbListener mbListener) {
        this.activity = activity;
        this.adModel = adModel;
        this.width = width;
        this.mbFlowListener = mbFlowListener;
        this.mbListener = mbListener;

        // Either the load starts now or it waits for the config callback, never both.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadFlow();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /** 加载信息流AD */
    private void loadFlow() {
        // The loader is kept in a field so the load callback can read bidding info from it and can
        // detect that isDestroy has run.
        gmUnifiedNativeAd = new GMUnifiedNativeAd(activity, adModel.getCodeNo());

        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize(width,0)
                .setDownloadType(adModel.getDownType())
                .setAdCount(1) // 请求广告数量为1条
                .build();

        // Results arrive asynchronously; both success and failure are reported only through the
        // listeners.
        gmUnifiedNativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                System.out.println("gromore信息流成功");
                // A load that completes after isDestroy is dropped.
                if (gmUnifiedNativeAd == null) {
                    return;
                }
                List<GMAdEcpmInfo> list = gmUnifiedNativeAd.getMultiBiddingEcpm();
                if (list != null) {
                    for (GMAdEcpmInfo ecpm : list) {
                        Log.e(TAG,"多阶+client相关信息 AdNetworkPlatformId"
                                + ecpm.getAdNetworkPlatformId() + "  AdNetworkRitId:"
                                + ecpm.getAdNetworkRitId() + "  ReqBiddingType:"
                                + ecpm.getReqBiddingType() + "  PreEcpm:"
                                + ecpm.getPreEcpm() + "  LevelTag:"
                                + ecpm.getLevelTag() + "  ErrorMsg:"
                                + ecpm.getErrorMsg());
                    }
                }

                // An empty result is reported as a failure with code 0 and message "无广告", so the
                // caller still gets an event.
                if (ads.isEmpty()) {
                    mbListener.fail(0,"无广告");
                    return;
                }

                // Only the first ad is used, which matches the ad count of 1 requested in the
                // slot.
                gmNativeAd = ads.get(0);
                // The listeners are attached before render() further down, so render outcomes can
                // reach MbFlowListener.
                gmNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                    // Reports the stored view field, not the width and height supplied here.
                    @Override
                    public void onRenderSuccess(float width, float height) {
                        // 广告渲染成功
                        mbFlowListener.onAdRender(view);
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        // Render failures reach mbListener with code first, then message, the
                        // reverse of the order this callback receives them in.
                        mbListener.fail(code, message);
                    }

                    @Override
                    public void onAdClick() {
                        // 广告被点击
                        mbFlowListener.onAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        // 广告展示
                        System.out.println("gromor信息流显示");
                        mbFlowListener.onAdShow();
                    }
                });

                // Any dislike choice counts as a dismissal of the stored view; cancel, refuse and
                // dialog show are ignored.
                gmNativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        mbFlowListener.onAdDismiss(view);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void onShow() {

                    }
                });

                // 渲染后取出广告view
                gmNativeAd.render();
                // The express view is read after render() and handed to onAdLoad.
                view=gmNativeAd.getExpressView();
                mbFlowListener.onAdLoad(view);
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                System.out.println("gromor信息流失败："+adError.code+","+adError.message);
                // Load failures are printed and then forwarded with the SDK's code and message.
                mbListener.fail(adError.code,adError.message);
            }
        });
    }

    /** 广告使用完后，请销毁广告 */
    public void isDestroy() {
        // The ad is destroyed before the loader; nulling both fields makes repeat calls skip the
        // destroys and makes a late load callback return early.
        if (gmNativeAd != null) {
            gmNativeAd.destroy();
            gmNativeAd = null;
        }
        // The config callback is unregistered even when the loader was never created.
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (gmUnifiedNativeAd != null) {
            gmUnifiedNativeAd.destroy();
            gmUnifiedNativeAd = null;
        }
    }

}
