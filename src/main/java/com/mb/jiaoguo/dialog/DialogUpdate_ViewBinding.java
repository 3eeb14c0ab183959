/*
 * Binds the update dialog's title and subtitle texts and its confirm button, and clears them on
 * unbind, which may run only once.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogUpdate_ViewBinding implements Unbinder {
  private DialogUpdate target;

  public DialogUpdate_ViewBinding(DialogUpdate target) {
    // Looks the views up in the window's decor view, so the dialog content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogUpdate_ViewBinding(DialogUpdate target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    // btSure must be a Button here, not just any TextView.
    target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
  }

  @Override
  public void unbind() {
    DialogUpdate target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.btSure = null;
  }
}
