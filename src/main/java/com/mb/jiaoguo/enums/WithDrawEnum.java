package com.mb.jiaoguo.enums;

/**
 * Payout channel; getType is the type sent to task/withdraw.
 */
public enum WithDrawEnum {

    /**
     * These type values are what task/withdraw expects.
     */
    WX(1, "微信"),
    ZFB(2, "支付宝"),

    ;

    private int type;
    private String title;

    WithDrawEnum(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }
}
