package com.mb.jiaoguo.enums;

/**
 * Phase of a playback report sent to video/view and video/view_other.
 */
public enum ViewEndEnum {

    /**
     * Type 1 reports the start of a playback and 2 its end.
     */
    Begin(1, "开始播放"),
    End(2, "结束播放"),

    ;

    private int type;
    private String title;

    ViewEndEnum(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }
}
