/*
 * Bottom control bar that maps millisecond positions onto seek bar units and back. The player
 * feeds it through setProgress. While the user drags, those updates are ignored and the time label
 * follows the finger instead; on release the bar seeks and restarts the controls' fade-out. Play
 * state sets the play button's selected flag and resets and hides the bar when playback is idle,
 * complete or failed.
 */
package com.mb.jiaoguo.dk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.utils.ToolUtils;

/**
 * The bottom bar of a playing video: play/pause, the time played, a seek bar, the length and the
 * full-screen button. It shows and hides with the other controls.
 */
public class VodControlView extends ControlView {

    private ImageView mPlay;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    /**
     * True from the start to the end of a drag. It blocks setProgress so player updates don't pull
     * the thumb away from the finger.
     */
    private boolean mIsDragging;

    public VodControlView(Context context) {
        this(context, null);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.dk_vod_control_view, this, true);
        mPlay = findViewById(R.id.home_play);
        mCurrentTime = findViewById(R.id.home_curr_time);
        mTotalTime = findViewById(R.id.home_total_time);
        mSeekBar = findViewById(R.id.home_seek_bar);
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.togglePlay();
            }
        });
        findViewById(R.id.home_fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Turns the bar position into a time. For example, with a length of 120000 ms,
                    // a max of 1000 and progress 250, the label shows the time for 30000 ms.
                    mCurrentTime.setText(ToolUtils.stringForTime(mControlWrapper.getDuration() * progress / seekBar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The bar stays shown while it is dragged.
                mIsDragging = true;
                // Stops the auto-hide so the bar cannot vanish mid-drag.
                mControlWrapper.stopFadeOut();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only once, on release, using the same position-to-time mapping as the
                // label.
                mControlWrapper.seekTo(mControlWrapper.getDuration() * seekBar.getProgress() / seekBar.getMax());
                mIsDragging = false;
                // Restarts the fade-out that was stopped when the drag began.
                mControlWrapper.startFadeOut();
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Follows the controller's show and hide in every player state, unlike TitleView.
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
                setVisibility(GONE);
                // Resets the bar so the next playback starts from an empty bar.
                mSeekBar.setProgress(0);
                break;
            case VideoView.STATE_PLAYING:
                // Selected means playing, so the button's look follows the state.
                mPlay.setSelected(true);
                break;
            case VideoView.STATE_PAUSED:
                mPlay.setSelected(false);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The full-screen button is selected only while the player is full screen.
        findViewById(R.id.home_fullscreen).setSelected(playerState == VideoView.PLAYER_FULL_SCREEN);
    }

    @Override
    public void setProgress(int duration, int position) {
        // A length of 0 or less would divide by zero below, so updates wait until the length is
        // known.
        if (mIsDragging || duration <= 0) return;
        // Multiplies before dividing so integer math keeps precision. For example, position 30000
        // with length 120000 and max 1000 gives 30000 * 1000 / 120000 = 250, while dividing first
        // would give 0.
        mSeekBar.setProgress(position * mSeekBar.getMax() / duration);
        mCurrentTime.setText(ToolUtils.stringForTime(position));
        mTotalTime.setText(ToolUtils.stringForTime(duration));
    }
}
