/*
 * Binds the task dialog's eight views (close icon, number, task image, double text, confirm row,
 * close and cancel texts, ad container) and nulls them all on unbind. It has the same views as the
 * mine-task binding, looked up in a different order.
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

public class DialogTask_ViewBinding implements Unbinder {
  private DialogTask target;

  public DialogTask_ViewBinding(DialogTask target) {
    // The decor view of the dialog window is the search root, so the layout must be in place.
    this(target, target.getWindow().getDecorView());
  }

  public DialogTask_ViewBinding(DialogTask target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Every lookup is required: a missing id or a wrong view type throws an error naming the
    // field.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", ImageView.class);
    target.tvDouble = Utils.findRequiredViewAsType(source, R.id.tv_double, "field 'tvDouble'", TextView.class);
    target.llSure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'llSure'", LinearLayout.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvTaskCancel = Utils.findRequiredViewAsType(source, R.id.tv_task_cancel, "field 'tvTaskCancel'", TextView.class);
    target.flTaskAd = Utils.findRequiredViewAsType(source, R.id.fl_task_ad, "field 'flTaskAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DialogTask target = this.target;
    // unbind can succeed once; after that target is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvNumber = null;
    target.ivTask = null;
    target.tvDouble = null;
    target.llSure = null;
    target.tvClose = null;
    target.tvTaskCancel = null;
    target.flTaskAd = null;
  }
}
