// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.player.VideoViewConfig: the shared player
// settings. MainActivity sets mPlayerFactory by reflection; no video is decoded, so nothing reads it.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    private PlayerFactory mPlayerFactory;
}
