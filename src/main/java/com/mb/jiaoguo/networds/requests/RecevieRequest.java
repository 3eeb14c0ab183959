/*
 * Request object pairing an id string with a nullable isDouble flag.
 */
package com.mb.jiaoguo.networds.requests;

public class RecevieRequest {
    private String id;
    private Boolean isDouble;

    public RecevieRequest(String id, Boolean isDouble) {
        this.id = id;
        this.isDouble = isDouble;
    }
}
