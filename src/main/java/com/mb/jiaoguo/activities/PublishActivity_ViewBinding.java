/*
 * Binds PublishActivity's RecyclerView, SmartRefreshLayout and the llVideoNo layout by id from a
 * source view. unbind() nulls all three fields and the target, so a second unbind throws.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the decor view, so it must run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    target.recyclerVideo = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
    // The refresh layout's id is refreshLayout, which does not follow the field's name.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llVideoNo = Utils.findRequiredViewAsType(source, R.id.ll_video_no, "field 'llVideoNo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerVideo = null;
    target.smartRefreshLayout = null;
    target.llVideoNo = null;
  }
}
