/*
 * Shows a banner by walking an ordered list of AdModel slots, trying one platform at a time and
 * falling back to the next slot when one fails. postion marks the next slot, and every failure
 * path checks it against the list size to either report the last error to MbBannerListener or call
 * showBanner again. Platform SDKs are initialised on demand through MbAdSdk's static flags, and
 * isDestroy releases whichever banner objects were created.
 */
package com.mb.adsdk.tools;

import android.app.Activity;

import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.gdtad.GdtBanner;
import com.mb.adsdk.gromoread.GromoreBanner;
import com.mb.adsdk.interfaces.MbBannerListener;
import com.mb.adsdk.interfaces.MbInitListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.ttad.MbTTBanner;
import com.mb.adsdk.utils.ToolUtils;

import java.util.List;

/**
 * 横幅广告
 */
public class MbBanner {
    private Activity activity;//上下文
    private List<AdModel> adModelList;//广告平台list
    private MbBannerListener mbBannerListener;//对外接口
    private MbTTBanner mbTTBanner;
    private GromoreBanner gromoreBanner;
    private GdtBanner gdtBanner;
    private AdModel adModel;//当前广告配置
    /**
     * This index only grows, so once the list is used up every further showBanner call goes
     * straight to onAdError(0, "无广告"); an empty list reports that error on the first call.
     */
    private int postion = 0;//下一个请求的广告下标
    private int width = 0;//宽

    /**
     * 构造函数
     *
     * @param activity          上下文
     * @param adModelList       广告平台list
     * @param width             宽
     * @param mbBannerListener  对外接口
     */
    public MbBanner(Activity activity, List<AdModel> adModelList, int width, MbBannerListener mbBannerListener) {
        this.activity = activity;
        this.adModelList = adModelList;
        this.width = width;
        this.mbBannerListener = mbBannerListener;
    }

    /**
     * 请求次广告
     */
    public void showBanner() {
        // Example with three slots: the first call loads index 0 and sets postion to 1. If that
        // load fails, 1 != 3 and showBanner loads index 1. When index 2 fails, postion equals 3
        // and that failure's code and msg go to onAdError.
        if (adModelList.size() == postion) {
            mbBannerListener.onAdError(0, "无广告");
        } else {
            adModel = adModelList.get(postion);
            postion++;
            if (adModel.getPlat() == AdEnum.Pangolin.getCode()) {//穿山甲
                MbAdSdk.TtInit(new MbInitListener() {
                    @Override
                    public void success() {
                        // adModel is read from the field when this callback runs, not captured
                        // when the request started.
                        mbTTBanner = new MbTTBanner(activity, adModel, width, mbBannerListener, new MbListener() {
                            @Override
                            public void fail(int code, String msg) {
                                if (adModelList.size() == postion) {
                                    mbBannerListener.onAdError(code, msg);
                                } else {
                                    showBanner();
                                }
                            }
                        });
                    }

                    @Override
                    public void fail() {
                        if (adModelList.size() == postion) {
                            mbBannerListener.onAdError(0, "初始化失败");
                        } else {
                            showBanner();
                        }
                    }
                });
            } else if (adModel.getPlat() == AdEnum.Translate.getCode()) {//广点通
                if (!MbAdSdk.gdtInit) {
                    MbAdSdk.GdtInit();
                }
                gdtBanner = new GdtBanner(activity, adModel, width, mbBannerListener, new MbListener() {
                    @Override
                    public void fail(int code, String msg) {
                        if (adModelList.size() == postion) {
                            mbBannerListener.onAdError(code, msg);
                        } else {
                            showBanner();
                        }
                    }
                });
            } else if (adModel.getPlat() == AdEnum.GroMore.getCode()) {//gromore
                // Probes for the GMMediationAdSdk class at runtime, so an app built without that
                // library skips this slot.
                if (!ToolUtils.isClassExist("com.bytedance.msdk.api.v2.GMMediationAdSdk")) {
                    if (adModelList.size() == postion) {
                        mbBannerListener.onAdError(0, "没有集成gromore");
                    } else {
                        showBanner();
                    }
                } else {
                    if (!MbAdSdk.gromoreInit) {
                        MbAdSdk.GromoreInit();
                    }
                    gromoreBanner = new GromoreBanner(activity, adModel, width, mbBannerListener, new MbListener() {
                        @Override
                        public void fail(int code, String msg) {
                            if (adModelList.size() == postion) {
                                mbBannerListener.onAdError(code, msg);
                            } else {
                                showBanner();
                            }
                        }
                    });
                }
            } else if (adModel.getPlat() == AdEnum.KuaiS.getCode()) {//快手
                if (!MbAdSdk.kuaisInit) {
                    MbAdSdk.KuaiSInit();
                }
            } else if (adModel.getPlat() == AdEnum.KJ.getCode()) {//快接
                if (!MbAdSdk.kjInit) {
                    MbAdSdk.KJInit();
                }
            }
        }
    }

    /**
     * 横幅广告销毁
     */
    public void isDestroy() {
        // Each reference is nulled after release, so a second isDestroy call does nothing for that
        // object.
        if (mbTTBanner != null) {
            mbTTBanner.isDestroy();
            mbTTBanner = null;
        }
        if (gdtBanner != null) {
            gdtBanner.isDestroy();
            gdtBanner = null;
        }
        if (gromoreBanner != null) {
            gromoreBanner.isDestroy();
            gromoreBanner = null;
        }
    }
}
