/*
 * Binds ShortDetailActivity's back image and ViewPager2 by id; unbind() nulls both fields and the
 * kept target, and throws if called again.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.ImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class ShortDetailActivity_ViewBinding implements Unbinder {
  private ShortDetailActivity target;

  public ShortDetailActivity_ViewBinding(ShortDetailActivity target) {
    // Falls back to the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ShortDetailActivity_ViewBinding(ShortDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Throws if vp_short is missing or is not a ViewPager2.
    target.vpShort = Utils.findRequiredViewAsType(source, R.id.vp_short, "field 'vpShort'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ShortDetailActivity target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.vpShort = null;
  }
}
