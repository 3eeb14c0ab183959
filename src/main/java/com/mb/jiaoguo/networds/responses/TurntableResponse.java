package com.mb.jiaoguo.networds.responses;

/**
 * Turntable state: truntableQty spins left, qty coupons left, view whether a coupon needs a video.
 */
public class TurntableResponse {

    private int truntableQty;
    private int qty;
    private String title;
    private String subTitle;
    private Boolean view;

    public int getTruntableQty() {
        return truntableQty;
    }

    public int getQty() {
        return qty;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Boolean getView() {
        return view;
    }
}
