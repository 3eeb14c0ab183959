/*
 * Lists share-panel actions, each with a string code and a Chinese label.
 */
package com.mb.jiaoguo.enums;

public enum  ShareEnum {

    /**
     * WX uses the code "0" while the others use lowercase words, so a match on WX must compare
     * against "0".
     */
    WX("0","微信"),
    WXP("wxp","朋友圈"),
    QQ("qq","qq"),
    QQK("qqk","qq空间"),
    COPY("copy","复制"),
    ZA("za","点赞"),
    Like("like","收藏"),
    Report("report","举报"),

    ;

    private String code;
    private String name;

    ShareEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
