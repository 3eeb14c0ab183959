/*
 * Links PraiseActivity's three view fields to views looked up by id under a given root view, and
 * sets them back to null on unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PraiseActivity_ViewBinding implements Unbinder {
  private PraiseActivity target;

  public PraiseActivity_ViewBinding(PraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PraiseActivity_ViewBinding(PraiseActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing under the root or the
    // view is of a different type.
    target.recyclerLike = Utils.findRequiredViewAsType(source, R.id.recycler_like, "field 'recyclerLike'", SwipeMenuRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlLikeNo = Utils.findRequiredViewAsType(source, R.id.rl_like_no, "field 'rlLikeNo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PraiseActivity target = this.target;
    // unbind works once. It clears target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerLike = null;
    target.smartRefreshLayout = null;
    target.rlLikeNo = null;
  }
}
