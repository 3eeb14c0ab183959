/*
 * Wraps a TuiApi for one AdModel. showApi creates it only when the model's plat equals
 * AdEnum.TuiA's code, and clickApi and exposureApi forward reports to it. Call showApi first;
 * before that, or for any other platform, both report methods do nothing.
 */
package com.mb.adsdk.tools;

import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.interfaces.MbTuiaApiListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tuiaad.TuiApi;

/**
 * API广告对外类
 */
public class MbApiAd {
    private MbTuiaApiListener mbTuiaApiListener;//对外接口
    private AdModel adModel;//广告配置
    private TuiApi tuiApi;

    /**
     * 构造函数
     *
     * @param adModel           广告配置
     * @param mbTuiaApiListener 对外接口
     */
    public MbApiAd(AdModel adModel, MbTuiaApiListener mbTuiaApiListener) {
        this.adModel = adModel;
        this.mbTuiaApiListener = mbTuiaApiListener;
    }

    /**
     * 请求次广告
     */
    public void showApi() {
        if (adModel.getPlat() == AdEnum.TuiA.getCode()) {
            tuiApi = new TuiApi(adModel, mbTuiaApiListener);
        }
    }

    /**
     * 点击事件上报
     */
    public void clickApi() {
        if (tuiApi != null) {
            tuiApi.reportClick();
        }
    }

    /**
     * 广告曝光上报
     */
    public void exposureApi() {
        if (tuiApi != null) {
            tuiApi.reportExposure();
        }
    }
}
