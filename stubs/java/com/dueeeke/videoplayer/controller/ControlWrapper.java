// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.controller.ControlWrapper: what a control
// component may do to the player and to its controller.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.dueeeke.videoplayer.player.VideoView;

public class ControlWrapper {

    private final VideoView mPlayer;
    private final BaseVideoController mController;

    ControlWrapper(VideoView player, BaseVideoController controller) {
        mPlayer = player;
        mController = controller;
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    public void replay(boolean resetPosition) {
        mPlayer.replay(resetPosition);
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public void seekTo(long position) {
        mPlayer.seekTo(position);
    }

    public boolean isFullScreen() {
        return mPlayer.isFullScreen();
    }

    public void startFullScreen() {
        mPlayer.startFullScreen();
    }

    public void stopFullScreen() {
        mPlayer.stopFullScreen();
    }

    /** Full screen in landscape, or back to the page in portrait. */
    public void toggleFullScreen(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            stopFullScreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            startFullScreen();
        }
    }

    public boolean isShowing() {
        return mController.isShowing();
    }

    public void show() {
        mController.show();
    }

    public void hide() {
        mController.hide();
    }

    public void toggleShowState() {
        mController.toggleShowState();
    }

    public void startFadeOut() {
        mController.startFadeOut();
    }

    public void stopFadeOut() {
        mController.stopFadeOut();
    }
}
