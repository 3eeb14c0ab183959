/*
 * Binds the red-bag dialog's amount text, confirm text and ad container to its fields; unbind
 * nulls them and works only once.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogRedBag_ViewBinding implements Unbinder {
  private DialogRedBag target;

  public DialogRedBag_ViewBinding(DialogRedBag target) {
    // Searches the dialog window's decor view, so the dialog must have its layout before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DialogRedBag_ViewBinding(DialogRedBag target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // The ad container must be a FrameLayout, otherwise binding throws.
    target.flTaskAd = Utils.findRequiredViewAsType(source, R.id.fl_task_ad, "field 'flTaskAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DialogRedBag target = this.target;
    // Guards against double unbind by throwing once target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvSure = null;
    target.flTaskAd = null;
  }
}
