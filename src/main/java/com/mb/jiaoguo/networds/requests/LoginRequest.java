/*
 * The constructor sets mobile, code and imie together, and with no setter or getter they cannot
 * change afterwards; any of them may be null.
 */
package com.mb.jiaoguo.networds.requests;

/**
 * Body of account/login, account/bind_mobile, account/save_wx and task/newgift.
 */
public class LoginRequest {
    private String mobile;
    private String code;
    private String imie;

    public LoginRequest(String mobile, String code, String imie) {
        this.mobile = mobile;
        this.code = code;
        this.imie = imie;
    }
}
