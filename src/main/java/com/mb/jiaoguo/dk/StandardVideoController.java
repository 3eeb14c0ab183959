package com.mb.jiaoguo.dk;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.GestureVideoController;

/**
 * The player's controller: taps show and hide the components added to it, a double tap plays or
 * pauses and a slide seeks. It has no views of its own; the components draw everything.
 */
public class StandardVideoController extends GestureVideoController {

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        // Every constructor ends in the three-argument form, with defStyleAttr 0.
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
