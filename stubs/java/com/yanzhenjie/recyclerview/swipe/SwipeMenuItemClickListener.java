// Stand-in for SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener: told
// when a swipe menu item is tapped.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
