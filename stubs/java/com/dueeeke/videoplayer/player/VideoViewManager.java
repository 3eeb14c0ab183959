// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.player.VideoViewManager: the shared config and
// the players registered under a tag; a player added under a tag releases the one held there before.
package com.dueeeke.videoplayer.player;

import java.util.HashMap;

public class VideoViewManager {

    private static VideoViewManager sInstance;
    private static VideoViewConfig sConfig;

    private final HashMap<String, VideoView> mVideoViews = new HashMap<>();

    public static VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    public static VideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = new VideoViewConfig();
        }
        return sConfig;
    }

    public void add(VideoView videoView, String tag) {
        VideoView old = mVideoViews.put(tag, videoView);
        if (old != null && old != videoView) {
            old.release();
        }
    }
}
