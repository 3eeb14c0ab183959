// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.ijk.IjkPlayerFactory: the ijkplayer engine's
// factory, which MainActivity puts into the VideoViewConfig. No video is decoded here.
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
