package com.mb.jiaoguo.networds.responses;

/**
 * Share payload of a video; callers set id to the shared video's id.
 */
public class ShareResponse {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
