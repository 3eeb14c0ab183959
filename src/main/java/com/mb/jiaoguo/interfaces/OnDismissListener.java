/*
 * Callback run on dismissal, carrying an untyped result object.
 */
package com.mb.jiaoguo.interfaces;

public interface OnDismissListener {
    void onDismiss(Object data);
}
