/*
 * Holds settings text as plain strings: a login background, task, withdraw and gala remarks, plus
 * dayAmt and depth.
 */
package com.mb.jiaoguo.networds.responses;

import java.io.Serializable;

public class OtherSettingResponse implements Serializable {

    /**
     * loginBg :
     * dayAmt : 2.0
     * depth : 3
     * galaRemark : 金币主要分享来源于金币的平台收入，不同任务的激励是不一样的，可以完成多个任务积累更多的金币哦~无限制
     * withdrawRemark : 请您提供完整真实的信息，以便确定您的提现身份，如果提供有误的，您的提现将会失败，并影响您后续的提现申请哦~
     */

    private String loginBg;
    /**
     * Not in the sample block above, which lists only the other five fields.
     */
    private String taskRemark;
    /**
     * dayAmt and depth are strings even though the sample shows 2.0 and 3, so callers must parse
     * them before arithmetic and handle null or non-numeric text.
     */
    private String dayAmt;
    private String depth;
    private String withdrawRemark;
    private String galaRemark;

    public String getLoginBg() {
        return loginBg;
    }

    public void setLoginBg(String loginBg) {
        this.loginBg = loginBg;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    public String getDayAmt() {
        return dayAmt;
    }

    public void setDayAmt(String dayAmt) {
        this.dayAmt = dayAmt;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public String getWithdrawRemark() {
        return withdrawRemark;
    }

    public void setWithdrawRemark(String withdrawRemark) {
        this.withdrawRemark = withdrawRemark;
    }

    public String getGalaRemark() {
        return galaRemark;
    }

    public void setGalaRemark(String galaRemark) {
        this.galaRemark = galaRemark;
    }
}
