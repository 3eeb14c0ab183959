// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.controller.GestureVideoController: a controller
// that answers touches while a video plays or is paused: a tap shows or hides the controls, a double tap
// plays or pauses, and a horizontal slide seeks (when position changes are allowed), told to the
// IGestureComponents.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;

public abstract class GestureVideoController extends BaseVideoController {

    private final GestureDetector mGestureDetector;
    private boolean mCanChangePosition = true;
    private boolean mFirstScroll;
    /** The position a slide has reached, or -1 when no slide is seeking. */
    private int mSlidePosition = -1;
    private int mSlideStartPosition;

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mFirstScroll = true;
                return isInPlaybackState();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggleShowState();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mControlWrapper.togglePlay();
                return true;
            }

            // Only a horizontal slide that seeks is handled in this stub, whereas DKVideoPlayer's
            // GestureVideoController also changes brightness and volume with vertical slides.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mFirstScroll) {
                    mFirstScroll = false;
                    if (mCanChangePosition && Math.abs(distanceX) >= Math.abs(distanceY)) {
                        startSlide();
                    }
                }
                if (mSlidePosition >= 0) {
                    slideTo(e2.getX() - e1.getX());
                }
                return true;
            }
        });
    }

    /** Whether a horizontal slide may seek. */
    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isInPlaybackState()) {
            return super.onTouchEvent(event);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSlidePosition >= 0) {
            mControlWrapper.seekTo(mSlidePosition);
            mSlidePosition = -1;
            for (IGestureComponent component : gestureComponents()) {
                component.onStopSlide();
            }
        }
        return handled;
    }

    private boolean isInPlaybackState() {
        return mControlWrapper != null
                && (mCurrentPlayState == VideoView.STATE_PLAYING || mCurrentPlayState == VideoView.STATE_PAUSED);
    }

    private void startSlide() {
        hide();
        mSlideStartPosition = (int) mControlWrapper.getCurrentPosition();
        mSlidePosition = mSlideStartPosition;
        for (IGestureComponent component : gestureComponents()) {
            component.onStartSlide();
        }
    }

    /** A slide across the whole width moves through the whole video. */
    private void slideTo(float deltaX) {
        int duration = (int) mControlWrapper.getDuration();
        int position = (int) (mSlideStartPosition + deltaX / getMeasuredWidth() * duration);
        mSlidePosition = Math.max(0, Math.min(duration, position));
        for (IGestureComponent component : gestureComponents()) {
            component.onPositionChange(mSlidePosition, mSlideStartPosition, duration);
        }
    }

    private ArrayList<IGestureComponent> gestureComponents() {
        ArrayList<IGestureComponent> gestureComponents = new ArrayList<>();
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof IGestureComponent) {
                gestureComponents.add((IGestureComponent) component);
            }
        }
        return gestureComponents;
    }
}
