// Stand-in for SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge: the tapped menu's
// item, handed to the SwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuBridge {

    private final View mLayout;
    private final RecyclerView.ViewHolder mViewHolder;

    SwipeMenuBridge(View layout, RecyclerView.ViewHolder viewHolder) {
        mLayout = layout;
        mViewHolder = viewHolder;
    }

    /**
     * Snaps shut at once, where the library closes the menu smoothly.
     */
    public void closeMenu() {
        mLayout.scrollTo(0, 0);
    }

    /** The position in the adapter of the item whose menu was tapped. */
    public int getAdapterPosition() {
        return mViewHolder.getAdapterPosition();
    }
}
