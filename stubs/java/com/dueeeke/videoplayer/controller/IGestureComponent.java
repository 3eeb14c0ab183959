// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.controller.IGestureComponent: a component a
// GestureVideoController tells of a horizontal slide that seeks.
package com.dueeeke.videoplayer.controller;

public interface IGestureComponent extends IControlComponent {

    void onStartSlide();

    void onStopSlide();

    /** The position the slide has reached, the position when it began, and the duration, in ms. */
    void onPositionChange(int slidePosition, int currentPosition, int duration);
}
