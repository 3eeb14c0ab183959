// Stand-in for SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.swipe.SwipeMenu: the items of one side's
// menu of an item.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }
}
