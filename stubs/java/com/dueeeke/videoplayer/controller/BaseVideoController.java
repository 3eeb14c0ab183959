// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.controller.BaseVideoController: the view over a
// VideoView that holds the control components, passes them the player's states and progress, shows and
// hides them, and turns full screen on with the device when orientation is enabled.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {

    /** How long the controls stay shown. */
    private static final int DISMISS_TIMEOUT = 4000;

    protected ControlWrapper mControlWrapper;
    /** Each component, and whether it is private (its view lives outside the controller). */
    protected final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected int mCurrentPlayState = VideoView.STATE_IDLE;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Animation mShowAnim = new AlphaAnimation(0f, 1f);
    private final Animation mHideAnim = new AlphaAnimation(1f, 0f);
    private boolean mShowing;
    private boolean mEnableOrientation;
    private OrientationEventListener mOrientationListener;
    /** The device's last orientation seen: 1 landscape, 0 portrait, -1 not yet seen. */
    private int mDeviceOrientation = -1;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int duration = (int) mControlWrapper.getDuration();
            int position = (int) mControlWrapper.getCurrentPosition();
            for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
                component.setProgress(duration, position);
            }
            if (mControlWrapper.isPlaying()) {
                mHandler.postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowAnim.setDuration(300);
        mHideAnim.setDuration(300);
        initView();
    }

    /** The controller's own layout, or 0 for none. */
    protected abstract int getLayoutId();

    /**
     * Inflates getLayoutId(). It runs inside the constructor, before a subclass's field initialisers.
     */
    protected void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView player) {
        mControlWrapper = new ControlWrapper(player, this);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /** A private component is told of states but its view is not added to the controller. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        View view = component.getView();
        if (view != null && !isPrivate) {
            addView(view, 0);
        }
    }

    /** Turns full screen on and off as the device turns to landscape and back while playing. */
    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    /** Called by VideoView on each play state. */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onPlayStateChanged(playState);
        }
        mHandler.removeCallbacks(mShowProgress);
        switch (playState) {
            case VideoView.STATE_IDLE:
                hide();
                setOrientationEnabled(false);
                removeAllPrivateComponents();
                break;
            case VideoView.STATE_PLAYING:
                mHandler.post(mShowProgress);
                setOrientationEnabled(mEnableOrientation);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
                hide();
                break;
        }
        onPlayStateChanged(playState);
    }

    /** Called by VideoView when it enters or leaves full screen. */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Shows the components and hides them again after a while. */
    public void show() {
        if (!mShowing) {
            mShowing = true;
            notifyVisibility(true, mShowAnim);
        }
        startFadeOut();
    }

    public void hide() {
        stopFadeOut();
        if (mShowing) {
            mShowing = false;
            notifyVisibility(false, mHideAnim);
        }
    }

    public void toggleShowState() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    public void startFadeOut() {
        stopFadeOut();
        mHandler.postDelayed(mFadeOut, DISMISS_TIMEOUT);
    }

    public void stopFadeOut() {
        mHandler.removeCallbacks(mFadeOut);
    }

    /** Back leaves full screen; otherwise the press is not used. */
    public boolean onBackPressed() {
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
            return true;
        }
        return false;
    }

    private void notifyVisibility(boolean isVisible, Animation anim) {
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onVisibilityChanged(isVisible, anim);
        }
        onVisibilityChanged(isVisible, anim);
    }

    private void removeAllPrivateComponents() {
        Iterator<Map.Entry<IControlComponent, Boolean>> iterator = mControlComponents.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue()) {
                iterator.remove();
            }
        }
    }

    private void setOrientationEnabled(boolean enabled) {
        if (!enabled) {
            if (mOrientationListener != null) {
                mOrientationListener.disable();
            }
            return;
        }
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    onDeviceOrientation(orientation);
                }
            };
        }
        mDeviceOrientation = -1;
        mOrientationListener.enable();
    }

    /** Acts only when the device turns between portrait and landscape, so a button's choice stays. */
    private void onDeviceOrientation(int orientation) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        int current;
        if ((orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300)) {
            // Both landscape sides count as one value, so turning straight from one to the other
            // leaves the screen as it was, unlike the library.
            current = 1;
        } else if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN && (orientation < 30 || orientation > 330)) {
            current = 0;
        } else {
            return;
        }
        int previous = mDeviceOrientation;
        mDeviceOrientation = current;
        if (activity == null || previous == -1 || previous == current) {
            return;
        }
        if (current == 1) {
            activity.setRequestedOrientation(orientation < 180
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mControlWrapper.startFullScreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mControlWrapper.stopFullScreen();
        }
    }
}
