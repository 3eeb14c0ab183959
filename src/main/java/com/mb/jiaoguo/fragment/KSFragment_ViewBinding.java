/*
 * Looks up the view with id container in the source view and stores it as a FrameLayout in
 * KSFragment's framelayout field; unbind clears that field and may run only once per binding.
 */
package com.mb.jiaoguo.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class KSFragment_ViewBinding implements Unbinder {
  private KSFragment target;

  public KSFragment_ViewBinding(KSFragment target, View source) {
    this.target = target;

    target.framelayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'framelayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    KSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framelayout = null;
  }
}
