/*
 * Holds the text and picture of one marquee line, each as a string read straight from the server.
 */
package com.mb.jiaoguo.networds.responses;

/**
 * One withdrawal shown in the task page marquee.
 */
public class BillCarouselResponse {

    private String name;
    private String title;
    /**
     * A string, so the amount is shown as sent, with no number formatting.
     */
    private String amount;
    private String oss;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getOss() {
        return oss;
    }

    public String getAvatar() {
        return avatar;
    }
}
