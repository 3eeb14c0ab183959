/*
 * Generic callback for a tap on a list item and on its child view.
 */
package com.mb.jiaoguo.interfaces;

public interface  AdapterClick2Listener<T> {
    void setOnItemClickListener(int position, T t);
    void setOnItemChildListener(int position, T t);
}
