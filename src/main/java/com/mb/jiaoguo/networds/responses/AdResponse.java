package com.mb.jiaoguo.networds.responses;

import java.io.Serializable;

/**
 * One ad-slot configuration: plat is an AdEnum code, codeNo the platform's slot id, reConfirm the
 * download type passed to AdModel, url and material the landing page and image of image ads.
 */
public class AdResponse implements Serializable {

    /**
     * Serializable, so any field added here must be serializable too, or writing the object fails.
     */
    private int plat;
    private String codeNo;
    private int reConfirm;
    private String url;
    private String material;

    public int getPlat() {
        return plat;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public int getReConfirm() {
        return reConfirm;
    }

    public String getUrl() {
        return url;
    }

    public String getMaterial() {
        return material;
    }
}
