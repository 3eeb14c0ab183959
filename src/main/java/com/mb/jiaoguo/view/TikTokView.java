package com.mb.jiaoguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.player.VideoView;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.dk.ControlView;

/**
 * The overlay of a full-screen feed page: a tap plays or pauses the video, and a play icon shows
 * while it is paused. It is a private component of TikTokController, so it stays in its page's
 * layout while the shared player moves between pages.
 */
public class TikTokView extends ControlView {

    private final ImageView ivPlay;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ivPlay = new ImageView(context);
        ivPlay.setImageResource(R.drawable.full_play);
        // The icon is partly see-through, so the paused frame shows behind it.
        ivPlay.setAlpha(0.6f);
        // The icon starts hidden; only the paused state shows it.
        ivPlay.setVisibility(GONE);
        addView(ivPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the view has a control wrapper does nothing.
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Every state but paused hides the icon, so it goes as soon as play resumes or another
        // video starts.
        ivPlay.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }
}
