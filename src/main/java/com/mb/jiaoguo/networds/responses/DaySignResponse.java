/*
 * Carries a daily sign-in record: a list of per-day ItemsBean entries, top-level counts, flags and
 * status, and two separate lists of AdResponse. It holds state only through plain getters and
 * setters, and no method checks or derives a value.
 */
package com.mb.jiaoguo.networds.responses;

import java.io.Serializable;
import java.util.List;

public class DaySignResponse implements Serializable {

    /**
     * Stays null until setItems runs; the int and boolean fields read 0 or false when never set.
     */
    private List<ItemsBean> items;
    private String id;
    private boolean isDouble;
    private boolean isAd;
    private int bean;
    private int tomBean;
    private int days;
    private int status;
    /**
     * inspires and flows both hold AdResponse entries but are set independently, so either can be
     * null while the other is filled.
     */
    private List<AdResponse> inspires;
    private List<AdResponse> flows;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessor names add a second "is" to the field name: isDouble is read by isIsDouble, and isAd
     * by isIsAd.
     */
    public boolean isIsDouble() {
        return isDouble;
    }

    public void setIsDouble(boolean isDouble) {
        this.isDouble = isDouble;
    }

    public boolean isIsAd() {
        return isAd;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getTomBean() {
        return tomBean;
    }

    public void setTomBean(int tomBean) {
        this.tomBean = tomBean;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AdResponse> getFlows() {
        return flows;
    }

    public void setFlows(List<AdResponse> flows) {
        this.flows = flows;
    }

    public List<AdResponse> getInspires() {
        return inspires;
    }

    public void setInspires(List<AdResponse> inspires) {
        this.inspires = inspires;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }


    /**
     * Static nested class, so entries can be created without an enclosing DaySignResponse.
     */
    public static class ItemsBean {
        /**
         * days : 1
         * bean : 3
         * title : 第2天
         */

        private int days;
        private int bean;
        private String title;
        /**
         * Read through isIsBig, following the same double "is" naming as the outer class.
         */
        private boolean isBig;
        /**
         * Per-day status, separate from the outer status field; the code defines no set of values
         * for either.
         */
        private int status;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getBean() {
            return bean;
        }

        public void setBean(int bean) {
            this.bean = bean;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isIsBig() {
            return isBig;
        }

        public void setIsBig(boolean isBig) {
            this.isBig = isBig;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
