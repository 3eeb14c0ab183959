/*
 * Snaps a list so that its first item lines up with the start edge, and reports when a new item
 * becomes the first one. findSnapView picks the first visible item if at least half of it shows,
 * or otherwise the next item. calculateDistanceToFinalSnap returns the distance to scroll and
 * records the direction. When scrolling goes idle, the base class calls callbackPagerChange, which
 * notifies the listener and clears the direction. Every cast here requires a LinearLayoutManager.
 */
package com.mb.jiaoguo.view.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TopSnapHelper extends VanSnapHelper {

    public TopSnapHelper(OnPagerChangListener onPagerChangListener) {
        pagerChangeListener = onPagerChangListener;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Only index 1, the vertical offset, is filled in, so out[0] stays 0 and horizontal
        // scrolling gets no snap offset.
        int[] out = new int[2];
        out[1] = distanceToStart(targetView, getOrientationHelper(layoutManager));
        // A positive distance means the target starts below the padded top, so the list moves up;
        // for example, a start of 300 with no padding gives 300, which is recorded as
        // directionTop.
        if (out[1] >= 0) {
            this.direction = VanSnapHelper.directionTop;
        }else {
            this.direction = VanSnapHelper.directionBottom;
        }
        return out;
    }

    @Override
    void callbackPagerChange(OrientationHelper orientationHelper) {
        LinearLayoutManager rvLayoutMan = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPos = rvLayoutMan.findFirstVisibleItemPosition();
        View firstVisibleView = rvLayoutMan.findViewByPosition(firstPos);
        if (rvLayoutMan != null && firstVisibleView != null) {
            int decoratedEnd = orientationHelper.getDecoratedEnd(firstVisibleView);
            int halfViewHeight = orientationHelper.getDecoratedMeasurement(firstVisibleView) / 2;
            // The item counts as the first page only when at least half of it is visible; for a
            // height of 400, an end at 250 passes and an end at 150 does not.
            if (decoratedEnd >= halfViewHeight) {
                // Repeated idle events for the same position are not reported again. Because
                // lastPosition starts at 0, position 0 is reported only after the list has left it
                // and come back.
                if (firstPos != lastPosition) {
                    lastPosition = firstPos;
                    pagerChangeListener.onPagerChange(firstPos, direction);
                }
            }
            // Resetting here means a later idle without a new snap calculation reports direction
            // 0.
            direction = 0;
        }
    }

    public int getTopPos(){
        return lastPosition;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findTopView(layoutManager, getOrientationHelper(layoutManager));
    }

    private View findTopView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        LinearLayoutManager linLayoutManager = (LinearLayoutManager) layoutManager;
        int firstChildPos = linLayoutManager.findFirstVisibleItemPosition();

        boolean isLastItem;
        // When the last item is fully visible no snap happens, so the list can rest at its end
        // without the last item being pulled to the top.
        if(linLayoutManager.findLastCompletelyVisibleItemPosition()==(linLayoutManager.getItemCount()-1)){
            isLastItem = true;
        }else {
            isLastItem = false;
        }

        if (firstChildPos == RecyclerView.NO_POSITION || isLastItem) {
            return null;
        }
        View firstChildView = linLayoutManager.findViewByPosition(firstChildPos);
        // Uses the same half-visible test as callbackPagerChange, plus a check that the end is on
        // screen, so the snapped item and the reported page match.
        if ((helper.getDecoratedEnd(firstChildView) >= helper.getDecoratedMeasurement(firstChildView) / 2)
                && helper.getDecoratedEnd(firstChildView) > 0) {
            // Item is more than half visible
            return firstChildView;
        } else {
            if (linLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                return null;
            } else {
                // When less than half of the first item shows, the list snaps to the item after
                // it.
                return linLayoutManager.findViewByPosition(firstChildPos + 1);
            }
        }
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // A negative result means the item starts above the padded start edge.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }
}
