/*
 * Request object holding one nullable Boolean flag named is_open.
 */
package com.mb.jiaoguo.networds.requests;

public class PushRequest {
    private Boolean is_open;

    public PushRequest(Boolean is_open) {
        this.is_open = is_open;
    }
}
