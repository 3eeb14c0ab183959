package com.mb.jiaoguo.networds.requests;

/**
 * Body of common/sms_code; type is a CodeEnum type.
 */
public class CodeRequest {
    /**
     * Serialized by field name, so renaming a field changes the key sent.
     */
    private String mobile;
    private String type;

    public CodeRequest(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }
}
