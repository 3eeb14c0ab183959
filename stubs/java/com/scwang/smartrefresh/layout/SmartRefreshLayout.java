// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout: a layout around
// its content (the first child). Pulling down while the content is at its top starts a refresh, and
// pulling up while it is at its end starts loading more; each calls its listener once and stays on
// until finishRefresh / finishLoadMore. The content follows the finger (at half speed) while pulled.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * No header or footer is drawn, unlike the library, which shows them while pulling and refreshing.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** How far the finger must pull, in dp, for the release to start a refresh or a load. */
    private static final int TRIGGER_DP = 60;

    private final int mTouchSlop;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mEnableHeaderTranslationContent = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mPull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Whether the content moves with a pull down. */
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * The library also turns load more on when a listener is set, unless setEnableLoadMore was
     * called; here it stays off until setEnableLoadMore(true).
     */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
            mPull = pullDirection(ev.getY() - mDownY);
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) {
                    mPull = pullDirection(dy);
                }
                if (getContent() != null && (mPull == -1 || (mPull == 1 && mEnableHeaderTranslationContent))) {
                    getContent().setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                float trigger = TRIGGER_DP * getResources().getDisplayMetrics().density;
                if (mPull == 1 && dy >= trigger) {
                    mRefreshing = true;
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else if (mPull == -1 && -dy >= trigger) {
                    mLoading = true;
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(this);
                    }
                }
                endPull();
                break;
            case MotionEvent.ACTION_CANCEL:
                endPull();
                break;
        }
        return true;
    }

    /** Which pull a move of dy begins: down at the top, up at the end, or none. */
    private int pullDirection(float dy) {
        if (mRefreshing || mLoading) {
            return 0;
        }
        View content = getContent();
        if (dy > mTouchSlop && mEnableRefresh && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private void endPull() {
        mPull = 0;
        if (getContent() != null) {
            getContent().setTranslationY(0);
        }
    }

    private View getContent() {
        return getChildAt(0);
    }
}
