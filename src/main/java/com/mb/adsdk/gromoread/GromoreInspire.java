/*
 * Wraps one GroMore rewarded-video ad unit. The constructor stores the activity, the ad model and
 * two listeners, then loads at once if the mediation config is already loaded; otherwise it
 * registers mSettingConfigCallback so the load runs when the config arrives. A load builds a
 * reward-video slot, requests the ad and forwards load, cache, show, click, close and reward
 * events to MbInspireListener, while load and show failures go to MbListener.fail. show plays the
 * held ad, and isDestroy unregisters the callback and releases the ad.
 */
package com.mb.adsdk.gromoread;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GromoreInspire {
    private static final String TAG = "Gromore 激励视频";
    private Activity activity;
    private AdModel adModel;
    private MbInspireListener mbInspireListener;
    private MbListener mbListener;

    public GromoreInspire(Activity activity, AdModel adModel, MbInspireListener mbInspireListener, MbListener mbListener) {
        this.activity = activity;
        this.adModel = adModel;
        this.mbInspireListener = mbInspireListener;
        this.mbListener = mbListener;
        if (GMMediationAdSdk.configLoadSuccess()) {//配置已加载成功，直接加载广告
            loadInspire();
        } else {//配置没有加载成功，等待配置加载完成后再加载
            // Field initializers run before the constructor body, so mSettingConfigCallback is
            // already set when it is registered here.
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadInspire() {
        // Keeping the instance in the field is what lets the load callback, show and isDestroy
        // reach the same ad.
        gmRewardAd = new GMRewardAd(activity, adModel.getCodeNo());//每个广告位单独创建一个实例，并持有它

        //设置服务器端验证的参数
        Map<String, String> server_params = new HashMap<String, String>();
        // Keys name ad networks; the fixed string values travel to the networks through
        // setCustomData for server-side reward verification.
        server_params.put("pangle", "pangle media_extra");
        server_params.put("gdt", "gdt custom data");
        server_params.put("ks", "ks custom data");

        // Only the download type and user ID come from the AdModel; muting, volume, reward name,
        // reward amount of 3 and orientation are the same on every load.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true) //是否静音
                .setVolume(0.5f) // 0f--1f之间，[0-静音，1-最大音量]
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇配置
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度配置
                .setCustomData(server_params)//透传自定义参数
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setDownloadType(adModel.getDownType()) //下载方式设置
                .setUserID(adModel.getUserId())
                .setOrientation(1)// 期望视频的播放方向
                .build();
        //请求广告，调用激励视频加载接口
        gmRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // A load that completes after isDestroy is dropped.
                if (gmRewardAd == null) {
                    return;
                }
                // Bidding details are only logged, at error level, and do not change whether
                // onAdLoad is sent.
                List<GMAdEcpmInfo> list = gmRewardAd.getMultiBiddingEcpm();
                if (list != null) {
                    for (GMAdEcpmInfo adEcpmInfo : list) {
                        Log.e(TAG, "多阶+client相关信息 AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() +
                                "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() +
                                "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() +
                                "  PreEcpm:" + adEcpmInfo.getPreEcpm() +
                                "  LevelTag:" + adEcpmInfo.getLevelTag() +
                                "  ErrorMsg:" + adEcpmInfo.getErrorMsg());
                    }
                }
                // After this callback the caller may call show; before it, gmRewardAd exists but
                // has nothing to play.
                mbInspireListener.onAdLoad();//广告加载成功，可进行展示
            }

            @Override
            public void onRewardVideoCached() {
                //视频素材缓存成功的回调
                mbInspireListener.onAdCache();
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                //加载失败的回调，通过adError.code  adError.message获取错误码和详细信息
                mbListener.fail(adError.code, adError.message);
            }
        });

        // Registered on the same instance right after loadAd is issued; these callbacks cover
        // playback started by show.
        gmRewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                //广告开始展示
                mbInspireListener.onAdShow();
            }

            @Override
            public void onRewardClick() {
                //广告点击
                mbInspireListener.onAdClick();
            }

            @Override
            public void onRewardedAdClosed() {
                //广告关闭
                mbInspireListener.onAdDismiss();
            }

            // Completion, playback error and skip are not forwarded; the caller learns of a
            // finished reward only through onRewardVerify.
            @Override
            public void onVideoComplete() {
                //视频播放完毕
            }

            @Override
            public void onVideoError() {
                //视频播放失败
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                //激励视频播放成功
                mbInspireListener.onAdReward();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                //广告展示失败了
                mbListener.fail(adError.code, adError.message);
            }

            @Override
            public void onSkippedVideo() {
                //视频跳过了
            }
        });
    }

    /**
     * Null until loadInspire runs and again after isDestroy.
     */
    private GMRewardAd gmRewardAd;

    public void show(Activity activity) {
        // Without an ad (config still pending, or destroyed) or without an activity, show does
        // nothing and no listener is told.
        if (activity != null && gmRewardAd != null) {
            gmRewardAd.showRewardAd(activity);
        }
    }

    /**
     * 配置加载完成的监听
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {

            // Deferred path: the same load the constructor runs directly when the config is
            // already present.
            loadInspire();
        }
    };

    /**
     * The config callback is unregistered even when no ad exists, so a config that arrives later
     * loads nothing.
     */
    public void isDestroy() {
        if (mSettingConfigCallback != null)
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (gmRewardAd != null) {
            gmRewardAd.destroy();
            // Clearing the field after destroy makes later show calls no-ops.
            gmRewardAd = null;
        }
    }

}
