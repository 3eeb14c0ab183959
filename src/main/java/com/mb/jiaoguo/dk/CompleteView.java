package com.mb.jiaoguo.dk;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;
import com.mb.jiaoguo.R;

/**
 * Shown when a video has played to its end, with a button that plays it again from the start.
 */
public class CompleteView extends ReplayView {

    public CompleteView(Context context) {
        this(context, null);
    }

    public CompleteView(Context context, AttributeSet attrs) {
        // Shown at STATE_PLAYBACK_COMPLETED; resetPosition true makes the button replay from the
        // start.
        super(context, attrs, R.layout.dk_complete_view, R.id.home_replay, VideoView.STATE_PLAYBACK_COMPLETED, true);
    }
}
