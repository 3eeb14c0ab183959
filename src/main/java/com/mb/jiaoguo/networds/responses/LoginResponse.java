package com.mb.jiaoguo.networds.responses;

/**
 * Answer of register and login; userType 4 is a visitor.
 */
public class LoginResponse {

    private String userId;
    private String accessToken;
    /**
     * Compare with 4 to tell a visitor from a signed-in user.
     */
    private int userType;

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getUserType() {
        return userType;
    }
}
