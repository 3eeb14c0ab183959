/*
 * A pager-style snap helper that, once attached, listens for scrolling to go idle and then hands
 * its cached OrientationHelper to the subclass's callbackPagerChange. It also keeps the last
 * reported position, the current direction and the listener for subclasses to use. The helper is
 * created lazily in getOrientationHelper, so idle events are skipped until that method has run at
 * least once. destroy relies on attachToRecyclerView having been called first, because it uses the
 * stored RecyclerView.
 */
package com.mb.jiaoguo.view.helper;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VanSnapHelper extends PagerSnapHelper {

    /**
     * Direction codes that subclasses store in direction and pass to onPagerChange; 0 means no
     * direction.
     */
    public static final int directionBottom = 4;
    public static final int directionTop = 2;

    protected RecyclerView recyclerView;
    private OrientationHelper orientationHelper;

    private VanSnapScrollListener scrollListener;
    protected int lastPosition;
    protected int direction;
    protected OnPagerChangListener pagerChangeListener;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // A new listener is created and added on each attach, and the field keeps only the latest
        // one.
        scrollListener = new VanSnapScrollListener();
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 按layoutmanager朝向获取OrientationHelper
     */
    protected OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // Only the first layout manager passed in decides the orientation, and the helper is kept
        // for every later call.
        if (orientationHelper == null) {
            if (layoutManager.canScrollHorizontally()) {
                orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            } else {
                orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
        }
        return orientationHelper;
    }

    /**
     * 移除滚动监听并清理页面改变监听
     */
    public void destroy() {
        recyclerView.removeOnScrollListener(scrollListener);
        // Once the listener is cleared, subclasses that still receive idle events have no one to
        // notify.
        pagerChangeListener = null;
    }

    /**
     * item滚动完成时更新最初item角标
     */
    abstract void callbackPagerChange(OrientationHelper orientationHelper);

    /**
     * 监听item滚动状态变化
     */
    public final class VanSnapScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Idle events that arrive before any snap calculation has created the helper are
            // ignored.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && orientationHelper != null) {
                callbackPagerChange(orientationHelper);
            }
        }
    }

    public interface OnPagerChangListener {
        void onPagerChange(int position, int direction);
    };
}
