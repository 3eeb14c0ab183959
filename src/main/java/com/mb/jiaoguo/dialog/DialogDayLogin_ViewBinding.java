/*
 * Looks up each bound view of a DialogDayLogin by id in a source view and assigns it to the
 * dialog's package-visible fields, then nulls all of them again on unbind(). The lookups run in
 * field order, and each one must succeed for construction to finish.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogDayLogin_ViewBinding implements Unbinder {
  private DialogDayLogin target;

  /**
   * Without an explicit source, the dialog's window decor view is searched, so the content view
   * must already be set.
   */
  public DialogDayLogin_ViewBinding(DialogDayLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogDayLogin_ViewBinding(DialogDayLogin target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view is of another type, and names
    // the field in its message.
    target.tvBean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tvBean'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", ImageView.class);
    target.tvDouble = Utils.findRequiredViewAsType(source, R.id.tv_double, "field 'tvDouble'", TextView.class);
    target.llSure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'llSure'", LinearLayout.class);
    target.flTaskAd = Utils.findRequiredViewAsType(source, R.id.fl_task_ad, "field 'flTaskAd'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvBean1 = Utils.findRequiredViewAsType(source, R.id.tv_bean1, "field 'tvBean1'", TextView.class);
    target.tvBean2 = Utils.findRequiredViewAsType(source, R.id.tv_bean2, "field 'tvBean2'", TextView.class);
    target.tvBean3 = Utils.findRequiredViewAsType(source, R.id.tv_bean3, "field 'tvBean3'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogDayLogin target = this.target;
    // A second unbind() fails, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field the dialog reads is null.
    target.tvBean = null;
    target.tvDay = null;
    target.ivTask = null;
    target.tvDouble = null;
    target.llSure = null;
    target.flTaskAd = null;
    target.recyclerView = null;
    target.tvBean1 = null;
    target.tvBean2 = null;
    target.tvBean3 = null;
    target.tvNormal = null;
  }
}
