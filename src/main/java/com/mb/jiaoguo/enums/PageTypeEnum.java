/*
 * Maps kinds of page navigation to integer types with Chinese titles.
 */
package com.mb.jiaoguo.enums;

public enum  PageTypeEnum {
    Activity(1,"跳activity"),
    Fragment(2,"切换fragment"),
    Apply(3,"应用市场"),

    /**
     * No constant uses type 4, so the types run 1, 2, 3, 5, 6.
     */
    smallRoutine(5,"小程序"),
   Ad(6,"广告");
    private int type;
    private String title;

    private PageTypeEnum(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
