package com.mb.jiaoguo.networds.responses;

/**
 * Share payload of a video; callers set id to the shared video's id. The rest is the web page a
 * share carries: its link, title, description and thumbnail.
 */
public class ShareResponse {

    private String id;
    private String title;
    private String desc;
    private String url;
    private String image;

    public String getId() {
        return id;
    }

    /**
     * The only setter: callers fill in the shared video's id, while the other fields come from the
     * server.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
