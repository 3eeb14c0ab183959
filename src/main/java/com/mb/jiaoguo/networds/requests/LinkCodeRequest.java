/*
 * Carries one code, set through its only setter, and no code here reads it back.
 */
package com.mb.jiaoguo.networds.requests;

/**
 * Body of task/linktask.
 */
public class LinkCodeRequest {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
