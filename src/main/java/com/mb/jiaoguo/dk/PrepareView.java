package com.mb.jiaoguo.dk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;
import com.mb.jiaoguo.R;

/**
 * The cover shown before a video plays: the thumbnail (R.id.thumb) with a start button, and a
 * loading spinner while the video prepares. It hides itself once the video plays. A tap starts the
 * video, unless the list sets its own click listener.
 */
public class PrepareView extends ControlView {

    private View mStartPlay;
    private View mLoading;

    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dk_prepare_view, this, true);
        mStartPlay = findViewById(R.id.home_start_play);
        mLoading = findViewById(R.id.home_loading);
        // A click listener set later on this view replaces this one, and then a tap no longer
        // starts the video.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.start();
                }
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                setVisibility(VISIBLE);
                // Kept on top so the cover hides the video surface until playback begins.
                bringToFront();
                mStartPlay.setVisibility(VISIBLE);
                mLoading.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
                setVisibility(VISIBLE);
                bringToFront();
                mStartPlay.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            // Left unchanged: the cover and spinner stay up until the next state arrives.
            case VideoView.STATE_PREPARED:
                break;
            default:
                // Every other state, playing included, hides the whole cover.
                setVisibility(GONE);
                break;
        }
    }
}
