/*
 * Carries only the access token, set after construction; it stays null until set.
 */
package com.mb.jiaoguo.networds.requests;

/**
 * Body of account/logout.
 */
public class TokenRequest {
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
