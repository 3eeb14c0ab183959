package com.mb.jiaoguo.networds.requests;

/**
 * Body of task/receive_turntable: the 1-based prize slot and whether the video was watched.
 */
public class TurntableRequest {
    /**
     * Boxed types, so unset fields stay null rather than 0 and false.
     */
    private Integer number;
    private Boolean isView;

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setIsView(Boolean isView) {
        this.isView = isView;
    }
}
