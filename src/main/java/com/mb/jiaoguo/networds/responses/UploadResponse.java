package com.mb.jiaoguo.networds.responses;

/**
 * An uploaded file: path is saved, url + path is shown.
 */
public class UploadResponse {

    private String url;
    /**
     * Store path alone; join url + path only when showing the file.
     */
    private String path;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
