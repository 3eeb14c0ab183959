/*
 * Carries only the Alipay account string, which stays null until setAlipayAccount is called.
 */
package com.mb.jiaoguo.networds.requests;

/**
 * Body of account/save_alipay_id.
 */
public class AlipayRequest {
    private String alipayAccount;

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }
}
