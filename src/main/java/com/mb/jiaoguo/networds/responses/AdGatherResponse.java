package com.mb.jiaoguo.networds.responses;

import java.util.List;

/**
 * The ads of one slot; code is an AdDataEnum code, advs may be null.
 */
public class AdGatherResponse {

    private String code;
    private List<AdResponse> advs;

    public String getCode() {
        return code;
    }

    /**
     * Returns the field itself, so it may be null and any change reaches this object.
     */
    public List<AdResponse> getAdvs() {
        return advs;
    }
}
