// Stand-in for a GDT native ad: texts of a placeholder ad, exposure when bound to its container, clicks on
// the views bound as clickable, and a video that reports its start when bound to its MediaView.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import adstandin.MainLooper;

public class NativeUnifiedADData {
    private NativeADEventListener listener;

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** The placeholder has no sound. */
    public void setVideoMute(boolean mute) {
    }

    /** The placeholder has no icon. */
    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "Stand-in ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews) {
        // Exposed on binding even if never on screen, unlike the SDK, which waits until seen.
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onADClicked());
        }
        MainLooper.post(listener::onADExposed);
    }

    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
        mediaView.setVisibility(View.VISIBLE);
        MainLooper.post(mediaListener::onVideoInit, mediaListener::onVideoReady, mediaListener::onVideoStart);
    }

    public void destroy() {
    }
}
