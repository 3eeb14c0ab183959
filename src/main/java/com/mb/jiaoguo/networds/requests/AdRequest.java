package com.mb.jiaoguo.networds.requests;

/**
 * Body of ad/save_view: the ad unit id and its slot type.
 */
public class AdRequest {
    /**
     * Serialized by field name, so renaming a field changes the key sent.
     */
    private String id;
    private String type;

    public AdRequest(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
