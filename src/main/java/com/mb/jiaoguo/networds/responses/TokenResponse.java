/*
 * Holds an access token string and a visitor flag, which reads false when never set.
 */
package com.mb.jiaoguo.networds.responses;

import java.io.Serializable;

public class TokenResponse implements Serializable {

    private String accessToken;
    private boolean visitor;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }
}
