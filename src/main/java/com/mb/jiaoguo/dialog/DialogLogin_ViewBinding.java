/*
 * Binds the login dialog's two action texts, its checkbox and its privacy and agreement texts to
 * the dialog's fields, and nulls them on unbind.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogLogin_ViewBinding implements Unbinder {
  private DialogLogin target;

  public DialogLogin_ViewBinding(DialogLogin target) {
    // The decor view is the root searched, so it must already hold the dialog's layout.
    this(target, target.getWindow().getDecorView());
  }

  public DialogLogin_ViewBinding(DialogLogin target, View source) {
    this.target = target;

    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    // Bound as a CheckBox; a view of another type under cb_login makes binding throw.
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.tvProtol = Utils.findRequiredViewAsType(source, R.id.tv_protol, "field 'tvProtol'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogLogin target = this.target;
    // unbind may run once; afterwards target is null and a new call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.tvOther = null;
    target.cbLogin = null;
    target.tvPrivate = null;
    target.tvProtol = null;
  }
}
