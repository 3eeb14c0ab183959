package com.mb.jiaoguo.enums;

/**
 * Server-hosted pages: getCode is the {code} of app/info/{code}, getTitle the page title.
 */
public enum WebCodeEnum {

    /**
     * Codes go into the path of app/info/{code} as they are, so they must match the server's page
     * codes exactly.
     */
    Service("service", "服务协议"),
    Privacy("privacy", "隐私政策"),
    Logout("logout", "注销账号"),
    LogoutRemark("logout_remark", "注销协议"),
    Version("version", "版本说明"),

    ;

    private String code;
    private String title;

    WebCodeEnum(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
