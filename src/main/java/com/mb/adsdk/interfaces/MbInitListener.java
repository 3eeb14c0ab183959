/*
 * Reports only whether initialization succeeded, with no failure detail.
 */
package com.mb.adsdk.interfaces;

/**
 * 初始化结果回调
 */
public interface MbInitListener {
    void success();

    void fail();
}
