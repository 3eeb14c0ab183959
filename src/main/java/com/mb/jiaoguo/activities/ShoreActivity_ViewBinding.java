/*
 * Binds ShoreActivity's back image, ViewPager2 and the flRecommend frame by id. unbind() clears
 * those fields and the target, so the binding can be unbound only once.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class ShoreActivity_ViewBinding implements Unbinder {
  private ShoreActivity target;

  public ShoreActivity_ViewBinding(ShoreActivity target) {
    // With no source given, lookups run under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShoreActivity_ViewBinding(ShoreActivity target, View source) {
    this.target = target;

    // Each required lookup throws on a missing id or a wrong view class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.vpFull = Utils.findRequiredViewAsType(source, R.id.vp_full, "field 'vpFull'", ViewPager2.class);
    target.flRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'flRecommend'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.vpFull = null;
    target.flRecommend = null;
  }
}
