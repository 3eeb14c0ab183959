package com.mb.jiaoguo.networds.requests;

/**
 * Body of task/withdraw: amount, setting id and WithDrawEnum type.
 */
public class WithDrawRequest {
    /**
     * Boxed types, so a field that is never set stays null instead of 0.
     */
    private Double amount;
    private String id;
    private Integer type;

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
