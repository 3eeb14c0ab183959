/*
 * Single-method callback that receives the index of the selected item.
 */
package com.mb.jiaoguo.interfaces;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
