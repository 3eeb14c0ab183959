/*
 * Holds the outcome of opening a red bag: a result type, two display strings and an amount.
 */
package com.mb.jiaoguo.networds.responses;

import java.io.Serializable;

public class RedbagOpenResponse implements Serializable {

    /**
     * resultType : 1
     * subTitle : 恭喜你
     * upMsg : 领了一个超大红包
     * amt : 0.51
     */

    private int resultType;
    private String subTitle;
    private String upMsg;
    /**
     * Stored as a double, so 0.51 is held as the nearest binary fraction; round it when formatting
     * for display.
     */
    private double amt;

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUpMsg() {
        return upMsg;
    }

    public void setUpMsg(String upMsg) {
        this.upMsg = upMsg;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }
}
