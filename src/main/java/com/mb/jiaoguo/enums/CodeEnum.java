package com.mb.jiaoguo.enums;

/**
 * Purpose of an SMS code; getType is the type sent to common/sms_code.
 */
public enum CodeEnum {

    /**
     * The type strings are what common/sms_code expects; name has no getter.
     */
    Register("1", "注册登录"),
    BindMobile("2", "绑定手机"),

    ;

    private String type;
    private String name;

    CodeEnum(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }
}
