// Stand-in for the GroMore bidding information of one ad network; the stand-in runs no bidding, so it makes
// none of these.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private String adNetworkPlatformId;
    private String adNetworkRitId;
    private String reqBiddingType;
    private String preEcpm;
    private String levelTag;
    private String errorMsg;

    public String getAdNetworkPlatformId() {
        return adNetworkPlatformId;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getReqBiddingType() {
        return reqBiddingType;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getLevelTag() {
        return levelTag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
