package com.mb.jiaoguo.dk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * An overlay shown only in one play state, with a button that plays the video again (CompleteView,
 * ErrorView).
 */
abstract class ReplayView extends ControlView {

    private final int mPlayState;

    /**
     * Shown in playState; the button replayId of the layout plays again, from the start when
     * resetPosition.
     */
    ReplayView(Context context, AttributeSet attrs, int layoutId, int replayId, int playState, final boolean resetPosition) {
        super(context, attrs);
        // Visible only while the player is in exactly this state; any other state hides it.
        mPlayState = playState;
        // Hidden until the matching state arrives.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        findViewById(replayId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the wrapper the controller set in attach.
                mControlWrapper.replay(resetPosition);
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == mPlayState) {
            setVisibility(VISIBLE);
            bringToFront();
        } else {
            setVisibility(GONE);
        }
    }
}
