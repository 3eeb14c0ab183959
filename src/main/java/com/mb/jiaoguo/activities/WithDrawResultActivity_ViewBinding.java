/*
 * Assigns btComment and flWithdrawAd of WithDrawResultActivity from its view tree and sets both
 * back to null in unbind.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class WithDrawResultActivity_ViewBinding implements Unbinder {
  private WithDrawResultActivity target;

  /**
   * Searches from the window's decor view, which covers the whole activity layout.
   */
  public WithDrawResultActivity_ViewBinding(WithDrawResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawResultActivity_ViewBinding(WithDrawResultActivity target, View source) {
    this.target = target;

    target.btComment = Utils.findRequiredViewAsType(source, R.id.bt_comment, "field 'btComment'", Button.class);
    target.flWithdrawAd = Utils.findRequiredViewAsType(source, R.id.fl_withdraw_ad, "field 'flWithdrawAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WithDrawResultActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btComment = null;
    target.flWithdrawAd = null;
  }
}
