/*
 * Shows a draw ad by trying an ordered list of AdModel slots one after another, passing width and
 * height to each platform loader. postion marks the next slot. Each loader's failure callback
 * either calls showDraw for the next slot or, once the list is used up, reports the last code and
 * message to MbDrawListener. SDKs are initialised on demand through MbAdSdk, and isDestroy
 * releases whichever loaders were created.
 */
package com.mb.adsdk.tools;

import android.app.Activity;

import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.gdtad.GdtCustom;
import com.mb.adsdk.interfaces.MbDrawListener;
import com.mb.adsdk.interfaces.MbInitListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.kuaisad.KsDraw;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.ttad.MbTTDraw;

import java.util.List;

public class MbDraw {
    private Activity activity;
    private List<AdModel> adModelList;
    private MbDrawListener mbDrawListener;
    private MbTTDraw mbTTDraw;
    private KsDraw ksDraw;
    private GdtCustom gdtCustom;
    /**
     * This index only increases, so after the list is used up any further showDraw call reports
     * onAdError(0, "无广告"), and so does the first call on an empty list.
     */
    private int postion = 0;//下一个请求的广告下标
    private int width = 0;//宽
    private int height = 0;//高

    public MbDraw(Activity activity, List<AdModel> adModelList, int width, int height, MbDrawListener mbDrawListener) {
        this.activity = activity;
        this.adModelList = adModelList;
        this.width = width;
        this.height = height;
        this.mbDrawListener = mbDrawListener;
    }

    /**
     * 请求次广告
     */
    public void showDraw() {
        if (adModelList.size() == postion) {
            mbDrawListener.onAdError(0, "无广告");
        } else {
            // This is a local rather than a field, so the asynchronous TtInit callback builds
            // MbTTDraw with the slot this call picked, even if showDraw runs again in the
            // meantime.
            AdModel adModel = adModelList.get(postion);
            postion++;
            if (adModel.getPlat() == AdEnum.Pangolin.getCode()) {//穿山甲
                MbAdSdk.TtInit(new MbInitListener() {
                    @Override
                    public void success() {
                        mbTTDraw = new MbTTDraw(activity, adModel, width, height, mbDrawListener, new MbListener() {
                            @Override
                            public void fail(int code, String msg) {
                                // Example with two slots: the first failure sees postion 1 against
                                // size 2 and retries. The second failure sees 2 == 2 and ends the
                                // chain with that failure's code and msg.
                                if (adModelList.size() == postion) {
                                    mbDrawListener.onAdError(code, msg);
                                } else {
                                    showDraw();
                                }
                            }
                        });
                    }

                    @Override
                    public void fail() {
                        // TTAdSdk could not be initialised, so the next slot is tried, or "初始化失败"
                        // is reported when none remain.
                        if (adModelList.size() == postion) {
                            mbDrawListener.onAdError(0, "初始化失败");
                        } else {
                            showDraw();
                        }
                    }
                });
            } else if (adModel.getPlat() == AdEnum.Translate.getCode()) {//广点通
                if (!MbAdSdk.gdtInit) {
                    MbAdSdk.GdtInit();
                }
                gdtCustom = new GdtCustom(activity, adModel, width, height, mbDrawListener, new MbListener() {
                    @Override
                    public void fail(int code, String msg) {
                        if (adModelList.size() == postion) {
                            mbDrawListener.onAdError(code, msg);
                        } else {
                            showDraw();
                        }
                    }
                });
            } else if (adModel.getPlat() == AdEnum.GroMore.getCode()) {//gromore
                MbAdSdk.GromoreInit();
            } else if (adModel.getPlat() == AdEnum.KuaiS.getCode()) {//快手
                // Because kuaisInit holds KsAdSDK.init's result, KuaiSInit runs again here
                // whenever an earlier call returned false.
                if (!MbAdSdk.kuaisInit) {
                    MbAdSdk.KuaiSInit();
                }
                ksDraw = new KsDraw(activity, adModel, width, height, mbDrawListener, new MbListener() {
                    @Override
                    public void fail(int code, String msg) {
                        if (adModelList.size() == postion) {
                            mbDrawListener.onAdError(code, msg);
                        } else {
                            showDraw();
                        }
                    }
                });
            } else if (adModel.getPlat() == AdEnum.KJ.getCode()) {//快接
                MbAdSdk.KJInit();
            }
        }
    }

    /**
     * draw广告销毁
     */
    public void isDestroy() {
        // Releases the Pangolin, KuaiS and GDT ads.
        if (mbTTDraw != null) {
            mbTTDraw.isDestroy();
            mbTTDraw = null;
        }
        if (ksDraw != null) {
            ksDraw.isDestroy();
            ksDraw = null;
        }
        if (gdtCustom != null) {
            gdtCustom.isDestroy();
            gdtCustom = null;
        }
    }
}
