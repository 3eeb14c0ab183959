/*
 * Callback pair: decoded data with a message, or failure code and text.
 */
package com.mb.jiaoguo.networds;

public interface ResponseResultListener<T> {
    void success(T info, String msg);

    void failed(String code, String errorMsg);
}
