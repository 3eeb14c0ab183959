// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.controller.IControlComponent: a part of a
// controller (cover, title bar, progress bar, ...) that the controller tells of the player's states.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    /** Gives the component the player and controller it acts on. */
    void attach(ControlWrapper controlWrapper);

    /** The view the controller adds over the player; a private component's view lives elsewhere. */
    View getView();

    default void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    default void onPlayStateChanged(int playState) {
    }

    default void onPlayerStateChanged(int playerState) {
    }

    /** Called about every second while playing, in milliseconds. */
    default void setProgress(int duration, int position) {
    }
}
