package com.mb.jiaoguo.networds.requests;

/**
 * Body of account/imie, account/wxcode and account/tui_client; unset fields are left out.
 */
public class IMIERequest {
    private String imie;
    private String code;
    private String clientId;

    /**
     * Empty form for calls that fill one field by setter; the other fields stay null.
     */
    public IMIERequest() {
    }

    public IMIERequest(String imie) {
        this.imie = imie;
    }

    public void setImie(String imie) {
        this.imie = imie;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
