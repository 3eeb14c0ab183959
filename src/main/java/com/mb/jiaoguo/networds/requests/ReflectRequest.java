/*
 * Holds the reported video's id plus a name and content for the report; each field is set on its
 * own, and a field never set stays null.
 */
package com.mb.jiaoguo.networds.requests;

/**
 * Body of video/reflect (a report on a video).
 */
public class ReflectRequest {
    private String videoId;
    private String name;
    private String content;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
