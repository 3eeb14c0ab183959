// Stand-in for SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator: builds the left
// and right menus of each item of a SwipeMenuRecyclerView.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
