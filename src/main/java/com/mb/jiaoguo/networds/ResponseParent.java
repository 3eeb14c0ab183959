package com.mb.jiaoguo.networds;

/**
 * Envelope of every answer: respCode "00" is success, data the payload. Read by PosetSubscriber.
 */
public class ResponseParent<T> {
    /**
     * Compared as a string, so "00" and "0" differ.
     */
    public String respCode;
    public String respMsg;
    public T data;
}
