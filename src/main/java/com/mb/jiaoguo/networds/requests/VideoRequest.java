package com.mb.jiaoguo.networds.requests;

/**
 * Body of the video calls; type and duration are left out when not set.
 */
public class VideoRequest {
    private String id;
    /**
     * Integer, not int, so an unset type stays null and can be left out.
     */
    private Integer type;
    private String duration;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
