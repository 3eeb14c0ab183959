/*
 * Connects CollectionActivity's three view fields to views found by id under a root view, and
 * clears them again in unbind. Each lookup throws if its view is missing or is of another type.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // With no explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    target.recyclerCollect = Utils.findRequiredViewAsType(source, R.id.recycler_collect, "field 'recyclerCollect'", SwipeMenuRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlCollectionNo = Utils.findRequiredViewAsType(source, R.id.rl_collection_no, "field 'rlCollectionNo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws, because the first call clears target before setting the fields to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCollect = null;
    target.smartRefreshLayout = null;
    target.rlCollectionNo = null;
  }
}
