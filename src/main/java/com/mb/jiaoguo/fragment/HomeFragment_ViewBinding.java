/*
 * Binds HomeFragment's four view fields from the inflated layout and clears them again. The
 * constructor looks up each view by id and casts it to its field type; ButterKnife throws if a
 * view is missing or has another type. unbind nulls the fields and can run only once per binding.
 */
package com.mb.jiaoguo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mb.jiaoguo.R;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", TabLayout.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager2.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.gifHome = Utils.findRequiredViewAsType(source, R.id.gif_home, "field 'gifHome'", GifImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.vpHome = null;
    target.rlTab = null;
    target.gifHome = null;
  }
}
