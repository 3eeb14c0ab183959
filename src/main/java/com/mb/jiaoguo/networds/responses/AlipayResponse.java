package com.mb.jiaoguo.networds.responses;

/**
 * Alipay auth parameters; sign is appended to the built auth info as it is.
 */
public class AlipayResponse {

    private String pid;
    private String app_id;
    private String target_id;
    /**
     * Made by the server and appended unchanged; the client never signs.
     */
    private String sign;

    public String getPid() {
        return pid;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getSign() {
        return sign;
    }
}
