/*
 * Pairs a refresh action and a load-more action with integer codes 1 and 2.
 */
package com.mb.jiaoguo.enums;

public enum RefreshEnum {

    Refresh(1,"刷新"),
    MORE(2,"更多");
    private int code;
    private String name;
    RefreshEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
