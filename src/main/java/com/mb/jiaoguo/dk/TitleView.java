/*
 * Full-screen title bar whose visibility is driven by two callbacks. onVisibilityChanged mirrors
 * the controller's show and hide, but only while in full screen. onPlayerStateChanged hides the
 * bar on return to normal size, and shows it on leaving normal size if the controls are showing at
 * that moment.
 */
package com.mb.jiaoguo.dk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.mb.jiaoguo.R;

/**
 * The title bar over a full-screen video: a back button that leaves full screen and the video's
 * title. It shows and hides with the other controls, and only in full screen.
 */
public class TitleView extends ControlView {

    private TextView mTitle;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden at first, because the player starts at normal size.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.dk_title_view, this, true);
        mTitle = findViewById(R.id.home_title);
        findViewById(R.id.home_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is found from the view's context; pressed in full screen, this
                // toggle returns to normal size.
                mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
            }
        });
    }

    /**
     * Only changes the text, so it can be called before the bar is shown.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Outside full screen, show and hide are ignored and the bar stays GONE.
        if (mControlWrapper.isFullScreen()) {
            setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Any state other than PLAYER_NORMAL shows the bar only if the controls are currently on
        // screen; otherwise the next onVisibilityChanged will show it.
        if (playerState == VideoView.PLAYER_NORMAL) {
            setVisibility(GONE);
        } else if (mControlWrapper.isShowing()) {
            setVisibility(VISIBLE);
        }
    }
}
