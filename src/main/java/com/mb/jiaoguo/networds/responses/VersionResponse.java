package com.mb.jiaoguo.networds.responses;

/**
 * The latest app version, with the notes the update dialog shows; isForce hides its close button.
 */
public class VersionResponse {

    private String versionNo;
    private String title;
    private String content;
    /**
     * When true, the close button is hidden, so the dialog cannot be closed through it.
     */
    private boolean isForce;

    public String getVersionNo() {
        return versionNo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isForce() {
        return isForce;
    }
}
