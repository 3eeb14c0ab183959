package com.mb.jiaoguo.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps for a two-column staggered grid: space at the outer edges and between the columns
 * (half on each side of the middle), and space above every item.
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // A staggered grid puts an item in whichever column is free, so the span index decides the
        // side, not the adapter position. Any index other than 0 counts as the right column.
        if (params.getSpanIndex() == 0) {
            outRect.left = space;
            // Half of the space on each side of the middle makes one full gap. An odd space loses
            // a pixel: 15 gives 7 + 7.
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
        outRect.top = space;
    }
}
