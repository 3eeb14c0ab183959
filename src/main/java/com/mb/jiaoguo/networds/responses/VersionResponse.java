package com.mb.jiaoguo.networds.responses;

/**
 * The latest app version.
 */
public class VersionResponse {

    private String versionNo;

    public String getVersionNo() {
        return versionNo;
    }
}
