// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.player.VideoView: a player view with its play
// states, state listeners, controller, render view, saved progress and full screen. No video is
// decoded or drawn: it moves through the states a player reports (preparing, prepared, playing,
// paused, completed) on the main looper, and its position runs on the clock over NOMINAL_DURATION.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {

    /**
     * The player never enters ERROR, BUFFERING or BUFFERED here, as no media is opened; the
     * library reports them when loading fails or stalls.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /** The length every video has here, as nothing is decoded to learn the real one. */
    public static final long NOMINAL_DURATION = 15000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Holds the render view and the controller; it moves to the window's decor in full screen. */
    private final FrameLayout mPlayerContainer;
    private final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<>();
    private BaseVideoController mVideoController;
    private RenderViewFactory mRenderViewFactory;
    private IRenderView mRenderView;
    private ProgressManager mProgressManager;
    private String mUrl;
    private boolean mLooping;
    private boolean mIsFullScreen;
    private int mSystemUiVisibility;
    private int mCurrentPlayState = STATE_IDLE;
    /** The position when the clock last started or stopped. */
    private long mPosition;
    /** The uptime at which the clock last started; while playing the position runs from it. */
    private long mPlayingSince;

    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            setPlayState(STATE_PREPARED);
            // A listener may have paused or released the player on PREPARED.
            if (mCurrentPlayState == STATE_PREPARED) {
                startPlaying();
            }
        }
    };

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = 0;
            if (mLooping) {
                runClock();
                return;
            }
            if (mProgressManager != null) {
                mProgressManager.saveProgress(mUrl, 0);
            }
            setPlayState(STATE_PLAYBACK_COMPLETED);
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVideoController(BaseVideoController controller) {
        mPlayerContainer.removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        mRenderViewFactory = renderViewFactory;
    }

    public void setProgressManager(ProgressManager progressManager) {
        mProgressManager = progressManager;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.clear();
        mOnStateChangeListeners.add(listener);
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.add(listener);
    }

    /** From idle it prepares the url from its saved position; once prepared it plays. */
    public void start() {
        if (mCurrentPlayState == STATE_IDLE) {
            // Unlike the library, this requests no audio focus and has no mobile-network check
            // that can abort the start.
            mPosition = mProgressManager == null ? 0 : mProgressManager.getSavedProgress(mUrl);
            prepare();
        } else if (isInPlaybackState()) {
            startPlaying();
        }
    }

    /** Plays again from the start or from where it stopped, as after completion or an error. */
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mPosition = 0;
        }
        prepare();
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_PREPARING || mCurrentPlayState == STATE_PREPARED) {
            mPosition = getCurrentPosition();
            stopClock();
            setPlayState(STATE_PAUSED);
            saveProgress();
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            startPlaying();
        }
    }

    /** Stops playing, keeps the position in the ProgressManager and goes back to idle. */
    public void release() {
        if (mCurrentPlayState == STATE_IDLE) {
            return;
        }
        saveProgress();
        stopClock();
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView = null;
        }
        mPosition = 0;
        setPlayState(STATE_IDLE);
    }

    public void seekTo(long position) {
        if (!isInPlaybackState()) {
            return;
        }
        mPosition = position;
        if (mCurrentPlayState == STATE_PLAYING) {
            runClock();
        }
    }

    public long getCurrentPosition() {
        if (mCurrentPlayState == STATE_PLAYING) {
            return mPosition + SystemClock.uptimeMillis() - mPlayingSince;
        }
        return mPosition;
    }

    public long getDuration() {
        return NOMINAL_DURATION;
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /** Moves the player onto the whole window, over the activity's views and system bars. */
    public void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mIsFullScreen || activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mSystemUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        removeView(mPlayerContainer);
        decorView.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIsFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        if (!mIsFullScreen) {
            return;
        }
        ViewGroup decorView = (ViewGroup) mPlayerContainer.getParent();
        decorView.setSystemUiVisibility(mSystemUiVisibility);
        decorView.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIsFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    /** True when the controller used the back press, e.g. to leave full screen. */
    public boolean onBackPressed() {
        return mVideoController != null && mVideoController.onBackPressed();
    }

    private boolean isInPlaybackState() {
        return mCurrentPlayState == STATE_PREPARED || mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_PAUSED;
    }

    private void prepare() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        stopClock();
        // Without a factory, no render view is added; the library falls back to a default
        // texture-view factory.
        if (mRenderView == null && mRenderViewFactory != null) {
            mRenderView = mRenderViewFactory.createRenderView(getContext());
            mPlayerContainer.addView(mRenderView.getView(), 0);
        }
        setPlayState(STATE_PREPARING);
        mHandler.post(mPrepared);
    }

    private void startPlaying() {
        mPosition = getCurrentPosition();
        runClock();
        setPlayState(STATE_PLAYING);
    }

    /** Starts the clock from mPosition and schedules the end of the video. */
    private void runClock() {
        mPlayingSince = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mCompletion);
        mHandler.postDelayed(mCompletion, NOMINAL_DURATION - mPosition);
    }

    private void stopClock() {
        mHandler.removeCallbacks(mPrepared);
        mHandler.removeCallbacks(mCompletion);
    }

    private void saveProgress() {
        if (mProgressManager != null && getCurrentPosition() > 0) {
            mProgressManager.saveProgress(mUrl, getCurrentPosition());
        }
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        for (OnStateChangeListener listener : new ArrayList<>(mOnStateChangeListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    private void setPlayerState(int playerState) {
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
        for (OnStateChangeListener listener : new ArrayList<>(mOnStateChangeListeners)) {
            listener.onPlayerStateChanged(playerState);
        }
    }

    public interface OnStateChangeListener {

        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {

        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
