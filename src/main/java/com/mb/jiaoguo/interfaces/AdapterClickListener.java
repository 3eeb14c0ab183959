/*
 * Generic callback giving the tapped position and its item.
 */
package com.mb.jiaoguo.interfaces;

public interface AdapterClickListener<T> {
    void setOnItemClickListener(int position, T t);
}
