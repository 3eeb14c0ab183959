/*
 * Callback receiving two int selections at once, as item1 and item2.
 */
package com.mb.jiaoguo.interfaces;

public interface WheelOption1Listener {
    void onItemSelected(int item1,int item2);
}
