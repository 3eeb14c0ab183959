package com.mb.jiaoguo.dk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * A controller component that is its own view and keeps the player's ControlWrapper it is
 * attached to, for its buttons to act on.
 */
public abstract class ControlView extends FrameLayout implements IControlComponent {

    protected ControlWrapper mControlWrapper;

    protected ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        // Null until the controller attaches this component, so a click handler that runs before
        // attach finds no wrapper.
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        // The component is its own view, so the controller adds this very object to its layout.
        return this;
    }
}
