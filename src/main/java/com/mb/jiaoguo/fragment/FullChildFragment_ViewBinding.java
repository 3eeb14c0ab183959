/*
 * Connects the three view fields of FullChildFragment to views in the inflated layout, and clears
 * them again on unbind.
 */
package com.mb.jiaoguo.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FullChildFragment_ViewBinding implements Unbinder {
  private FullChildFragment target;

  /**
   * Each lookup throws an exception that names the field if the view is missing or has another
   * type.
   */
  public FullChildFragment_ViewBinding(FullChildFragment target, View source) {
    this.target = target;

    target.vpFull = Utils.findRequiredViewAsType(source, R.id.vp_full, "field 'vpFull'", ViewPager2.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.flRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'flRecommend'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FullChildFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpFull = null;
    target.smartRefreshLayout = null;
    target.flRecommend = null;
  }
}
