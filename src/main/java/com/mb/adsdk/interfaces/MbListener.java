/*
 * Shared failure callback used by the splash and rewarded-video wrappers for load and show errors.
 */
package com.mb.adsdk.interfaces;

public interface MbListener {
    void fail(int code, String msg);//请求失败，code:错误码，msg:错误信息
}
