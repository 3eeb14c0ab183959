/*
 * Gesture overlay that stays hidden until a slide starts, is then raised above the other
 * components, shows the slide target as "position / length" via ToolUtils.stringForTime, and hides
 * again when the slide ends. It needs nothing from the player, so attach keeps no ControlWrapper.
 */
package com.mb.jiaoguo.dk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IGestureComponent;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.utils.ToolUtils;

/**
 * Shown in the middle of the player while a slide seeks: the position reached and the length.
 */
public class GestureView extends FrameLayout implements IGestureComponent {

    private TextView mPosition;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden so it appears only between onStartSlide and onStopSlide.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.dk_gesture_view, this, true);
        mPosition = findViewById(R.id.home_position);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartSlide() {
        setVisibility(VISIBLE);
        // Raised so it draws above the other components in the player.
        bringToFront();
    }

    @Override
    public void onStopSlide() {
        setVisibility(GONE);
    }

    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        // Shows slidePosition, where the seek will land, rather than currentPosition.
        mPosition.setText(ToolUtils.stringForTime(slidePosition) + " / " + ToolUtils.stringForTime(duration));
    }
}
