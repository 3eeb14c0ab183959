package com.mb.jiaoguo.networds.responses;

/**
 * Treasure-box state. status: 1 cooling down for times ("HH:mm:ss"), 2 none left today,
 * 3 claimable for bean.
 */
public class RedBagResponse {

    private String id;
    private int status;
    /**
     * Only meaningful while status is 1, for example "00:05:30"; bean only while status is 3.
     */
    private String times;
    private int bean;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTimes() {
        return times;
    }

    public int getBean() {
        return bean;
    }
}
