/*
 * Fills DialogNewGift's @BindView fields from a view tree and clears them again on unbind. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws with the field named in the
 * message when an id is missing or has the wrong type, so the source must contain all seven views.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mb.jiaoguo.R;

public class DialogNewGift_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private DialogNewGift target;

  public DialogNewGift_ViewBinding(DialogNewGift target) {
    // Without an explicit source, the dialog window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogNewGift_ViewBinding(DialogNewGift target, View source) {
    this.target = target;

    target.ivNewgift = Utils.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.flNewgift = Utils.findRequiredViewAsType(source, R.id.fl_newgift, "field 'flNewgift'", FrameLayout.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.laNewgift = Utils.findRequiredViewAsType(source, R.id.la_newgift, "field 'laNewgift'", LottieAnimationView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.rlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'rlButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DialogNewGift target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the dialog's view fields are null, and any later use of them fails.
    target.ivNewgift = null;
    target.ivClose = null;
    target.flNewgift = null;
    target.tvClose = null;
    target.laNewgift = null;
    target.ivGift = null;
    target.rlButton = null;
  }
}
