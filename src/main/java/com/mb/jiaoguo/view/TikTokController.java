package com.mb.jiaoguo.view;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The controller of the full-screen feed's shared player. It has no views of its own: each page's
 * TikTokView is added to it as a private component when the player moves into that page.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Returning 0 gives the controller no inflated layout, so all of its views come from the
        // components added to it.
        return 0;
    }
}
