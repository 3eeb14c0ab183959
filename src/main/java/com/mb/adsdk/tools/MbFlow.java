/*
 * Shows a native feed ad by trying an ordered list of AdModel slots until one platform loader
 * succeeds. postion is the index of the next slot. Every failure path either calls showFlow again
 * for the next slot or, when postion equals the list size, reports that failure to MbFlowListener.
 * Each platform's SDK is initialised on demand through MbAdSdk's static flags before its loader is
 * created, and isDestroy releases all loaders made so far.
 */
package com.mb.adsdk.tools;

import android.app.Activity;

import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.gdtad.GdtFlow;
import com.mb.adsdk.gromoread.GromoreFlow;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.interfaces.MbInitListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.kuaisad.KsFlow;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.ttad.MbTTFlow;
import com.mb.adsdk.utils.ToolUtils;

import java.util.List;

/**
 * 信息流对外类
 */
public class MbFlow {
    private Activity activity;
    private List<AdModel> adModelList;
    private MbFlowListener mbFlowListener;
    /**
     * This field is overwritten on each showFlow call and read later by the asynchronous Pangolin
     * callback, so that callback uses whatever slot the field holds when it runs.
     */
    private AdModel adModel;//广告类对象
    private MbTTFlow mbTTFlow;
    private GromoreFlow gromoreFlow;
    private GdtFlow gdtFlow;
    private KsFlow ksFlow;
    /**
     * This index only ever increments. Once it reaches adModelList.size(), each showFlow call goes
     * straight to onAdError(0, "无广告"), which also covers an empty list on the first call.
     */
    private int postion = 0;//下一个请求的广告下标
    private int width = 0;//宽

    /**
     * 构造函数
     *
     * @param activity      上下文
     * @param adModelList   广告平台list
     * @param width         广告位宽度
     * @param mbFlowListener 对外接口
     */
    public MbFlow(Activity activity, List<AdModel> adModelList, int width, MbFlowListener mbFlowListener) {
        this.activity = activity;
        this.adModelList = adModelList;
        this.width = width;
        this.mbFlowListener = mbFlowListener;
    }

    /**
     * 请求次广告
     */
    public void showFlow() {
        if (adModelList.size() == postion) {
            mbFlowListener.onAdError(0, "无广告");
        } else {
            adModel = adModelList.get(postion);
            postion++;
            if (adModel.getPlat() == AdEnum.Pangolin.getCode()) {//穿山甲
                // TtInit calls back synchronously when TTAdSdk is already initialised, so in that
                // case MbTTFlow is created before showFlow returns.
                MbAdSdk.TtInit(new MbInitListener() {
                    @Override
                    public void success() {
                        mbTTFlow = new MbTTFlow(activity, adModel, width, mbFlowListener, new MbListener() {
                            @Override
                            public void fail(int code, String msg) {
                                // Example with slots [Pangolin, Translate]: the Pangolin slot
                                // fails with postion 1 against size 2, so showFlow tries the
                                // Translate slot. If that fails too, postion 2 equals size 2 and
                                // its code and msg reach onAdError.
                                if (adModelList.size() == postion) {
                                    mbFlowListener.onAdError(code, msg);
                                } else {
                                    showFlow();
                                }
                            }
                        });
                    }

                    @Override
                    public void fail() {
                        if (adModelList.size() == postion) {
                            mbFlowListener.onAdError(0, "初始化失败");
                        } else {
                            showFlow();
                        }
                    }
                });
            } else if (adModel.getPlat() == AdEnum.Translate.getCode()) {//广点通
                if (!MbAdSdk.gdtInit) {
                    MbAdSdk.GdtInit();
                }
                gdtFlow = new GdtFlow(activity, adModel, width, mbFlowListener, new MbListener() {
                    @Override
                    public void fail(int code, String msg) {
                        if (adModelList.size() == postion) {
                            mbFlowListener.onAdError(code, msg);
                        } else {
                            showFlow();
                        }
                    }
                });
            } else if (adModel.getPlat() == AdEnum.GroMore.getCode()) {//gromore
                // Probes for the GMSettingConfigCallback class. When it is absent the slot is
                // skipped, and "无广告" is reported if it was the last one.
                if (!ToolUtils.isClassExist("com.bytedance.msdk.api.v2.GMSettingConfigCallback")) {
                    if (adModelList.size() == postion) {
                        mbFlowListener.onAdError(0, "无广告");
                    } else {
                        showFlow();
                    }
                } else {
                    if (!MbAdSdk.gromoreInit) {
                        MbAdSdk.GromoreInit();
                    }
                    gromoreFlow = new GromoreFlow(activity, adModel, width, mbFlowListener, new MbListener() {
                        @Override
                        public void fail(int code, String msg) {
                            if (adModelList.size() == postion) {
                                mbFlowListener.onAdError(code, msg);
                            } else {
                                showFlow();
                            }
                        }
                    });
                }
            } else if (adModel.getPlat() == AdEnum.KuaiS.getCode()) {//快手
                if (!MbAdSdk.kuaisInit) {
                    MbAdSdk.KuaiSInit();
                }
                // KsFlow is created whatever KuaiSInit returned, so the fallback for this slot
                // depends on KsFlow invoking the MbListener below.
                ksFlow = new KsFlow(activity, adModel, width, mbFlowListener, new MbListener() {
                    @Override
                    public void fail(int code, String msg) {
                        if (adModelList.size() == postion) {
                            mbFlowListener.onAdError(code, msg);
                        } else {
                            showFlow();
                        }
                    }
                });
            } else if (adModel.getPlat() == AdEnum.KJ.getCode()) {//快接
                if (!MbAdSdk.kjInit) {
                    MbAdSdk.KJInit();
                }
            }
        }
    }

    /**
     * 信息流广告销毁
     */
    public void isDestroy() {
        // Each loader is released and nulled on its own, so calling isDestroy twice, or before any
        // load, does nothing for loaders that are already gone.
        if (mbTTFlow != null) {
            mbTTFlow.isDestroy();
            mbTTFlow = null;
        }
        if (gdtFlow != null) {
            gdtFlow.isDestroy();
            gdtFlow = null;
        }
        if (gromoreFlow != null) {
            gromoreFlow.isDestroy();
            gromoreFlow = null;
        }
        if (ksFlow != null) {
            ksFlow.isDestroy();
            ksFlow = null;
        }
    }
}
