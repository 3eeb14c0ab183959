/*
 * Wires each ButterKnife-bound field of DialogCoupon to its view. Each view is looked up by id
 * under a root view, checked against the field's type and assigned; unbind clears the fields and
 * can run only once per binding.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogCoupon_ViewBinding implements Unbinder {
  private DialogCoupon target;

  public DialogCoupon_ViewBinding(DialogCoupon target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DialogCoupon_ViewBinding(DialogCoupon target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the quoted field in the
    // message.
    target.tvCouponNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupon_number, "field 'tvCouponNumber'", TextView.class);
    target.llSure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'llSure'", LinearLayout.class);
    target.tvTaskCancel = Utils.findRequiredViewAsType(source, R.id.tv_task_cancel, "field 'tvTaskCancel'", TextView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.flTurntableAd = Utils.findRequiredViewAsType(source, R.id.fl_turntable_ad, "field 'flTurntableAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DialogCoupon target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponNumber = null;
    target.llSure = null;
    target.tvTaskCancel = null;
    target.ivCoupon = null;
    target.tvCoupon = null;
    target.flTurntableAd = null;
  }
}
