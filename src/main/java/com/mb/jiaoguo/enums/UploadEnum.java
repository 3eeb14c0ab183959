package com.mb.jiaoguo.enums;

/**
 * Upload directory; getCode is the {dir} of common/upload/{dir}.
 */
public enum UploadEnum {

    /**
     * The codes go into the upload path as they are; name has no getter.
     */
    Avatar("avatar", "头像"),
    Video("video", "视频"),

    ;

    private String code;
    private String name;

    UploadEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }
}
