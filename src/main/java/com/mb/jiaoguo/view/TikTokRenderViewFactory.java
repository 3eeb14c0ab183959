package com.mb.jiaoguo.view;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * Makes the render view of the full-screen feed: a texture view that fills the whole page, so a
 * portrait video covers the screen (centre-cropped) rather than being letterboxed.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        // Each call makes a new view, because a TextureView can sit in only one parent.
        return new TikTokRenderView(context);
    }

    private static class TikTokRenderView extends TextureView implements IRenderView {

        TikTokRenderView(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            // This view is the one the player puts into its layout as the video surface.
            return this;
        }
    }
}
