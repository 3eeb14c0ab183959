// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.player.PlayerFactory: the type of the decoding
// engine a VideoViewConfig names. No video is decoded here, so it makes no player.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
