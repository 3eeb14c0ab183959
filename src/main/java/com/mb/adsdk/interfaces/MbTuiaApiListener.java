/*
 * Result of an ad fetch: two URLs on success, string code and message on failure.
 */
package com.mb.adsdk.interfaces;

public interface MbTuiaApiListener {
    void success(String clearVideoUrl, String proxyUrl); //广告拉取成功接口

    void fail(String errCode, String errMsg);//广告拉取失败接口
}
