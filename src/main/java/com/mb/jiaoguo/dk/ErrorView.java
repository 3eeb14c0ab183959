package com.mb.jiaoguo.dk;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;
import com.mb.jiaoguo.R;

/**
 * Shown when the video fails to play, with a button that tries again from where it stopped.
 */
public class ErrorView extends ReplayView {

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        // resetPosition false keeps the position, so retrying resumes where playback failed.
        super(context, attrs, R.layout.dk_error_view, R.id.home_retry, VideoView.STATE_ERROR, false);
    }
}
