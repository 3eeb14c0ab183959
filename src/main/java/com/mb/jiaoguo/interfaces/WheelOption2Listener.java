/*
 * Callback receiving one selection as a type plus an item index.
 */
package com.mb.jiaoguo.interfaces;

public interface WheelOption2Listener {
    void onItemSelected(int type,int item);
}
