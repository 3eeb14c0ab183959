package com.mb.jiaoguo.enums;

/**
 * Video feed type sent to video and video/content_nav/{type}: 1 long videos, 2 short videos.
 */
public enum VideoEnum {

    LongVideo(1, "长视频"),
    ShoreVideo(2, "短视频"),
    /**
     * FullVideo shares type 2 with ShoreVideo, so both ask for the same feed.
     */
    FullVideo(2, "全屏视频"),

    ;

    private int type;
    private String title;

    VideoEnum(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }
}
