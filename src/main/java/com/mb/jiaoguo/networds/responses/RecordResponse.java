/*
 * Holds a withdrawal's label, its amount, its creation time as text and its review status.
 */
package com.mb.jiaoguo.networds.responses;

/**
 * One withdrawal record. status: 1 under review, 2 succeeded, 3 failed.
 */
public class RecordResponse {

    private String name;
    private double amount;
    private String createTime;
    /**
     * Defaults to 0 when never set, which is outside the three listed states.
     */
    private int status;

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
