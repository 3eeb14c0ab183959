package com.mb.jiaoguo.networds.responses;

/**
 * The user's profile. sex: 0 not set, 1 male, 2 female; mobile and openId are empty when not bound.
 */
public class MineResponse {

    private String name;
    private String oss;
    private String avatar;
    /**
     * 0 means not set, so treat it as no choice rather than as a third value.
     */
    private int sex;
    /**
     * Check for an empty value rather than null to tell whether a mobile is bound.
     */
    private String mobile;
    private String birthday;
    private String openId;
    private int userType;

    public String getName() {
        return name;
    }

    public String getOss() {
        return oss;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getOpenId() {
        return openId;
    }

    public int getUserType() {
        return userType;
    }
}
