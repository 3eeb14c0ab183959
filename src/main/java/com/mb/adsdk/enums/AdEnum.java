package com.mb.adsdk.enums;

/**
 * 广告平台，code与后台下发的plat一致
 */
public enum AdEnum {
    /**
     * Codes must equal the plat values the backend sends, so never renumber them.
     */
    Pangolin(1),//穿山甲
    Translate(2),//广点通（优量汇）
    GroMore(3),//gromore
    KuaiS(4),//快手
    KJ(5),//快接
    TuiA(6),//推啊API广告
    CAT(7);//自有图片广告

    private int code;

    AdEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
