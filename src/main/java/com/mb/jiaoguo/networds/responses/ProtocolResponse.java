package com.mb.jiaoguo.networds.responses;

/**
 * A server-hosted HTML page.
 */
public class ProtocolResponse {

    /**
     * Raw HTML markup, meant to be rendered rather than shown as text.
     */
    private String contentHtml;

    public String getContentHtml() {
        return contentHtml;
    }
}
