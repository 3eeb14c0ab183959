package com.mb.jiaoguo.networds.responses;

import java.util.List;

/**
 * Turntable state: truntableQty spins left, qty coupons left, view whether a coupon needs a video,
 * items the prizes on the wheel in slot order (the k-th item is the prize numbered k).
 */
public class TurntableResponse {

    private int truntableQty;
    private int qty;
    private String title;
    private String subTitle;
    /**
     * Boxed Boolean, so it may be null, and unboxing a null getView() throws NullPointerException.
     */
    private Boolean view;
    private String oss;
    /**
     * Index k-1 holds prize k, so slot 3 from a spin result is items.get(2).
     */
    private List<ItemsBean> items;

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

    public String getOss() {
        return oss;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
