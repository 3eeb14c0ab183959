// Stand-in for SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.swipe.SwipeMenuItem: one button of a
// swipe menu: its size, background, text and text style.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {

    int mWidth;
    int mHeight;
    int mBackground;
    String mText;
    int mTextColor;
    int mTextSize;

    public SwipeMenuItem(Context context) {
    }

    /** In pixels. */
    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    /** In pixels. */
    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    /** A drawable or colour resource. */
    public SwipeMenuItem setBackground(int resId) {
        mBackground = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTextSize(int size) {
        mTextSize = size;
        return this;
    }
}
