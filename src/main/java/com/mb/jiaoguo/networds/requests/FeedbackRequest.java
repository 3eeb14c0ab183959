/*
 * Write-only body: both fields are set through setters and no getter exists, so no code here reads
 * them back.
 */
package com.mb.jiaoguo.networds.requests;

/**
 * Body of common/feedback.
 */
public class FeedbackRequest {
    private String name;
    private String content;

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
