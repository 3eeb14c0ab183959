package com.mb.jiaoguo.networds.responses;

/**
 * Result of a spin: number is the 1-based slot, type 5 a confirm-only prize, isAd whether a video
 * can double it.
 */
public class TurntableResultResponse {

    /**
     * 1-based, so subtract one before indexing TurntableResponse items; number 1 is items.get(0).
     */
    private int number;
    private int type;
    private boolean isAd;
    private String oss;
    private String icon;
    private String title;
    private String subTitle;

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public boolean isIsAd() {
        return isAd;
    }

    public String getOss() {
        return oss;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
